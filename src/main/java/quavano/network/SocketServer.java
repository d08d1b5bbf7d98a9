/*
 * Tracks client Connections in a map keyed by their ID and routes traffic between them and the
 * ServerControler. WaitThread, started by the constructor, hands each accepted socket to
 * addConnection; reader threads feed lines in through sendControlMessage; sendTo and broadcast
 * write out; disconnect closes a client and frees its ID. Most methods are synchronized on this
 * object, so map changes and sends do not interleave.
 */
package quavano.network;

import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SocketServer{

	private HashMap ConnectionMap = new HashMap();
	private ServerControler controler = null;

	public SocketServer() {
		new WaitThread(this);
		System.out.println("SystemMsg: ソケットサーバ起動");
	}

	public void setServerControler(ServerControler m) {
		controler=m;
	}

	public synchronized void addConnection(Socket socket,SocketServer socketServer) {
		Connection cone = new Connection(socket,socketServer);
		// The Connection is built, and its ID slot taken, before this check; once eight are
		// registered, the next client is told the server is full and its socket is closed.
		if(ConnectionMap.size()<8){
			ConnectionMap.put(new Integer(cone.getMyId()), cone);
		}else{
			System.out.println("zSystemErr: Server is full.");
			cone.sendToClient("zServerErr: Server is full.");
			try {
				cone.socketClose();
			} catch(Exception e) {
				System.out.println("SystemErr: "+socket+"がありません");
			}
		}
	}

	public synchronized void sendControlMessage(int connectionId,String message){
		controler.receiveMessage(connectionId,message);
	}

	public synchronized void sendTo(int connectionId,String str) {
		// Also false when no client has this ID, since get then returns null, so a missing ID
		// prints the message instead of throwing.
		if(ConnectionMap.get(new Integer(connectionId)) instanceof Connection){
			Connection cone = (Connection)ConnectionMap.get(new Integer(connectionId));
			cone.sendToClient(str);
		}else{
			System.out.println("SocketServer.sendTo ConnectionMapCheck : 内部エラー.ハッシュにコネクション型以外が入っています");
		}
	}

	public synchronized int clientsTotal() {
		return ConnectionMap.size();
	}

	public synchronized void broadcast(String str) {
		Set set = ConnectionMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()){
			Connection cone = (Connection)ConnectionMap.get(itr.next());
			cone.sendToClient(str);
		}
	}

	public synchronized void howClient(int someone) {
		Set set = ConnectionMap.keySet();
		Iterator itr = set.iterator();
		while(itr.hasNext()){
			Connection cone = (Connection)ConnectionMap.get(itr.next());
			// Sends the asking client one line per connected ID; the nested sendTo works because
			// the lock is reentrant.
			sendTo(someone,cone.getMyId()+"がいます。");
		}
	}

	public synchronized void disconnect(int connectionId) {
		if(ConnectionMap.get(new Integer(connectionId)) instanceof Connection){
			Connection cone = (Connection)ConnectionMap.get(new Integer(connectionId));
			cone.socketClose();
			cone.setIdList(connectionId);
		}else{
			System.out.println("SocketServer.disconnect ConnectionMapCheck : ハッシュのidから参照できません");
		}
		ConnectionMap.remove(new Integer(connectionId));
	}

	public boolean callConnectionID(int connectionID){
		return ConnectionMap.containsKey(new Integer(connectionID));
	}

	public void abnormalEnd(int connectionID){
		controler.removePlayerCharacter(connectionID);
	}

}
