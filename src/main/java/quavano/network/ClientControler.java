/*
 * Callback through which SocketClient hands over each line received from the server.
 */
package quavano.network;

public interface ClientControler{
	public void receiveServerMessage(String message);
}
