/*
 * A weapon with offense 300, score 30 and hit range 1 that strikes only the tile directly in front
 * of the attacker.
 */
package quavano.wana.data.item;

import quavano.wana.data.GameObject;
import quavano.wana.data.Room;
import quavano.wana.data.character.GameCharacter;

public class Blade extends Weapon {
	int score = 30;

  public Blade(int ID,Room r) {
  	this.setObjectID(ID);
    this.setCurrentRoom(r);
    this.imageKey = "Item0-00";
    this.maxRemainToUse = 1;
    this.remainToUse = 1;
    this.hitRange = 1;
    this.offensePoint = 300;
    this.status = Item.ISTAT_FIST;
  }

  /**
   * Steps one tile in the attacker's facing direction, using the same 0 to 3 convention as the
   * characters, and returns the character standing there, or null when the tile is empty or holds
   * another kind of object.
   */
  public GameCharacter attack(GameCharacter attacker,int i) {
    Room room = attacker.getCurrentRoom();
    int x = attacker.getX();
    int y = attacker.getY();
   	GameCharacter hitCharacter= null;
    int direction = attacker.getDirection();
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
