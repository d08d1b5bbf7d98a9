package quavano.io;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.Test;

import quavano.wana.control.KeyboardControler;

/** A key pressed while the polling thread handles the one before is handled after it. */
public class KeyControlTest {
	private JPanel panel = new JPanel();
	private BlockingQueue<String> received = new LinkedBlockingQueue<>();

	/** Calls the panel's key listeners as the event thread does for a pressed key. */
	private void press(int keyCode) {
		// The listeners are called directly, so no real focus or event queue is needed.
		for (KeyListener l : panel.getKeyListeners()) {
			l.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
					KeyEvent.CHAR_UNDEFINED));
		}
	}

	/** Receives a key; the first one presses the next key before its handling ends. */
	private void receive(String key, int next) {
		// Only the first key presses the next one, and it does so inside its own handling, on the
		// polling thread.
		if (received.isEmpty()) press(next);
		received.add(key);
	}

	@Test
	public void aMenuKeyPressedDuringTheLastOneIsNotLost() throws Exception {
		MenuKeyControl control = new MenuKeyControl(panel, "MenuKeyControl");
		control.setInterface(key -> receive(key, KeyEvent.VK_DOWN));
		control.start();
		press(KeyEvent.VK_UP);
		// A key that is lost shows up as null after the 5-second poll.
		assertEquals("UP", received.poll(5, TimeUnit.SECONDS));
		assertEquals("DOWN", received.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void aGameKeyPressedDuringTheLastOneIsNotLost() throws Exception {
		KeyControl control = new KeyControl(panel, "KeyControl");
		control.setInterface(new KeyboardControler() {
			public void catchKeyControl(String key) {
				receive(key, KeyEvent.VK_S);
			}

			public void catchKeyChat() {
			}
		});
		control.start();
		press(KeyEvent.VK_W);
		assertEquals("MOVE_UP", received.poll(5, TimeUnit.SECONDS));
		assertEquals("MOVE_DOWN", received.poll(5, TimeUnit.SECONDS));
	}
}
