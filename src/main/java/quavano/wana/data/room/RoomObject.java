/*
 * Base for objects placed in a room, which react to two-letter command strings and build the
 * message sent when a character searches them. A "PK" command hands the stored item to the
 * character it names, and a "TM" command sets off the pending trap animation.
 */
package quavano.wana.data.room;

import quavano.wana.control.WanaUtil;
import quavano.wana.data.GameObject;
import quavano.wana.data.character.GameCharacter;
import quavano.wana.data.item.PortableItem;
import quavano.wana.data.item.Weapon;

/**
 * 部屋の中に存在するオブジェクトのスーパークラス
 */
public abstract class RoomObject extends GameObject {

	PortableItem itemFlag = null;

	public void catchCommand(String command){
		// The command must be at least two characters long, or substring throws.
		String strCommand = command.substring(0,2);
		if(strCommand.equals("PK")){
			// The characters after "PK" are the picker's object ID in base 36; for example, "PKA"
			// looks up object 10.
			GameCharacter picker =
				(GameCharacter)getCurrentRoom().callObject(Integer.parseInt(command.substring(2),36));
			// A weapon goes to the weapon slot and is left in itemFlag, while any other item is
			// moved to the character and the flag is cleared.
			if(itemFlag instanceof Weapon){
				picker.setWeapon((Weapon)itemFlag);
			}else{
				picker.setItem(itemFlag);
				itemFlag = null;
			}
		}else if(strCommand.equals("TM") && wana != null){
			trap.startAnimation(this);
			wana.addAnimationList(trap);
			trap = null;
		}
	}

	public String actionMessage(GameCharacter gc){
		String strRoomNum = WanaUtil.normalization(getRoomNum(),2);
		String strObjectID = WanaUtil.normalization(getObjectID(),3);
		String searcherObjectID = WanaUtil.normalization(gc.getObjectID(),3);
		// The length field counts the searcher ID plus the two characters of the "SE" code that
		// come before it.
		String strLen = WanaUtil.normalization(searcherObjectID.length() + 2,3);
		// The message is 'c', then the room number, the object ID, the length, "SE" and the
		// searcher ID.
		String message = new StringBuffer(String.valueOf('c'))
		.append(strRoomNum)
		.append(strObjectID)
		.append(strLen)
		.append("SE")
		.append(searcherObjectID)
		.toString();
		return message;
	}

	public void setItemFlag(PortableItem item){
		itemFlag = item;
	}

	public PortableItem getItemFlag(){
		return itemFlag;
	}

	/**
	 * dummy
	 */
	public int clockCount(){
		return 1;
	}

}
