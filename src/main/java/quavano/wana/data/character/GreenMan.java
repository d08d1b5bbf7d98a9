/*
 * Defines one character type with fixed stats: 5000 maximum HP, 2500 maximum TP and attack 50.
 * GameCharacter reads them through its abstract getters, and getMaxHp is what setStatus uses to
 * refill HP on revival.
 */
package quavano.wana.data.character;

import quavano.wana.data.Room;

public class GreenMan extends GameCharacter {
	protected final int maxHP = 5000;
	protected final int maxTP = 2500;
	private final int attackPoint = 50;
	private final String characterName = "greenMan";
/*---------------------------------------------------------------[method]
constructor
*/
	public GreenMan(int objID, String ik, Room room) {
		this.objectID = objID;
		// Sprite keys for this type start with chara0- and then the given key; setDirection and
		// setStatus later replace the last two characters of the key, so the given key must end
		// with a two-character sprite suffix.
		this.imageKey = new StringBuffer("chara0-").append(ik).toString();
		this.currentRoom = room;
		this.characterHP = maxHP;
		this.characterTP = maxTP;
	}
/*---------------------------------------------------------------[method]
最大HPを返す
*/
	public int getMaxHp() {
		return maxHP;
	}
/*---------------------------------------------------------------[method]
最大TPを返す
*/
	public int getMaxTension() {
		return maxTP;
	}
/*---------------------------------------------------------------[method]
攻撃Pを返す
*/
	public int getAttackPoint() {
		return this.attackPoint;
	}
/*---------------------------------------------------------------[method]
キャラクター名を返す
*/
	public String getCharacterName() {
		return characterName;
	}

}
