/*
 * A weapon with hit range 1 and score 10 whose offense value comes from the ap argument, striking
 * only the tile in front of the attacker.
 */
package quavano.wana.data.item;

import quavano.wana.data.GameObject;
import quavano.wana.data.Room;
import quavano.wana.data.character.GameCharacter;

public class Fist extends Weapon {
	int score = 10;

	public Fist(int ID,int ap,Room r) {
		this.setObjectID(ID);
    	this.setCurrentRoom(r);
    	this.imageKey = "Item2-00";
    	this.maxRemainToUse = 1;
    	this.remainToUse = 1;
    	this.hitRange = 1;
    	this.offensePoint = ap;
    	this.status = Item.ISTAT_FIST;
 	}

 	public GameCharacter attack (GameCharacter attacker,int i) {
    	Room room = attacker.getCurrentRoom();
    	int x = attacker.getX();
    	int y = attacker.getY();
    	GameCharacter hitCharacter= null;
    	int direction = attacker.getDirection();
    	// The same direction steps as the characters use: 0 up, 1 down, 2 right, 3 left; any other
    	// value checks the attacker's own tile, and anything but a character there gives null.
    	switch (direction) {
      		case 0:  y--; break;
        	case 1:  y++; break;
        	case 2:  x++; break;
        	case 3:  x--; break;
        	default: break;
    	}
    	GameObject obj = room.getObjectAt(x,y);
    	if ((obj != null) && (obj instanceof GameCharacter)) hitCharacter = (GameCharacter)obj;
    	return hitCharacter;
  	}

  	public int getScore() {
    	return score;
  	}
}
