/*
 * Holds one accepted client socket, its auto-flushing writer and an ID taken from a slot table
 * shared by all instances; run starts a ServerStreamReader on the socket's input, while
 * SocketServer writes through sendToClient and later frees the slot and closes the socket.
 */
package quavano.network;

import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

class Connection extends Thread{

	private Socket socket=null;
	private SocketServer socketServer;
	private PrintWriter outStream;
	private int myId = 0;
	private static int[] idList = new int[8];

	public Connection(Socket socket,SocketServer socketServer) {
		this.socket=socket;
		this.socketServer=socketServer;
		// 空いている枠を確保し、その位置+1をIDとする
		int i;
		for(i=0;i<8;i++){
			if(idList[i]==0){
				idList[i]=1;
				break;
			}
		}
		// IDs start at 1: the first free slot at index 2 gives ID 3; with all eight slots taken, i
		// ends at 8 and the ID is 9.
		i++;
		myId=i;
		try {
			outStream=new PrintWriter(socket.getOutputStream(),true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		start();
	}

	public void run() {
		try {
			System.out.println("SystemMsg: ID:"+myId+"のコネクションが作成されました");
			new ServerStreamReader(socket,socketServer,myId);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void sendToClient(String str) {
		try {
			outStream.println(str);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getMyId() {
		return myId;
	}
	
	public void setIdList(int myId) {
		// Turns the ID back into its slot index, so ID 3 frees idList[2].
		myId--;
		idList[myId] = 0;
	}
	
	public synchronized void socketClose() {
		try {
			outStream.flush();
			socket.close();
		} catch(SocketException e){
			System.out.println(e.getCause());
			System.out.println("SystemMsg: クライアント"+myId+"がありません");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
