/*
 * Connects to the server, starts a ClientStreamReader on the socket, sends lines out and forwards
 * received lines to the current ClientControler.
 */
package quavano.network;

import java.io.PrintWriter;
import java.net.Socket;

public class SocketClient{

	private Socket socket;
    private ClientControler controler;

	public SocketClient(String ads,int port){
		try {
			socket = new Socket(ads,port);
			System.out.println("ソケット作成"+socket);
			new ClientStreamReader(socket,this);
		} catch(Exception e) {
			System.out.println(ads+":サーバーが見つかりません");
			// A failed connect ends the whole program.
			System.exit(0);
		}
		System.out.println("tryの外"+socket);
	}

	/**
	 * Drops a line that arrives before setClientControler (only the game clock comes that early).
	 */
	public synchronized void sendControlMessage(String message){
		if(controler!=null){
			controler.receiveServerMessage(message);
		}
	}

	public void send(String str) {
		try {
			// A new auto-flushing writer is made on each call, so each line is flushed as soon as
			// println returns.
			PrintWriter out=new PrintWriter(socket.getOutputStream(),true);
			out.println(str);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

    public synchronized void setClientControler(ClientControler controler) {
	this.controler=controler;
    }
}
