/*
 * Callbacks through which SocketServer passes each client's lines, keyed by connection ID, and
 * reports abnormal disconnects.
 */
package quavano.network;

public interface ServerControler{
	public void receiveMessage(int connectionId,String message);
	public void setSocketServer(SocketServer m);
	public void removePlayerCharacter(int connectionID);
}
