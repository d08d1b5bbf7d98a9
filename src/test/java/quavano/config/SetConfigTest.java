/*
 * Tests the key configuration window SetConfig against the real wana.conf, which each test saves
 * first and writes back afterwards. The window is built and driven on the event thread, and
 * System.exit is turned into a recorded status through ClientTest. Warnings are found as showing
 * dialogs and closed. Key presses go to a field after its focus listeners are told it gained
 * focus.
 */
package quavano.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import quavano.wana.control.ClientTest;

public class SetConfigTest {
	private Path conf = Paths.get("wana.conf");
	private String saved;
	private SetConfig frame;

	@Before
	public void open() throws Exception {
		// Read before anything changes so close can restore the file even when OK has saved it.
		saved = Files.readString(conf);
		ClientTest.exitStatus = null;
		// OK ends with System.exit, which would otherwise stop the test run.
		ClientTest.trapExit();
		SwingUtilities.invokeAndWait(() -> frame = new SetConfig());
	}

	@After
	public void close() throws Exception {
		ClientTest.allowExit();
		Files.writeString(conf, saved);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** Tells the component's focus listeners that it gained the focus; on the event thread. */
	private void gainFocus(Component c) {
		// Calling the listeners directly avoids depending on the window really holding the focus.
		for (FocusListener l : c.getFocusListeners()) {
			l.focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
		}
	}

	private void press(JTextField field, int keyCode) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			gainFocus(field);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					keyCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Clicks OK and returns the warning it shows, closing it. */
	private String okWarning() throws Exception {
		// invokeLater, not invokeAndWait, because the warning is modal and would block this thread
		// until closed.
		SwingUtilities.invokeLater(() -> frame.ok.doClick());
		return warning();
	}

	/** Returns the warning that shows, closing it. */
	private String warning() throws Exception {
		JDialog dialog = ClientTest.dialog();
		// The message is read from the JOptionPane in the dialog's content pane.
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		return (String) pane.getMessage();
	}

	@Test
	public void opensWithTheFileAndAPressedKeyMovesToItsField() throws Exception {
		assertEquals("127.0.0.1", frame.iptf.getText());
		assertEquals("W", frame.uptf.getText());
		assertEquals("Enter", frame.chattf.getText());

		// A pressed key's name replaces the field's text, and a field already holding that name is
		// cleared, as left loses A to down.
		press(frame.uptf, KeyEvent.VK_LEFT);
		assertEquals("Left", frame.uptf.getText());
		press(frame.downtf, KeyEvent.VK_A);
		assertEquals("A", frame.downtf.getText());
		assertEquals("", frame.lefttf.getText());

		press(frame.lefttf, KeyEvent.VK_BACK_SPACE);
		assertEquals("Backspace", frame.lefttf.getText());
		press(frame.righttf, KeyEvent.VK_BACK_SPACE);
		assertEquals("Backspace", frame.righttf.getText());
		assertEquals("", frame.lefttf.getText());
	}

	@Test
	public void okWarnsOfAnEmptyOrRepeatedKeyAndStaysOpen() throws Exception {
		frame.lefttf.setText("");
		assertEquals("空欄があります", okWarning());
		frame.lefttf.setText("W");
		assertEquals("同じキーを割り当てないでください", okWarning());

		// Focus is gained twice to check that Enter on OK still raises one warning, not two.
		SwingUtilities.invokeAndWait(() -> {
			gainFocus(frame.ok);
			gainFocus(frame.ok);
		});
		SwingUtilities.invokeLater(() -> frame.ok.dispatchEvent(new KeyEvent(frame.ok, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("同じキーを割り当てないでください", warning());
		// Gives a second warning time to appear before checking that none is showing.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				assertFalse("a second warning", w instanceof JDialog && w.isShowing());
			}
		});
		assertTrue(frame.isShowing());
		assertNull(ClientTest.exitStatus);
		// A refused OK writes nothing.
		assertEquals(saved, Files.readString(conf));
	}

	@Test
	public void resetReadsTheFileAgainAndOkSavesItAndExits() throws Exception {
		press(frame.uptf, KeyEvent.VK_UP);
		// Reset discards the pressed Up and reads W back from the file.
		SwingUtilities.invokeAndWait(() -> frame.reset.doClick());
		assertEquals("W", frame.uptf.getText());

		press(frame.uptf, KeyEvent.VK_BACK_SPACE);
		SwingUtilities.invokeLater(() -> frame.ok.doClick());
		// OK runs on the event thread and its exit is trapped, so the test polls for the recorded
		// status.
		ClientTest.waitFor(() -> ClientTest.exitStatus != null);
		assertEquals(0, ClientTest.exitStatus.intValue());
		Properties prop = new Properties();
		prop.load(Files.newInputStream(conf));
		assertEquals("Backspace", prop.getProperty("up"));
		assertEquals("S", prop.getProperty("down"));
		assertEquals("127.0.0.1", prop.getProperty("ip"));
	}
}
