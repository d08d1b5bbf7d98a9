/*
 * A trap that, when fired at an object, collects the characters on the four tiles next to that
 * object, and records the ID of a character through setCharacterID.
 */
package quavano.wana.data.item;

import quavano.wana.data.GameObject;
import quavano.wana.data.Room;
import quavano.wana.data.character.GameCharacter;

public class Bomb extends Trap {
	int score = 300;
	/**
	 * Stays -1 until setCharacterID stores a character's object ID.
	 */
	int trapCharacterID = -1;

	public Bomb(int ID,Room r) {
		this.setObjectID(ID);
		this.setCurrentRoom(r);
		this.imageKey = "Item1-00";
		this.maxRemainToUse = 10;
		this.remainToUse = 10;
		this.hitRange = 4;
 	}

	public GameCharacter[] fireAction(GameObject inObject) {
		int x = inObject.getX();
		int y = inObject.getY();
		GameCharacter[] hitCharacter = new GameCharacter[5];
		GameObject victim = null;
		int j=0;
		// With hitRange 4 the loop checks right, left, below and above, in that order; at most
		// four characters are stored, so slot j, index 4 at worst, always stays null to mark the
		// end of the list.
		for(int i=0; i < this.hitRange; i++ ) {
			switch(i) {
    			case 0: victim = inObject.getCurrentRoom().getObjectAt(x+1, y);break;
        		case 1: victim = inObject.getCurrentRoom().getObjectAt(x-1, y);break;
        		case 2: victim = inObject.getCurrentRoom().getObjectAt(x, y+1);break;
        		case 3: victim = inObject.getCurrentRoom().getObjectAt(x, y-1);break;
        		default: break;
    		}
    		if ((victim != null) && (victim instanceof GameCharacter)){
    			hitCharacter[j++] = (GameCharacter)victim;
    		}
    	}
    	hitCharacter[j] = null;
    	return hitCharacter;
	}

	public int getScore() {
  		return score;
	}

	public void setCharacterID(int objectID) {
		trapCharacterID = objectID;
	}

	public int getCharacterID() {
		return trapCharacterID;
	}

}
