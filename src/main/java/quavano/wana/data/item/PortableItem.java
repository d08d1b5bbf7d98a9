/*
 * Base for items that sit in a room, can be picked up and count down over time. Pickup takes two
 * steps: actionMessage builds a PK command naming the picker, and catchCommand, on receiving it,
 * removes the item from the room and hands it over as a weapon or an item. A countdown starting at
 * 1200 is lowered by clockCount and reset when the item is cloned.
 */
package quavano.wana.data.item;

import quavano.wana.control.WanaUtil;
import quavano.wana.data.GameObject;
import quavano.wana.data.character.GameCharacter;

public abstract class PortableItem extends GameObject implements Item, Cloneable{
	protected int maxRemainToUse;
	protected int remainToUse;
	protected int status;
	private int count = 1200;
	private int roomObjectID = -1;

	public int getStatus() {
		return this.status;
	}

	public void pickUpAction(GameCharacter picker) {
		this.status = Item.ISTAT_PORTED;
	}

	public void catchCommand(String command) {
		String strCommand = command.substring(0,2);
		if (strCommand.equals("PK")) {
			// Removal comes before the picker lookup; the payload is the picker's object ID in
			// base 36, and that object must be a GameCharacter or the cast throws.
			this.getCurrentRoom().removeObject(this.getObjectID());
			GameCharacter picker = (GameCharacter)this.getCurrentRoom().callObject(Integer.parseInt(command.substring(2),36));
			if (this instanceof Weapon) {
				picker.setWeapon((Weapon)this);
			}else {
				picker.setItem(this);
			}
		}else if (strCommand.equals("TM")) {
			// TM needs wana set: it starts the pending trap's animation on this item, queues that
			// trap and then clears the trap field.
			if (this.wana != null) {
				this.trap.startAnimation(this);
				this.wana.addAnimationList(this.trap);
				this.trap = null;
			}
		}
	}

	public String actionMessage(GameCharacter gameCharacter) {
		String strRoomNum = WanaUtil.normalization(this.getRoomNum(),2);
		String strObjectID = WanaUtil.normalization(this.getObjectID(),3);
		String pickerObjectID = WanaUtil.normalization(gameCharacter.getObjectID(),3);
		// The length counts the picker ID plus the two letters PK, giving 5 for a three-character
		// ID.
		String strLen = WanaUtil.normalization(pickerObjectID.length()+2,3);
		String str = new StringBuffer("c").append(strRoomNum).append(strObjectID)
										  .append(strLen).append("PK").append(pickerObjectID).toString();
		return str;
	}

	public int clockCount() {
		return --this.count;
	}

	public Object clone() {
		Object ret = null;
		// If super.clone throws, the exception is swallowed and null is returned; a successful
		// copy gets a fresh 1200 countdown and no trap.
		try {
			ret = super.clone();
			((PortableItem)ret).init();
		}catch (Exception e){
		};
		return ret;
	}

	public void init() {
		this.count = 1200;
		this.trap = null;
	}

	public void setRoomObjectID(int objectID) {
		this.roomObjectID = objectID;
	}

	public int getRoomObjectID() {
		return this.roomObjectID;
	}
}
