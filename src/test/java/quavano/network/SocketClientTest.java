/*
 * Tests the client's reader thread against a ServerSocket on a free local port. It checks that the
 * reader survives a line arriving before any controller is set, and that it ends once the server
 * closes the connection.
 */
package quavano.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketClientTest {
	@Test
	public void aLineBeforeTheControlerIsSetDoesNotStopTheReader() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			SocketClient client = new SocketClient("localhost", server.getLocalPort());
			try (Socket socket = server.accept()) {
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				out.println("g");
				Thread.sleep(500);
				BlockingQueue<String> received = new ArrayBlockingQueue<>(2);
				// The method reference serves as the ClientControler; the earlier "g" line had
				// nowhere to go, yet the next line must still arrive.
				client.setClientControler(received::add);
				out.println("sC000");
				assertEquals("sC000", received.poll(10, TimeUnit.SECONDS));
			}
		}
	}

	@Test
	public void theReaderEndsWhenTheServerCloses() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			new SocketClient("localhost", server.getLocalPort());
			server.accept().close();
			// Polls for a live ClientStreamReader thread every 100 ms and fails after about 10
			// seconds.
			for (int i = 0; Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t instanceof ClientStreamReader); i++) {
				assertTrue("the reader still runs", i < 100);
				Thread.sleep(100);
			}
		}
	}
}
