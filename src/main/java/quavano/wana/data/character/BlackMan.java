/*
 * Defines one character type with fixed stats: 3000 maximum HP, 1000 maximum TP and attack 100.
 * GameCharacter reads them through its abstract getters, and getMaxHp is what setStatus uses to
 * refill HP on revival.
 */
package quavano.wana.data.character;

import quavano.wana.data.Room;

public class BlackMan extends GameCharacter {
	protected final int maxHP = 3000;
	protected final int maxTP = 1000;
	private final int attackPoint = 100;
	private final String characterName = "BlackMan";
/*---------------------------------------------------------------[method]
constructor
*/
	public BlackMan(int objID, String ik, Room room) {
		this.objectID = objID;
		// Sprite keys for this type start with chara1- and then the given key; setDirection and
		// setStatus later replace the last two characters of the key, so the given key must end
		// with a two-character sprite suffix.
		this.imageKey = new StringBuffer("chara1-").append(ik).toString();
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
