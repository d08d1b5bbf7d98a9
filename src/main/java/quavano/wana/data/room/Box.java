/*
 * Room object whose image key is the given key prefixed with "Room0-".
 */
package quavano.wana.data.room;

import quavano.wana.data.Room;

public class Box extends RoomObject {

	public Box(int objID,String ik,Room room){
		objectID = objID;
		imageKey = new StringBuffer("Room0-").append(ik).toString();
		currentRoom = room;
	}

}
