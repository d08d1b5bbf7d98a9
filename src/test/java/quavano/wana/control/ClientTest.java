/*
 * Drives real WanaClient instances through their windows against the server that ServerTest starts
 * on loopback. Helpers here are shared with other tests: trapExit records System.exit instead of
 * ending the JVM, and waitFor polls a condition on the event thread. dialog and answer find and
 * fill the showing dialogs. join starts a client as main does and returns once the client's own
 * character exists.
 */
package quavano.wana.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import quavano.wana.data.GameObject;
import quavano.wana.data.character.GreenMan;
import quavano.wana.data.character.T_no;
import quavano.wana.data.character.U_da;
import quavano.wana.data.item.Blade;
import quavano.wana.data.item.Bomb;
import quavano.wana.data.item.Fist;
import quavano.wana.data.room.Box;

/** The game client against the real server on loopback, driven through its window. */
public class ClientTest {
	/**
	 * volatile because it is written by the thread that calls exit and read by the test thread.
	 */
	public static volatile Integer exitStatus = null;
	static boolean warmedUp = false;

	@BeforeClass
	public static void startServer() {
		ServerTest.startServer();
		trapExit();
	}

	/** Turns System.exit into an exception that records the status. */
	public static void trapExit() {
		// Every permission is granted except exit, which records the status and throws so the
		// calling code stops there.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	@AfterClass
	public static void allowExit() {
		System.setSecurityManager(null);
	}

	/** Waits, checking on the event thread, where the client works. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		// Checks every 50 ms for up to 600 rounds, about 30 seconds; the check runs on the event
		// thread, where the client's fields change.
		for (int i = 0; !met[0]; i++) {
			assertTrue("timed out", i < 600);
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
		}
	}

	/** The dialog that is showing, once there is one. */
	public static JDialog dialog() throws Exception {
		JDialog[] dialog = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// If several dialogs show, the last one in the window list is taken.
				if (w instanceof JDialog && w.isShowing()) dialog[0] = (JDialog) w;
			}
			return dialog[0] != null;
		});
		return dialog[0];
	}

	/** Types the text into the showing dialog and presses Enter there. */
	static void answer(String text) throws Exception {
		JTextField field = (JTextField) dialog().getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// postActionEvent acts as Enter in the field, which the dialog takes as its answer.
			field.postActionEvent();
		});
	}

	static void press(Component c, int keyCode) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Starts a client as main does, gives it a name and picks the character at the cursor. */
	static WanaClient join(String name, int downs) throws Exception {
		WanaClient[] client = new WanaClient[1];
		// The constructor waits in the modal name dialog, so it runs on its own thread while this
		// one answers; the thread ends when the constructor returns.
		Thread main = new Thread(() -> client[0] = new WanaClient());
		main.start();
		answer(name);
		waitFor(() -> !main.isAlive());
		WanaClient c = client[0];
		if (!warmedUp) {
			Thread.sleep(3000); // the key threads' polling loops get compiled by then
			warmedUp = true;
		}
		// Each DOWN is awaited before the next, since the menu key thread handles them one at a
		// time.
		for (int i = 1; i <= downs; i++) {
			press(c.frame, KeyEvent.VK_DOWN);
			int cursor = i;
			waitFor(() -> c.cursor == cursor);
		}
		press(c.frame, KeyEvent.VK_ENTER);
		// player is set only once the server's START and the player's MAKE_OBJECT have been read.
		waitFor(() -> c.player != null);
		return c;
	}

	@Test
	public void twoClientsJoinAndSeeTheRoomAndEachOther() throws Exception {
		WanaClient a = join("alice", 1);
		assertTrue(a.player instanceof U_da);
		assertEquals(5, a.player.getX());
		assertEquals(5, a.player.getY());
		assertTrue(a.room.getObjectAt(9, 5) instanceof Blade);
		assertTrue(a.room.getObjectAt(4, 10) instanceof Bomb);
		Box box = (Box) a.room.getObjectAt(1, 1);
		assertTrue(box.getItemFlag() instanceof Bomb);
		assertEquals("Room0-01", a.room.getObjectAt(9, 1).getImageKey());
		// The default Fist takes the ID after the character.
		assertEquals(a.playerID + 1, a.defaultWeapon.getObjectID());
		assertSame(a.defaultWeapon, a.currentWeapon);

		WanaClient b = join("bob", 0);
		assertTrue(b.player instanceof T_no);
		assertTrue(b.room.callObject(a.playerID) instanceof U_da);
		waitFor(() -> a.room.callObject(b.playerID) instanceof T_no);
		// Once joined, entrance keys no longer move the cursor.
		press(b.frame, KeyEvent.VK_DOWN); // the entrance keys are done with
		Thread.sleep(200);
		assertEquals(0, b.cursor);
	}

	@Test
	public void eachKindOfLineAndMessageIsRead() throws Exception {
		WanaClient c = join("carol", 2);
		assertTrue(c.player instanceof GreenMan);
		SwingUtilities.invokeAndWait(() -> {
			// The lines go straight to readLine on the event thread, several messages to a line;
			// in base 36 zzz is 36 * 36 * 36 - 1, so each following ID is one lower.
			c.readLine("k00zzz00cC2-010303eve" + "k00zzy009I2-000808" + "k00zzx00cT1-00000000g"
					+ "k00zzw00ci0-000000zzv" + "c00zzv002TM");
			c.readLine("k00zzu00ci1-00000000c");
			// A line that does not parse as messages is added to the chat as it is.
			c.readLine("zServerErr: Server is full.");
		});
		assertTrue(c.room.getObjectAt(3, 3) instanceof GreenMan);
		assertTrue(c.room.getObjectAt(8, 8) instanceof Fist);
		GameObject box = c.room.callObject(16);
		assertEquals(36 * 36 * 36 - 3, box.getTrapObject().getObjectID());
		assertNull(c.room.callObject(36 * 36 * 36 - 4)); // its box is not held
		assertEquals(36 * 36 * 36 - 6, ((Box) c.room.callObject(12)).getItemFlag().getObjectID());
		assertEquals("zServerErr: Server is full.", c.chatList.get(c.chatList.size() - 1));
	}

	@Test
	public void closingTheNameDialogEndsTheClient() throws Exception {
		new Thread(() -> new WanaClient()).start();
		JDialog dialog = dialog();
		// Hiding the dialog without an answer gives a null name, so the constructor exits with 0.
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		waitFor(() -> exitStatus != null);
		assertEquals(0, exitStatus.intValue());
		// Reset so later waits on exitStatus are not met at once.
		exitStatus = null;
	}
}
