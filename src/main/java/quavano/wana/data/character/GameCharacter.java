/*
 * Holds a character's shared state: facing direction, HP, TP, a status code, a countdown and an
 * optional SetItemInterface that receives items, weapons and scores. Key input goes through
 * catchPlayerMessage and moveObject, which only build outgoing command strings; the fields change
 * when a command comes back through catchCommand. Commands are "c", room number, object ID, a
 * length, a two-letter code and its payload, and catchCommand parses payload numbers in base 36.
 * Direction and status changes rewrite the last two characters of imageKey to pick the sprite.
 */
package quavano.wana.data.character;

import quavano.wana.control.SetItemInterface;
import quavano.wana.control.WanaUtil;
import quavano.wana.data.GameObject;
import quavano.wana.data.item.Weapon;

public abstract class GameCharacter extends GameObject implements IGameCharacter{
	protected int direction = 0;
	protected int characterHP;
	protected int characterTP;
	private int status = 0;
	private int count = 0;
	private int animationCount = 0;
	/**
	 * While si is null, setItem, setWeapon, setPlayerScore and the weapon reset on status 1 have
	 * no effect.
	 */
	private SetItemInterface si = null;
	private int playerScore = 0;
/*---------------------------------------------------------------[method]
キー入力を移動or方向転換のメッセージに変換する
*/
	public String catchPlayerMessage(String keyMessage) {
		// Each arrow key maps to (dx, dy, direction); any other key string is returned unchanged.
		if (keyMessage.equals("MOVE_UP")) {
			keyMessage = moveObject(0,-1,0);
		}else if (keyMessage.equals("MOVE_DOWN")) {
			keyMessage = moveObject(0,1,1);
		}else if (keyMessage.equals("MOVE_RIGHT")){
			keyMessage = moveObject(1,0,2);
		}else if (keyMessage.equals("MOVE_LEFT")) {
			keyMessage = moveObject(-1,0,3);
		}
		return keyMessage;
	}
/*---------------------------------------------------------------[method]
playerの正面にあるobjectを返す
*/
	public GameObject frontCheck() {
		// Directions are 0 up (y-1), 1 down (y+1), 2 right (x+1) and 3 left (x-1); any other value
		// looks at the character's own tile.
		int x = this.getX();
		int y = this.getY();
		switch(direction) {
			case 0 : y--;
					 break;
			case 1 : y++;
					 break;
			case 2 : x++;
					 break;
			case 3 : x--;
					 break;
			default : break;
		}
		GameObject gameObject = this.getCurrentRoom().getObjectAt(x,y);
		return gameObject;
	}
/*---------------------------------------------------------------[method]
playerがいる正面を確認後、移動or方向転換を行う
*/
	public String moveObject(int moveX, int moveY, int newDirection) {
		String str;
		int x = this.getX();
		int y = this.getY();
		String strRoomNum = WanaUtil.normalization(this.getRoomNum(),2);
		String objID = WanaUtil.normalization(this.getObjectID(),3);
		// A key pointing a new way only turns the character and does not move it; for direction 3
		// the payload is the single character 3, so the length value is 1 + 2 = 3.
		if (newDirection != this.direction) {
			this.direction = newDirection;
			String strDirection = Integer.toString(this.direction);
			String strLen = WanaUtil.normalization(strDirection.length()+2,3);
			str = new StringBuffer("c").append(strRoomNum).append(objID)
										.append(strLen).append("DI").append(strDirection).toString();
		}else {
			// The character's own x and y are not changed here; the new position is applied only
			// when an MV command comes back through catchCommand.
			x += moveX;
			y += moveY;
			// When moveJudgment returns true no move message is built and the string "false" is
			// returned.
			if (this.getCurrentRoom().moveJudgment(this, x, y)) {
				str = "false";
			}else {
				String strX = WanaUtil.normalization(x,2);
				String strY = WanaUtil.normalization(y,2);
				String strLen = WanaUtil.normalization(2+strX.length()+strY.length(),3);
				str = new StringBuffer("c").append(strRoomNum).append(objID)
									       .append(strLen).append("MV").append(strX).append(strY).toString();
			}
		}
		return str;
	}

	public void catchCommand(String command) {
		// The first two characters pick the action and the rest is read in base 36; for example
		// MV0A05 sets x to 10 and y to 5. Unknown codes are ignored, and a command shorter than
		// two characters throws.
		String strCommand = command.substring(0,2);
		if (strCommand.equals("MV")) {
			this.x = Integer.parseInt(command.substring(2,4),36);
			this.y = Integer.parseInt(command.substring(4,6),36);
		}else if (strCommand.equals("DI")) {
			this.setDirection(Integer.parseInt(command.substring(2),36));
		}else if(strCommand.equals("AT")) {
			this.damage(Integer.parseInt(command.substring(2),36));
		}else if(strCommand.equals("HP")) {
			this.setHitPoint(Integer.parseInt(command.substring(2),36));
		}else if(strCommand.equals("ST")) {
			this.setStatus(Integer.parseInt(command.substring(2),36));
		}else if(strCommand.equals("SC")) {
			this.setPlayerScore(Integer.parseInt(command.substring(2),36));
		}
	}

  /**
   * Characters build no action message; "false" is the same no-message value that moveObject
   * returns.
   */
  public String actionMessage(GameCharacter gameCharacter) {
		return "false";
	}
/*---------------------------------------------------------------[method]
方向を変える
*/
	public void setDirection(int newDirection) {
		this.direction = newDirection;
		// Drops the last two characters of imageKey and appends 0 and direction+1, so turning to
		// direction 2 ends the key with 03.
		this.imageKey = new StringBuffer(this.imageKey.substring(0,this.imageKey.length()-2))
								.append(0).append(newDirection+1).toString();
	}
/*---------------------------------------------------------------[method]
Damageを受ける
*/
	public void damage(int damage){
		// HP is not clamped here, so damage larger than the remaining HP leaves it negative.
		this.characterHP -= damage;
	}

	public void setItem(GameObject item) {
		if (si != null) {
			si.setItem(item);
		}
	}

	public void setWeapon(Weapon weapon) {
		if (si != null) {
			si.setCurrentWeapon(weapon);
		}
	}

	public int getDirection() {
		return this.direction;
	}
/*---------------------------------------------------------------[method]
HPを設定する
*/
	public void setHitPoint(int hitpoint) {
		this.characterHP = hitpoint;
	}
/*---------------------------------------------------------------[method]
TPを設定する
*/
	public void setTensionPoint(int tension) {
		this.characterTP = tension;
	}
/*---------------------------------------------------------------[method]
各タイミングごとのHP確認
*/
	public int getHitPoint() {
		return this.characterHP;
	}
/*---------------------------------------------------------------[method]
現在のTPを返す
*/
	public int getTensionPoint() {
		return this.characterTP;
	}
  /*---------------------------------------------------------------[method]
  最大HPを調べる
  */
	public abstract int getMaxHp();
  /*---------------------------------------------------------------[method]
  最大TPを調べる
  */
	public abstract int getMaxTension();
  /*---------------------------------------------------------------[method]
  攻撃Pを調べる
  */
	public abstract int getAttackPoint();
	public void setStatus(int newStatus) {
		switch(newStatus) {
			// Reviving from status 1 refills HP to getMaxHp; this check sees the old status
			// because the field is assigned only after the switch.
			case 0 :	if (this.status == 1) {
							this.setHitPoint(getMaxHp());
						}
						String aliveImage = new StringBuffer(this.imageKey.substring(0,this.imageKey.length()-2))
																			.append(WanaUtil.normalization(this.direction+1,2)).toString();
						this.setImageKey(aliveImage);
						break;
			// Status 1 zeroes HP, shows sprite 05, resets si to its default weapon and starts a
			// 200-step countdown that clockCount lowers by one per call.
			case 1 :	this.setHitPoint(0);
	            		String deadImage = new StringBuffer(this.imageKey.substring(0,this.imageKey.length()-2))
	            						.append("05").toString();
	            		this.setImageKey(deadImage);
	            		if (this.si != null) {
	            			si.setDefaultWeapon();
	            		}
	            		this.count = 200;
						break;
			// Statuses 2 and 3 start animations 2 and 1 and queue this character, but only when
			// wana is set.
			case 2	:	if (this.wana != null) {
				 		 	this.anim.initAnimation(2);
				 		 	this.wana.addAnimationList(this);
						}
						break;
			case 3	:	if (this.wana != null) {
				 		 	this.anim.initAnimation(1);
				 		 	this.wana.addAnimationList(this);
						}
						break;
		}
		this.status = newStatus;
	}
  /*---------------------------------------------------------------[method]
  statusの調べる処理
  */
	public int getStatus() {
		return this.status;
	}
  /*---------------------------------------------------------------[method]
  時間の計算
  */
	public int clockCount() {
		return --this.count;
	}
  /*---------------------------------------------------------------[method]
  スコアを設定する
  */
	public void setPlayerScore(int score) {
		if (this.si != null) {
			this.si.setScore(score);
		}
	}

  public abstract String getCharacterName();

	public void setInterface(SetItemInterface setItemInterface) {
		si = setItemInterface;
	}
}
