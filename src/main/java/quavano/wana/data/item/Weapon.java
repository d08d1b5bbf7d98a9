/*
 * Base for weapons: attackAction asks the subclass's attack for a target at each index below
 * hitRange and turns a hit into an AT command addressed to the struck character, carrying the
 * weapon ID and the attacker ID.
 */
package quavano.wana.data.item;

import quavano.wana.control.WanaUtil;
import quavano.wana.data.character.GameCharacter;

public abstract class Weapon extends PortableItem {
	protected int offensePoint;
	protected int hitRange;

	public String attackAction(GameCharacter attacker) {
	//通常攻撃を行う
		String strRoomNum = "";
		String strWeaponID = WanaUtil.normalization(this.getObjectID(),3);
		String strAttacker = WanaUtil.normalization(attacker.getObjectID(),3);
		String strObjectID = "";
		String attackMessage="";
		// Each hit overwrites the message, so only the last target found is sent; with no hit the
		// empty string is returned, not "false".
		for (int i=0; i < this.hitRange; i++) {
			GameCharacter hitCharacter = this.attack(attacker,i);
			if (hitCharacter != null) {
				strObjectID = WanaUtil.normalization(hitCharacter.getObjectID(),3);
				strRoomNum = WanaUtil.normalization(hitCharacter.getRoomNum(),2);
				attackMessage = new StringBuffer("c").append(strRoomNum).append(strObjectID)
													 .append("008").append("AT").append(strWeaponID)
													 .append(strAttacker).toString();
			}
		}
		return attackMessage;
	}
	/**
	 * By default a weapon is never usable now, and useAction returns null.
	 */
	public boolean isAbleToUseNow(GameCharacter player) {
	//使用可能かの状態をreturnする(trueはいつでも使用可能)
		return false;
	}
	public String useAction(GameCharacter player) {
	//使用時の行動を記述
		return null;
	}
	public abstract GameCharacter attack(GameCharacter attacker,int i);
	public abstract int getScore();

	public void setHitRange(int range) {
		this.hitRange = range;
	}

	public int getOffensePoint() {
		return this.offensePoint;
	}
}
