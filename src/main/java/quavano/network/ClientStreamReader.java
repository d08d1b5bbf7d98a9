/*
 * Reads the server's lines on its own thread and passes each one, in arrival order, to
 * SocketClient.sendControlMessage. The thread starts itself in the constructor and runs until the
 * stream ends or a read fails.
 */
package quavano.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;

class ClientStreamReader extends Thread{


	private Socket socket;
	private SocketClient socketClient;
	private BufferedReader in=null;

	public ClientStreamReader(Socket socket,SocketClient socketClient){
		this.socketClient=socketClient;
		this.socket=socket;
		System.out.println("StreamReader こんすとらくた"+socket);
		// Started last, after both fields are set, because run reads them at once.
		start();
	}

    public void run() {
		String inputLine="test";
		try {
			System.out.println("socket = "+ socket);
			in = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
			while(true){
				inputLine=in.readLine();
				// A null from readLine means the server has closed the stream; it is handled below like
				// a broken connection, and the thread ends.
				if(inputLine==null){
					throw new SocketException("end of stream");
				}else{
					socketClient.sendControlMessage(inputLine);
				}
			}

		} catch(NullPointerException e){
			System.out.println("NowDebugMsg: Now Bugggggg");
			e.printStackTrace();
		} catch (SocketException e){
			System.out.println("Debug Msg:"+e.getCause());
			System.out.println("サーバとの接続が切断されました");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			System.out.println("例外エラーです");
		}
	}
}
