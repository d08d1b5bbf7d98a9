/*
 * Runs the game server for a single room. The constructor seeds room 0 with blades, bombs and
 * boxes, some of which hide items. receiveMessage splits raw client text into single messages and
 * queues them on a ServerCommandDistribute. Handlers such as receiveStart, receiveControl and
 * receiveChat change room and player state and append protocol strings to poolMessage, which
 * callers read with getPoolMessage and reset with clearPoolMessage. Downed characters and copies
 * of taken items wait in countList until catchClock revives or respawns them. Every object ID
 * comes from the one objectIDCounter, and per-player arrays are indexed by connectionID - 1.
 */
package quavano.wana.control;

import quavano.network.ServerControler;
import quavano.network.SocketServer;
import quavano.wana.data.GameObject;
import quavano.wana.data.Room;
import quavano.wana.data.RoomMap;
import quavano.wana.data.character.GameCharacter;
import quavano.wana.data.character.GreenMan;
import quavano.wana.data.character.T_no;
import quavano.wana.data.character.U_da;
import quavano.wana.data.item.Blade;
import quavano.wana.data.item.Bomb;
import quavano.wana.data.item.Fist;
import quavano.wana.data.item.Item;
import quavano.wana.data.item.PortableItem;
import quavano.wana.data.item.Trap;
import quavano.wana.data.item.Weapon;
import quavano.wana.data.room.Box;
import quavano.wana.data.room.RoomObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds both the world state and the outgoing message pool, so every handler that changes the room
 * also appends the matching update text to poolMessage.
 */
public class WanaServer implements ServerControler {

	private SocketServer soc;
	
	/**
	 * Post-incremented for every object created, so IDs are unique across rooms, items, characters
	 * and respawn copies. The constructor uses 0 to 16, so the first player's character gets 17
	 * and its fist gets 18.
	 */
	private int objectIDCounter = 0;
	/**
	 * These three arrays share one slot per player at index connectionID - 1, so connection IDs
	 * must fall in 1..maxClient. WanaUtil.arraySearch on playerObjIDList maps an object ID back to
	 * its slot, and -1 marks an empty slot.
	 */
	private String[] playerNameList = new String[maxClient];
	private int[] playerObjIDList = new int[maxClient];
	private int[] playerScoreList = new int[maxClient];
	/**
	 * Maps an Integer object ID to a GameObject whose clockCount is ticked by catchClock:
	 * characters downed by attacks or traps, and copies of items taken by pickup or search.
	 */
	private HashMap countList = new HashMap();

	/**
	 * Outgoing updates are concatenated here. clientMessage holds the part of the received text
	 * that has not yet been split.
	 */
	private String poolMessage = "";
	private String clientMessage = "";

	private RoomMap roomMap;
	private PlayerItemList playerItem;
	private ServerCommandDistribute serverCommandDistribute;
	
	/**
	 * Being a static constant, it is already set when the instance field initializers above size
	 * the player arrays.
	 */
	public static final int maxClient = 8;

	public WanaServer(){
		Arrays.fill(playerObjIDList, -1);
		Arrays.fill(playerNameList, "");
		Arrays.fill(playerScoreList, 0);
		this.serverCommandDistribute = new ServerCommandDistribute(this);
		roomMap = new RoomMap(1);
				
		// Blades and bombs built with a room are placed on the floor of room 0 at the given
		// coordinates.
		Weapon t_no_bou = new Blade(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bou, 9, 5);
		Weapon t_no_bou2 = new Blade(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bou2, 4, 3);
		// These blades, and bombs 4 and 5 below, get no room and are never added to the floor.
		// They can only be reached as the hidden contents of boxes.
		Weapon t_no_bou3 = new Blade(objectIDCounter++, null);
		Weapon t_no_bou4 = new Blade(objectIDCounter++, null);
		
		Trap t_no_bomb = new Bomb(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bomb, 4, 10);
		Trap t_no_bomb1 = new Bomb(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bomb1, 4, 2);
		Trap t_no_bomb2 = new Bomb(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bomb2, 6, 3);
		Trap t_no_bomb3 = new Bomb(objectIDCounter++, roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(t_no_bomb3, 9, 10);		
		Trap t_no_bomb4 = new Bomb(objectIDCounter++, null);
		Trap t_no_bomb5 = new Bomb(objectIDCounter++, null);
						
		// setItemFlag hides an item inside a box. search later hands that item to the player and
		// puts a respawn copy back into the same box.
		RoomObject tana = new Box(objectIDCounter++,"00", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana, 1, 1);
		tana.setItemFlag(t_no_bomb4);
		RoomObject tana1 = new Box(objectIDCounter++,"00",roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana1, 3, 6);
		tana1.setItemFlag(t_no_bomb5);
		RoomObject tana2 = new Box(objectIDCounter++, "00", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana2, 1, 8);
		RoomObject tana4 = new Box(objectIDCounter++, "00", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana4, 5, 1);
		RoomObject tana5 = new Box(objectIDCounter++, "00", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana5, 6, 1);
		RoomObject tana6 = new Box(objectIDCounter++, "00", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana6, 7, 1);
		tana6.setItemFlag(t_no_bou4);
		RoomObject tana8 = new Box(objectIDCounter++, "01", roomMap.getRoom(0));
		roomMap.getRoom(0).addObject(tana8, 9, 1);
		tana8.setItemFlag(t_no_bou3);
		
		playerItem = new PlayerItemList();
	}
	
	/**
	 * Each object must know the other, so the controller is set on the socket server and the
	 * socket server on the controller before GameClock starts.
	 */
	public static void main(String[] args) {
		System.out.println("SystemMsg: \u30b5\u30fc\u30d0\u672c\u4f53\u8d77\u52d5");
		final SocketServer ss = new SocketServer();
		WanaServer ws = new WanaServer();
		ss.setServerControler(ws);
		ws.setSocketServer(ss);
		new GameClock(ss,ws);
	}

	public void setSocketServer(SocketServer server){
		soc = server;
	}
			
	// Splits the received text into single messages using each message's length field
	public synchronized void receiveMessage(int connectionID, String message){
		this.clientMessage = message;
		// Each pass cuts one message off the front. Its size is the fixed header length TOTAL_MSG4
		// plus the length field read in base 36 from TOTAL_MSG3..TOTAL_MSG4. For example, a field
		// of "00c" gives TOTAL_MSG4 + 12 characters. Each piece is queued with the connection ID
		// prefixed.
		while(clientMessage.equals("") == false){
			int len = 0;
			try {
				len = WanaNetworkProtcol.TOTAL_MSG4 
					+ Integer.parseInt(clientMessage.substring(WanaNetworkProtcol.TOTAL_MSG3,WanaNetworkProtcol.TOTAL_MSG4),36);
			}catch(NullPointerException e){
				e.printStackTrace();
			}
	 
			serverCommandDistribute.setMessageQueue(connectionID + clientMessage.substring(0,len));
			clientMessage = clientMessage.substring(len);
		}
	}
	 
	/**
	 * Registers the player, places the chosen character at (5,5) in room 0 and gives it a Fist. It
	 * sends this client the start message and then a snapshot of every other object in the room.
	 * Last, it pools a 'k' message so the other players learn of the newcomer.
	 */
	public void receiveStart(int connectionID, int selectCharacter, String playerName){
		String sendMessage = "";

		int tmpID = connectionID - 1;
		int objectID = this.objectIDCounter ++;
		String strObjectID = WanaUtil.normalization(objectID,3);

		String strRoomNum = "00";
		String strX = "05";
		String strY = "05";
		
		this.playerNameList[tmpID] = playerName;
		this.playerObjIDList[tmpID] = objectID;
		
		// The fixed strings are read in base 36: "00" gives room 0 and "05" gives coordinate 5.
		Room currentRoom = this.roomMap.getRoom(Integer.parseInt(strRoomNum,36));
		GameObject object = null;
 		// Selection 0 gives T_no, 1 gives U_da, and any other value gives GreenMan.
 		switch(selectCharacter){
			case 0:
				object = new T_no(objectID, "01", currentRoom);
				break;
			case 1:
				object = new U_da(objectID, "01", currentRoom);	
				break;
			default:
				object = new GreenMan(objectID, "01", currentRoom);
		}
		currentRoom.addObject(object, Integer.parseInt(strX,36), Integer.parseInt(strY,36));
		
		// The fist's power is the character's own attack point, which is why attack adds no weapon
		// bonus for a Fist.
		GameObject fist = new Fist(this.objectIDCounter++, ((GameCharacter)object).getAttackPoint(), currentRoom);
		this.playerItem.addItem(fist);
		 
		// The length field "004" counts exactly the two two-character coordinates that follow.
		sendMessage = "s" + strRoomNum + strObjectID + "004" + strX + strY;
		this.soc.sendTo(connectionID, sendMessage);
		

		sendMessage = "";
		ListIterator itr = currentRoom.getGameObjectList().listIterator();		
		while(itr.hasNext() == true){
			GameObject gObjTmp = (GameObject)itr.next();
			
			// Skips the character added just above, because the client already learns of it from
			// the 's' message.
			if(objectID!= gObjTmp.getObjectID()){
				String tmpObjID = WanaUtil.normalization(gObjTmp.getObjectID(),3);
				String tmpX = WanaUtil.normalization(gObjTmp.getX(),2);
				String tmpY = WanaUtil.normalization(gObjTmp.getY(),2);
			
				if(gObjTmp instanceof GameCharacter){
					int tmp = gObjTmp.getObjectID();
					String otherPlayerName = this.playerNameList[WanaUtil.arraySearch(this.playerObjIDList,tmp)];
					// For characters the length field is TOTAL_MSG4 plus the name length, so the
					// variable-length name is carried at the end of the message.
					String strLen = WanaUtil.normalization(WanaNetworkProtcol.TOTAL_MSG4 + otherPlayerName.length(), 3);
					String tmpImageKey = gObjTmp.getImageKey().substring(5);
					
					sendMessage += "k" + strRoomNum + tmpObjID + strLen + 'C' + tmpImageKey + tmpX + tmpY + otherPlayerName;
												
					// The score of the other character is looked up through its slot, so every
					// GameCharacter in the room must be registered in playerObjIDList.
					String strScore = WanaUtil.normalization(this.playerScoreList[WanaUtil.arraySearch(this.playerObjIDList,tmp)],3);
					sendMessage += "c" + strRoomNum + tmpObjID + "005" + "SC" + strScore;
				}
				else if(gObjTmp instanceof Item){
					String tmpImageKey = gObjTmp.getImageKey().substring(4);
					// The fixed length "009" covers the type letter, the image-key tail and both
					// coordinates. The 'T' and 'i' messages use "00c" (12) because they add the
					// three-character ID of the host object.
					sendMessage += "k" + strRoomNum + tmpObjID + "009" + 'I' + tmpImageKey + tmpX + tmpY;
					
					Trap trap = gObjTmp.getTrapObject();
					if(trap != null){
						String itemImageKey = trap.getImageKey().substring(4);
						String strItemID = WanaUtil.normalization(trap.getObjectID(),3);
						String strRoomObjectID = WanaUtil.normalization(gObjTmp.getObjectID(),3);
						sendMessage += "k" + strRoomNum + strItemID + "00c" + 'T' + itemImageKey + tmpX + tmpY + strRoomObjectID;
					}
				}
				else if(gObjTmp instanceof RoomObject){
					String tmpImageKey = gObjTmp.getImageKey().substring(4);
					sendMessage += "k" + strRoomNum + tmpObjID + "009" + 'R' + tmpImageKey + tmpX + tmpY;
					
					// Hidden box contents are sent as 'i' with the box's position and ID. Any trap
					// on the box is sent separately as 'T'.
					PortableItem item = ((RoomObject)gObjTmp).getItemFlag();
					if(item != null){
						String itemImageKey =item.getImageKey().substring(4);
						String strItemID = WanaUtil.normalization(item.getObjectID(),3);
						String strRoomObjectID = WanaUtil.normalization(gObjTmp.getObjectID(),3);
						sendMessage += "k" + strRoomNum + strItemID + "00c" + 'i' + itemImageKey + tmpX + tmpY + strRoomObjectID;
					}
					
					
					Trap trap = gObjTmp.getTrapObject();
					if(trap != null){
						String itemImageKey = trap.getImageKey().substring(4);
						String strItemID = WanaUtil.normalization(trap.getObjectID(),3);
						String strRoomObjectID = WanaUtil.normalization(gObjTmp.getObjectID(),3);
						sendMessage += "k" + strRoomNum + strItemID + "00c" + 'T' + itemImageKey + tmpX + tmpY + strRoomObjectID;
					}
				}
			}
		}
		
		// The whole snapshot goes out in one send. It is an empty string when the room holds no
		// other object.
		this.soc.sendTo(connectionID,sendMessage);
		System.out.println("\u958b\u59cb" + sendMessage);
		
		String strLen = WanaUtil.normalization(WanaNetworkProtcol.TOTAL_MSG4 + playerName.length(), 3);
		sendMessage = "k" + strRoomNum + strObjectID + strLen + 'C' + selectCharacter + "-01" + strX + strY + playerName;
		// Pooled rather than sent directly, so it travels with the other pending updates.
		this.poolMessage += sendMessage;
	}	
	
	public void receiveEnd(int connectionID, int roomNum, int objectID){
		String strRoomNum = WanaUtil.normalization(roomNum, 2);
		String strObjectID = WanaUtil.normalization(objectID, 3);
		(this.roomMap.getRoom(roomNum)).removeObject(objectID);
		
		this.soc.disconnect(connectionID);
		
		soc.broadcast("e" + strRoomNum + strObjectID + "000");
	}
	
	/**
	 * Only room 0 is scanned, which matches the single room the constructor builds. An 'e' message
	 * is broadcast only when the player's object is actually found.
	 */
	public void removePlayerCharacter(int connectionID){
		connectionID -= 1;
		int objectID = playerObjIDList[connectionID];
		for(int roomNum =0; roomNum < 1; roomNum++){
			Room room = this.roomMap.getRoom(roomNum);
			GameObject gameObject = room.callObject(objectID);
			if(gameObject != null){
				room.removeObject(objectID);
				
				String strRoomNum = WanaUtil.normalization(roomNum, 2);
				String strObjectID = WanaUtil.normalization(objectID, 3);
				
				soc.broadcast("e" + strRoomNum + strObjectID + "000");
				break;
			}
		}
	}
	


	public void receiveControl(int connectionID, int roomNum, int objectID, String command){

		// The first two characters select the handler; "MV" and "DI" both go to move, and unknown
		// codes are ignored. The command must be at least two characters long, or substring
		// throws.
		String strCommand = command.substring(0,2);
		
		if (strCommand.equals("MV")) {
			this.move(roomNum, objectID, command);
		}
		else if (strCommand.equals("DI")) {
			this.move(roomNum, objectID, command);
		}
		else if (strCommand.equals("AT")) {
			this.attack(roomNum,objectID,command);
		}
		else if (strCommand.equals("PK")) {
			this.pickup(roomNum,objectID,command);
		}
		else if (strCommand.equals("SE")) {
			this.search(connectionID,roomNum,objectID,command);
		}
		else if (strCommand.equals("SP")) {
			this.setTrap(connectionID,roomNum,objectID,command);
		}
	}
	
	public void receiveChat(int connectionID, String chatMessage) {
		try {
			int tmpID = connectionID - 1;
			// Messages are laid out like the others, with zeroed room and object fields before the
			// length. Any failure, such as a connection ID outside 1..maxClient, is caught and
			// logged instead of broadcast.
			chatMessage = this.playerNameList[tmpID] +"\uff1a" + chatMessage;
			String strLen = WanaUtil.normalization(chatMessage.length(),3);
			chatMessage = "z00000" + strLen + chatMessage;
			this.soc.broadcast(chatMessage);
		}
		catch(Exception e){
			System.out.println("\u30c1\u30e3\u30c3\u30c8\u306e\u6587\u5b57\u51e6\u7406\u306b\u5931\u6557\u3057\u307e\u3057\u305f.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes the raw command to the object and echoes it to every client with its length. For
	 * example, a four-character command gets the length field "004".
	 */
	public void move(int roomNum, int objectID, String command){
				
		String strRoomNum = WanaUtil.normalization(roomNum, 2);
		String strObjectID = WanaUtil.normalization(objectID, 3);
		String strLen = WanaUtil.normalization(command.length(), 3);
				
		this.roomMap.getRoom(roomNum).callObject(objectID, command);
			
		this.poolMessage += "c" + strRoomNum + strObjectID + strLen + command;
	}
	
	/**
	 * objectID is the target. The command carries a three-character base-36 weapon ID at 2..5 and
	 * the attacker's ID from index 5 on. Targets with status 1 are ignored.
	 */
	public void attack(int roomNum, int objectID, String command){
		Room currentRoom = this.roomMap.getRoom(roomNum);
		GameObject gameObject = currentRoom.callObject(objectID);
		if(gameObject instanceof GameCharacter && ((GameCharacter)gameObject).getStatus() != 1){
			GameCharacter hitObject = (GameCharacter)gameObject;
			
			int weaponID = Integer.parseInt(command.substring(2,5),36);
			GameCharacter attacker = (GameCharacter)currentRoom.callObject(Integer.parseInt(command.substring(5),36));
			Weapon weapon = this.playerItem.callWeaponItem(weaponID);
			int offensePoint = attacker.getAttackPoint();
			
			// Example: attack point 10 and a blade with offense 5 give "AT" plus the
			// four-character normalization of 15, which the target applies to itself.
			if(!(weapon instanceof Fist)) offensePoint += this.playerItem.callWeaponItem(weaponID).getOffensePoint();
			
			command = "AT" + WanaUtil.normalization(offensePoint,4);
			currentRoom.callObject(objectID,command);

			String strRoomNum = WanaUtil.normalization(roomNum, 2);
			String strObjectID = WanaUtil.normalization(objectID, 3);
			
			attacker.setStatus(3);
			int attackerID = attacker.getObjectID();
			String strAttackerID = WanaUtil.normalization(attackerID,3);
			this.poolMessage += "c" + strRoomNum + strAttackerID + "003" + "ST" + "3";
			
			// The attacker's score rises by the weapon's score on every accepted hit, whether or
			// not the target goes down.
			int playerScore = this.playerScoreList[WanaUtil.arraySearch(this.playerObjIDList,attackerID)] + weapon.getScore();
			String strScore = WanaUtil.normalization(playerScore,3);
			this.playerScoreList[WanaUtil.arraySearch(this.playerObjIDList,attackerID)] = playerScore;
			this.poolMessage += "c" + strRoomNum + strAttackerID + "005" + "SC" + strScore;			
			
			// A target at zero or below gets status 1 and enters countList until catchClock
			// revives it. Otherwise its new HP and status 2 are pooled.
			if(hitObject.getHitPoint() <= 0){
				hitObject.setStatus(1);		
				this.countList.put(new Integer(hitObject.getObjectID()),hitObject);
									
				this.poolMessage += "c" + strRoomNum + strObjectID + "003" + "ST" + "1";
			}
			else {
				String strCommand = "HP" + WanaUtil.normalization(hitObject.getHitPoint(),3);
				String strLen = WanaUtil.normalization(strCommand.length(), 3);				
				this.poolMessage += "c" + strRoomNum + strObjectID + strLen + strCommand;
				this.poolMessage += "c" + strRoomNum + strObjectID + "003" + "ST" + "2";
			}
		}		
	}
	
	public void pickup(int roomNum, int objectID, String command){			
		// objectID names the item itself. If it carries a trap, checkTrap fires it and the pickup
		// is abandoned.
		PortableItem portableItem = (PortableItem)this.roomMap.getRoom(roomNum).callObject(objectID);
		if(portableItem != null && this.checkTrap(roomNum,portableItem) == false){
			String strRoomNum = WanaUtil.normalization(roomNum, 2);
			String strObjectID = WanaUtil.normalization(portableItem.getObjectID(), 3);
			String strLen = WanaUtil.normalization(command.length(), 3);
			this.poolMessage += "c" + strRoomNum + strObjectID + strLen + command;
	 	
			// A clone with a fresh ID is queued as the respawn copy. It is cloned before the
			// original's room is cleared, because catchClock reads the copy's room when it
			// respawns it.
			PortableItem item = (PortableItem)portableItem.clone();
			item.setObjectID(this.objectIDCounter ++);
			this.countList.put(new Integer(item.getObjectID()),item);
			 			
			portableItem.setCurrentRoom(null);
			this.playerItem.addItem(portableItem);
			// Removal uses the original's ID, which stays unchanged while the original moves into
			// the player's inventory.
			this.roomMap.getRoom(roomNum).removeObject(portableItem.getObjectID());
		}
	}
	
	public void search(int connectionID,int roomNum,int objectID,String command){
		RoomObject roomObject = (RoomObject)this.roomMap.getRoom(roomNum).callObject(objectID);
		// A trapped box fires its trap and yields nothing. Otherwise its hidden item goes to the
		// player, and the command is echoed with "SE" renamed to "PK".
		if(this.checkTrap(roomNum,roomObject) == false){
			PortableItem portableItem = roomObject.getItemFlag();
			if(portableItem != null){
				this.playerItem.addItem(portableItem);
				String strRoomNum = WanaUtil.normalization(roomNum, 2);
				String strObjectID = WanaUtil.normalization(objectID, 3);
				
				command = "PK" + command.substring(2); 
		
				String strLen = WanaUtil.normalization(command.length(), 3);
				this.poolMessage += "c" + strRoomNum + strObjectID + strLen + command;
				
				roomObject.setItemFlag(null);		
				PortableItem item = (PortableItem)portableItem.clone();
				item.setCurrentRoom(roomObject.getCurrentRoom());
				item.setObjectID(this.objectIDCounter ++);
				// Setting the box ID makes catchClock put the respawned copy back into this box
				// instead of onto the floor.
				item.setRoomObjectID(roomObject.getObjectID());
				this.countList.put(new Integer(item.getObjectID()),item);				
			}
		}
	}
	
	public void setTrap(int connectionID,int roomNum,int objectID,String command){

		String strCommand = command.substring(2,5);
		// The command carries the trap's base-36 ID at 2..5 and the setter's character ID from
		// index 5 on. The trap is fetched from the inventory before the target is checked.
		Trap trap = this.playerItem.callTrapItem(Integer.parseInt(strCommand,36));
		
		GameObject gameObject = this.roomMap.getRoom(roomNum).callObject(objectID);
		// If the target already holds a trap, checkTrap fires that trap and the new one is not
		// placed.
		if(gameObject != null && this.checkTrap(roomNum,gameObject) == false){
			gameObject.setTrapObject(trap);
	
			String sendMessage = "p00000000";
			this.playerItem.removeItem(Integer.parseInt(strCommand,36));

			this.soc.sendTo(connectionID,sendMessage);
			
			String strRoomNum = WanaUtil.normalization(roomNum, 2);
			String strItemID = WanaUtil.normalization(trap.getObjectID(),3);
			String itemImageKey = trap.getImageKey().substring(4);
			String strRoomObjectID = WanaUtil.normalization(objectID,3);

			// The setter's ID is stored so that checkTrap can credit the score later and exclude
			// the setter from the hit count.
			trap.setCharacterID(Integer.parseInt(command.substring(5),36));
			
			// The coordinates are sent as "00" "00". The host object's ID at the end tells clients
			// where the trap sits.
			this.poolMessage += "k" + strRoomNum + strItemID + "00c" + 'T' + itemImageKey + "00" + "00" + strRoomObjectID;			
		}
	}
	
	/**
	 * Returns true only when the object carried a trap, which then fires, pools a "TM" message and
	 * is consumed.
	 */
	public boolean checkTrap(int roomNum,  GameObject gameObject){
		Trap trap = gameObject.getTrapObject();
		
		String strRoomNum = WanaUtil.normalization(roomNum, 2);
		if(trap != null){
			String strGameObject = WanaUtil.normalization(gameObject.getObjectID(), 3);
			this.poolMessage += "c" + strRoomNum + strGameObject + "002" + "TM";
			
			GameCharacter[] hitCharacter = trap.fireAction(gameObject);
			int otherHitCount = 0;
			// The loop stops at the first null, so fireAction's array must end with a null entry.
			// Every character hit gets status 1 and waits in countList for revival.
			for(int i =0; hitCharacter[i]!= null; i++){
				hitCharacter[i].setStatus(1);
				this.countList.put(new Integer(hitCharacter[i].getObjectID()),hitCharacter[i]);

				if(hitCharacter[i].getObjectID() != trap.getCharacterID()) otherHitCount ++;
				
				String strObjectID = WanaUtil.normalization(hitCharacter[i].getObjectID(), 3);			
				this.poolMessage += "c" + strRoomNum + strObjectID + "003"
					+ "ST" + "1";
			}
		

			// The setter scores only for characters other than themselves
			int setterID = trap.getCharacterID();
			// Example: a trap worth 10 that hits its setter and two others adds 20 to the setter's
			// score.
			int playerScore = this.playerScoreList[WanaUtil.arraySearch(this.playerObjIDList,setterID)] + (trap.getScore()*otherHitCount);
			this.playerScoreList[WanaUtil.arraySearch(this.playerObjIDList,setterID)] = playerScore;							
			String strSetterID = WanaUtil.normalization(setterID,3);
			String strScore = WanaUtil.normalization(playerScore,3);
						
			this.poolMessage += "c" + strRoomNum + strSetterID + "005" + "SC" + strScore;

			// Clearing the trap and removing it from the inventory means each trap fires at most
			// once.
			gameObject.setTrapObject(null);		
			this.playerItem.removeItem(trap.getObjectID());
			return true;
		}
		return false;
	}

	public String getPoolMessage(){
		return this.poolMessage;
	}
	
	public void clearPoolMessage(){
		this.poolMessage = "";
	}
	
	// Revives characters and respawns items whose countdown has finished
	public synchronized void catchClock(){
		if(this.countList.isEmpty() == false){
			Set set = this.countList.entrySet();
			Iterator itr = set.iterator();
			
			String gameObjectID = "";
			while(itr.hasNext() == true){
				Map.Entry entry = (Map.Entry)itr.next();	
				GameObject gameObject = (GameObject)entry.getValue();
							
				if(gameObject.clockCount() == 0){
					gameObjectID += WanaUtil.normalization(gameObject.getObjectID(),3);
				}
			}
						
			// The collected string is consumed three characters at a time and read back in base
			// 36. For example, two finished entries give six characters and two passes.
			while(gameObjectID.equals("") == false){
				int intID = Integer.parseInt(gameObjectID.substring(0,3),36);
				GameObject gameObject = (GameObject)this.countList.get(new Integer(intID));							
				String strRoomNum = WanaUtil.normalization(gameObject.getCurrentRoom().getRoomID(),2);
				String strObjectID = WanaUtil.normalization(gameObject.getObjectID(),3);

				// Revived characters return to status 0.
				if(gameObject instanceof GameCharacter){
	 				((GameCharacter)gameObject).setStatus(0);
	 				this.poolMessage += "c" + strRoomNum + strObjectID + "003"
						+ "ST" + "0";
				}
				else if(gameObject instanceof PortableItem){
					String tmpImageKey = gameObject.getImageKey().substring(4);
					String tmpX = WanaUtil.normalization(gameObject.getX(),2);
					String tmpY = WanaUtil.normalization(gameObject.getY(),2);
					
					// A room-object ID of -1 means the copy came from pickup, so it is re-added to
					// the floor at its stored coordinates. A box ID means it came from search, so
					// it is hidden in that box again.
					if(((PortableItem)gameObject).getRoomObjectID() == -1){
						(gameObject.getCurrentRoom()).addObject(gameObject, gameObject.getX(), gameObject.getY());
						this.poolMessage += "k" + strRoomNum + strObjectID + "009" + 'I' + tmpImageKey + tmpX + tmpY;
					}
					else{
						Room room = gameObject.getCurrentRoom();
						RoomObject roomObject = (RoomObject)room.callObject(((PortableItem)gameObject).getRoomObjectID());
						roomObject.setItemFlag(((PortableItem)gameObject));
						
						String strRoomObjectID = WanaUtil.normalization(((PortableItem)gameObject).getRoomObjectID(),3);
						this.poolMessage += "k" + strRoomNum + strObjectID + "00c" + 'i' + tmpImageKey + tmpX + tmpY + strRoomObjectID;
					}
				}
				
				// The entry leaves countList only after it has been handled, which is why the
				// lookup above still finds it.
				this.countList.remove(new Integer(intID));
				gameObjectID = gameObjectID.substring(3);
			}
		}	
	}
}
