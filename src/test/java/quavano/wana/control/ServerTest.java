/*
 * Drives the game server end to end over local sockets on port 5555, plus one direct call to its
 * line splitting. Each Client starts the shared server if needed, connects with retries, and
 * registers itself so that the @After hook closes its socket. Reads go through next(), which drops
 * the "g" clock lines, and find(), which scans forward for a substring. Messages are a letter,
 * "00", a three-character ID, a three-digit body length and then the body.
 */
package quavano.wana.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class ServerTest {
	/**
	 * Static, so every test instance shares the one server started under startServer's lock.
	 */
	private static boolean started = false;
	private ArrayList clients = new ArrayList();

	/** Starts the game server as its main does, once in this JVM. */
	static synchronized void startServer() {
		if (!started) {
			WanaServer.main(new String[0]);
			started = true;
		}
	}

	/** A plain socket client of the server. */
	class Client {
		Socket socket;
		BufferedReader in;
		PrintWriter out;

		Client() throws Exception {
			startServer();
			// Retries every 100 ms until the server accepts; the ConnectException on attempt i ==
			// 50 is rethrown, so a server that never listens fails after about five seconds.
			for (int i = 0; socket == null; i++) {
				try {
					socket = new Socket("127.0.0.1", 5555);
				} catch (ConnectException e) {
					if (i == 50) throw e;
					Thread.sleep(100);
				}
			}
			// Bounds each readLine to five seconds, so a silent server throws instead of hanging
			// the test.
			socket.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
			clients.add(this);
		}

		/** The next line that is not the clock; fails after about 10 s of clocks. */
		String next() throws Exception {
			String line;
			int clocks = 0;
			do {
				assertTrue("timed out", clocks++ < 300);
				line = in.readLine();
			} while ("g".equals(line));
			return line;
		}

		/** Reads until a line holds the text; times out otherwise. */
		String find(String text) throws Exception {
			String line;
			do {
				line = next();
			} while (!line.contains(text));
			return line;
		}

		/** Sends the start message and returns the new character's ID. */
		String start(int character, String name) throws Exception {
			// The length field counts the character digit plus the name, matching the hand-written
			// "s00000006" + "0alice" in the first test.
			out.println("s00000" + WanaUtil.normalization(name.length() + 1, 3) + character + name);
			return find("s00").substring(3, 6);
		}
	}

	@After
	public void closeClients() throws Exception {
		for (int i = 0; i < clients.size(); i++) {
			((Client) clients.get(i)).socket.close();
		}
		Thread.sleep(200);
	}

	@Test
	public void startAnswersWithThePlaceTheRoomAndTheNewCharacter() throws Exception {
		Client a = new Client();
		a.out.println("s00000006" + "0alice");
		String start = a.next();
		assertTrue(start, start.matches("s00[0-9a-z]{3}0040505"));
		String id = start.substring(3, 6);

		String room = a.next();
		assertTrue(room.contains("k00000009I0-000905")); // blade on the floor at 9,5
		assertTrue(room.contains("k00004009I1-00040a")); // bomb on the floor at 4,10
		assertTrue(room.contains("k0000a009R0-000101")); // box at 1,1
		assertTrue(room.contains("k0000800ci1-00010100a")); // the bomb inside it
		assertTrue(room.contains("k0000300ci0-00070100f")); // a blade inside the box at 7,1
		assertFalse(room.contains("alice"));

		assertEquals("k00" + id + "00eC0-010505alice", a.next());
		assertEquals("g", a.in.readLine());
	}

	@Test
	public void movesChatsAndLeavingReachEveryClient() throws Exception {
		Client a = new Client();
		Client b = new Client();
		String idA = a.start(0, "alice");
		String idB = b.start(1, "bob");
		assertTrue(b.next().contains("k00" + idA + "00eC0-010505alice"));

		String move = "c00" + idA + "006MV0506";
		a.out.println(move);
		a.find(move);
		b.find(move);

		a.out.println("z00000005hello");
		String chat = "alice\uff1ahello";
		chat = "z00000" + WanaUtil.normalization(chat.length(), 3) + chat;
		assertEquals(chat, a.find("z000"));
		assertEquals(chat, b.find("z000"));

		a.out.println("e00" + idA + "000");
		b.find("e00" + idA + "000");

		Client c = new Client();
		c.start(2, "carol");
		// The server must still tell the others that bob left when his socket just closes.
		b.socket.close(); // dropped without "e"
		c.find("e00" + idB + "000");
	}

	@Test
	public void everyMoveOfAQuickRunIsSentOnce() throws Exception {
		Client a = new Client();
		String move = "c00" + a.start(0, "dave") + "006MV0506";
		for (int i = 0; i < 1000; i++) {
			a.out.println(move);
			Thread.sleep(1);
		}
		int echoes = 0;
		// Reading stops after 30 clock lines in a row with nothing else between them.
		for (int quiet = 0; quiet < 30; quiet++) {
			String line = a.in.readLine();
			if (!line.equals("g")) {
				quiet = 0;
				// Several messages can share one line, so every occurrence counts; limit -1 keeps
				// trailing empty pieces, so a line of exactly two moves splits into three pieces
				// and adds 2.
				echoes += line.split(move, -1).length - 1;
			}
		}
		assertEquals(1000, echoes);
	}

	@Test
	public void aNinthClientIsTurnedAway() throws Exception {
		for (int i = 0; i < 8; i++) {
			new Client().start(0, "p" + i);
		}
		assertEquals("zServerErr: Server is full.", new Client().next());
	}

	@Test
	public void aLineIsSplitIntoItsMessagesByTheirLengths() {
		WanaServer server = new WanaServer();
		String move = "c0000a006MV0102";
		String turn = "c0000b003DI2";
		// Each message gives its body length after the ID: 006 covers MV0102 and 003 covers DI2,
		// which is how the line splits into two pooled messages.
		server.receiveMessage(1, move + turn);
		assertEquals(move + turn, server.getPoolMessage());
	}
}
