package quavano.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;

class ServerStreamReader extends Thread{

    private int connectionId;
    private String inputLine;

	private Socket socket;
	private SocketServer socketServer;
	private BufferedReader in=null;

	public ServerStreamReader(Socket socket,SocketServer socketServer,int connectionId){
		this.socketServer=socketServer;
		this.socket=socket;
		this.connectionId=connectionId;
		start();
	}

    public void run() {
		try {
			System.out.println("SystemMsg: 入力ストリーム監視スレッド起動");
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			while(true){
				inputLine=in.readLine();
				// At end of stream the client has gone without "e"; it is handled below like a
				// broken connection.
				if(inputLine==null){
					throw new SocketException("end of stream");
				}else{
					socketServer.sendControlMessage(connectionId,inputLine);
				}
			}

		} catch(NullPointerException e){
			e.printStackTrace();
		} catch (SocketException e){
		    System.out.println("SystemMsg: クライアント"+connectionId+"が切断されました");
			// Skips cleanup if the server already closed this socket ("e" or a full server): its ID
			// may already belong to a new client.
			if(!socket.isClosed() && socketServer.callConnectionID(connectionId)){//まだ登録されているかをチェック。
				socketServer.disconnect(connectionId);
				socketServer.abnormalEnd(connectionId);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
