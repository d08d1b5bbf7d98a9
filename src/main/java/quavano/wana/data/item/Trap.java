/*
 * Base for traps: setTrapMessage builds an SP command that plants this trap on an object that is
 * not a character, and subclasses supply fireAction, the score and the stored character ID.
 */
package quavano.wana.data.item;

import quavano.wana.control.WanaUtil;
import quavano.wana.data.GameObject;
import quavano.wana.data.character.GameCharacter;

public abstract class Trap extends PortableItem {
	GameObject inObject = null;
	int hitRange;

	public String setTrapMessage(GameObject gameObject,GameCharacter gameCharacter) {
		String message = "false";
		String strRoomNum = WanaUtil.normalization(gameObject.getRoomNum(),2);
		String strTrapID = WanaUtil.normalization(this.getObjectID(),3);
		String strObjID = WanaUtil.normalization(gameObject.getObjectID(),3);
		String strGCID = WanaUtil.normalization(gameCharacter.getObjectID(),3);
		// Targeting a character gives "false"; otherwise the payload is SP, the trap ID and the
		// character ID, and 008 is their length when each ID is three characters.
		if (!(gameObject instanceof GameCharacter)) {
			message = new StringBuffer("c").append(strRoomNum).append(strObjID)
										   .append("008").append("SP").append(strTrapID)
										   .append(strGCID).toString();
		}
		return message;
	}
	public abstract GameCharacter[] fireAction(GameObject inObject);
	public abstract int getScore();
	public abstract void setCharacterID(int objectID);
	public abstract int getCharacterID();

	public void startAnimation(GameObject go) {
		this.anim.initTrapAnimation(go);
	}
}
