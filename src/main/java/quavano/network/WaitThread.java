/*
 * Listens on the fixed port 5555 on its own thread and hands each accepted socket to
 * SocketServer.addConnection, one at a time, looping forever.
 */
package quavano.network;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

class WaitThread extends Thread {

	private SocketServer socketServer;

	WaitThread(SocketServer socketServer) {
		this.socketServer = socketServer;
		start();
	}

	public void run() {
		try {
			System.out.println("SystemMsg: コネクション監視スレッドを起動");
			ServerSocket serverSocket = new ServerSocket(5555);
			while (true) {
				System.out.println("SystemMsg: クライアントからの接続をポート5555で待ちます");
				Socket socket = serverSocket.accept();
				System.out.println("新規クライアント" + socket.getInetAddress()
						+ "から接続が着ました");
				// Waits for the server's lock if another thread holds it, so the next accept
				// starts only after this client is registered or rejected.
				socketServer.addConnection(socket, socketServer);
				System.out.println("SystemMsg " + socket.getInetAddress()
						+ "から接続を受付ました");
			}
		} catch(BindException e) {
			// Port already in use: the thread ends without accepting any client.
			System.out.println("SystemErr: Server was Running.");
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

}
