/*
 * Runs one game client: it asks for a player name and lets the entrance menu pick a character. It
 * then connects to the server at the ip in wana.conf and sends a start message with the menu index
 * and the name. Key threads and the socket reader both hand their input to the Swing event thread
 * through invokeLater, so keyAction and readLine run one at a time over the shared room, item,
 * animation and chat lists. Server lines are split into messages that create, update or remove
 * objects in the single room. A START reply must set playerID before the matching character is
 * created, so that character becomes the player.
 */
package quavano.wana.control;

import quavano.io.KeyControl;
import quavano.io.MenuKeyControl;
import quavano.network.ClientControler;
import quavano.network.SocketClient;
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
import quavano.wana.data.item.PortableItem;
import quavano.wana.data.item.Trap;
import quavano.wana.data.item.Weapon;
import quavano.wana.data.room.Box;
import quavano.wana.data.room.RoomObject;
import quavano.wana.view.GameFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * ゲームクライアントのコントローラー。<br>
 * プレイヤー名の入力、入口画面でのキャラクター選択、サーバーとの通信を行い、<br>
 * サーバーから受け取ったメッセージを部屋の各ゲームオブジェクトに渡す。<br>
 * ゲーム開始後はキー入力でプレイヤーのキャラクターを操作する。<br>
 * サーバーのメッセージとキー入力はイベントディスパッチスレッドで順に処理する。
 */
public class WanaClient implements ClientControler, IMenuKeyControl, KeyboardControler, IWanaClient, SetItemInterface,
		IPlayerControl {
	/** サーバーのポート */
	private static final int PORT = 5555;

	/** ゲーム画面 */
	GameFrame frame;

	/** サーバーとの通信 (接続前はnull) */
	SocketClient socketClient = null;

	/** 部屋 */
	Room room = new RoomMap(1).getRoom(0);

	/** 入口画面で選べるキャラクター (番号はサーバーのreceiveStartと同じ) */
	String[] menu = {new T_no(0, "01", null).getCharacterName(), new U_da(1, "01", null).getCharacterName(),
			new GreenMan(2, "01", null).getCharacterName()};

	/** 入口画面のカーソル位置 */
	int cursor = 0;

	/** プレイヤー名 */
	String playerName;

	/** プレイヤーのオブジェクトID */
	int playerID = -1;

	/** プレイヤーのキャラクター */
	GameCharacter player = null;

	/** デフォルトの武器 (素手) */
	Weapon defaultWeapon = null;

	/** 現在の武器 */
	Weapon currentWeapon = null;

	/** 所持している罠などのアイテム (先に持ったものから使う) */
	ArrayList itemList = new ArrayList();

	/** アニメーション中のゲームオブジェクト */
	ArrayList animationList = new ArrayList();

	/** 点数 */
	int score = 0;

	/** チャットの行 */
	ArrayList chatList = new ArrayList();

	/** モニターを表示しているか */
	boolean monitor = false;

	/**
	 * Blocks in inputPlayerName until the dialog closes, so main waits here; the menu key thread
	 * starts only after the entrance is drawn, and closing the window always goes through end.
	 */
	public WanaClient() {
		frame = new GameFrame();
		frame.setChatList(chatList);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				end();
			}
		});
		playerName = frame.inputPlayerName();
		if (playerName == null) {
			// A closed name dialog ends the program before any menu or connection exists.
			System.exit(0);
		}
		frame.showEntrance(menu, cursor);
		MenuKeyControl menuKeyControl = new MenuKeyControl(frame, "MenuKeyControl");
		menuKeyControl.setInterface(this);
		menuKeyControl.start();
	}

	public static void main(String[] args) {
		new WanaClient();
	}

	/**
	 * Called from the key thread; invokeLater moves the handling onto the event thread, where
	 * server lines are also read, so the two never run at once.
	 */
	public void catchKeyControl(final String key) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				keyAction(key);
			}
		});
	}

	/**
	 * キー入力を処理する。接続前は入口画面のキーだけを、ゲーム開始後はゲームのキーだけを受け付ける。
	 */
	void keyAction(String key) {
		// Before start no socket exists, so keys only move the cursor within 0 to menu.length - 1
		// or pick the character; UP at 0 or DOWN at the last entry changes nothing.
		if (socketClient == null) {
			if (key.equals("UP") && cursor > 0) {
				cursor--;
			} else if (key.equals("DOWN") && cursor < menu.length - 1) {
				cursor++;
			} else if (key.equals("OK")) {
				start();
			}
			frame.showEntrance(menu, cursor);
		} else if (player != null) {
			// Keys that build no request leave "false"; both it and an empty string returned by an
			// object mean nothing is sent.
			String message = "false";
			GameObject front = player.frontCheck();
			if (key.startsWith("MOVE_")) {
				message = player.catchPlayerMessage(key);
			} else if (key.equals("ATTACK")) {
				message = currentWeapon.attackAction(player);
			} else if (key.equals("ACTION") && front != null) {
				message = front.actionMessage(player);
			} else if (key.equals("ITEM_SELECT") && front != null && !itemList.isEmpty()) {
				// Only the item picked up first is used, and it leaves itemList only when the
				// server answers with CONTROL_PC.
				message = ((Trap) itemList.get(0)).setTrapMessage(front, player);
			} else if (key.equals("MONITOR")) {
				// MONITOR toggles the status panel at once; clock also refreshes it on each tick.
				monitor = !monitor;
				frame.setStatus(status());
			}
			if (!message.equals("false") && !message.equals("")) {
				sendToServer(message);
			}
		}
	}

	/**
	 * チャットの文字列を入力させて送る。空の場合は送らない。
	 */
	public void catchKeyChat() {
		String text = frame.inputChat();
		if (!text.equals("")) {
			// Room and object fields are all zero, and the length field is the text length
			// normalised to three characters.
			sendToServer(WanaNetworkProtcol.CHAT + "00000" + WanaUtil.normalization(text.length(), 3) + text);
		}
	}

	/**
	 * モニターに表示するプレイヤーの状態
	 * @return 表示する行 (モニターを閉じている時はnull)
	 */
	String[] status() {
		// Returning null makes GameFrame.setStatus hide the panel.
		if (!monitor) {
			return null;
		}
		String items = "";
		for (int i = 0; i < itemList.size(); i++) {
			// Items are listed by class simple name in pickup order, for example "ITEM Bomb".
			items += " " + itemList.get(i).getClass().getSimpleName();
		}
		return new String[] {playerName, "HP " + player.getHitPoint() + "/" + player.getMaxHp(), "SCORE " + score,
				"WEAPON " + currentWeapon.getClass().getSimpleName(), "ITEM" + items};
	}

	/**
	 * ゲームを終了する。ゲーム中ならサーバーに終了を伝える。
	 */
	private void end() {
		// Only a player that has joined sends END with its room and object ID and a zero length,
		// so the server can remove the character; exit follows either way.
		if (player != null) {
			sendToServer(WanaNetworkProtcol.END + WanaUtil.normalization(player.getRoomNum(), 2)
					+ WanaUtil.normalization(playerID, 3) + "000");
		}
		System.exit(0);
	}

	/**
	 * wana.confのIPアドレスのサーバーに接続し、選んだキャラクターで開始する
	 */
	private void start() {
		Properties prop = new Properties();
		// A missing or unreadable wana.conf is only reported, and prop stays empty.
		try (FileInputStream in = new FileInputStream("wana.conf")) {
			prop.load(in);
		} catch (IOException e) {
			System.out.println("キーコンフィグファイルが見つかりません");
		}
		socketClient = new SocketClient(prop.getProperty("ip"), PORT);
		socketClient.setClientControler(this);
		KeyControl keyControl = new KeyControl(frame, "KeyControl");
		keyControl.setInterface(this);
		keyControl.start();
		frame.showRoom(room);
		// The length counts the one-digit menu index before the name, so "alice" with cursor 1
		// sends the body "1alice" of length 6.
		sendToServer(WanaNetworkProtcol.START + "00000" + WanaUtil.normalization(playerName.length() + 1, 3)
				+ cursor + playerName);
	}

	/**
	 * synchronized serialises calls to socketClient.send.
	 */
	public synchronized void sendToServer(String str) {
		socketClient.send(str);
	}

	/**
	 * Called by the socket reader; readLine runs later on the event thread, in arrival order.
	 */
	public void receiveServerMessage(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				readLine(message);
			}
		});
	}

	/**
	 * サーバーからの1行を処理する。1行はゲームクロックか、1つ以上のメッセージ。
	 */
	void readLine(String line) {
		// A line holding only the GAME_CLOCK character is a tick, not a message.
		if (line.equals(String.valueOf(WanaNetworkProtcol.GAME_CLOCK))) {
			clock();
			return;
		}
		// WanaServer.receiveMessageと同じく、各メッセージの長さで分ける
		ArrayList messages = new ArrayList();
		String rest = line;
		try {
			while (!rest.equals("")) {
				// Each message's length is its header plus the base-36 length field inside the
				// header; for example a field of 00c adds 12 characters of body.
				int len = WanaNetworkProtcol.TOTAL_MSG4
						+ Integer.parseInt(rest.substring(WanaNetworkProtcol.TOTAL_MSG3, WanaNetworkProtcol.TOTAL_MSG4), 36);
				messages.add(rest.substring(0, len));
				rest = rest.substring(len);
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// サーバーのエラーなど、メッセージの形でない行はそのまま表示する
			chatList.add(line);
			frame.repaint();
			return;
		}
		// Messages are applied only after the whole line has split cleanly, so a malformed line
		// changes no object.
		for (int i = 0; i < messages.size(); i++) {
			readMessage((String) messages.get(i));
		}
		frame.repaint();
	}

	/**
	 * メッセージを1つ処理する。持っていないオブジェクトへのメッセージは無視する。
	 */
	private void readMessage(String message) {
		// Server messages carry no connection digit, so the object ID sits at indices 3 to 5 and
		// the body right after the header.
		int objectID = Integer.parseInt(message.substring(3, 6), 36);
		String body = message.substring(WanaNetworkProtcol.TOTAL_MSG4);
		switch (message.charAt(0)) {
			case WanaNetworkProtcol.START:
				// START carries the ID the server gave this player; it must come before that
				// character's MAKE_OBJECT for the player to be recognised.
				playerID = objectID;
				break;
			case WanaNetworkProtcol.MAKE_OBJECT:
				makeObject(objectID, body);
				break;
			case WanaNetworkProtcol.CONTROL:
				// Room.callObject ignores an ID it does not hold, and removeObject on such an ID
				// removes nothing.
				room.callObject(objectID, body);
				break;
			case WanaNetworkProtcol.END:
				room.removeObject(objectID);
				break;
			case WanaNetworkProtcol.CHAT:
				chatList.add(body);
				break;
			case WanaNetworkProtcol.CONTROL_PC:
				// 罠を設置できたので、先に持った罠を手放す
				itemList.remove(0);
				break;
		}
	}

	/**
	 * ゲームオブジェクトを作る
	 * @param body 種類(1) + 画像キー(4) + x(2) + y(2) + 名前、または入れ先のオブジェクトID(3)
	 */
	private void makeObject(int objectID, String body) {
		// x and y are two base-36 characters each; the imageKey's first character selects the
		// class and its part from index 2 is passed to the constructor.
		char kind = body.charAt(0);
		String imageKey = body.substring(1, 5);
		int x = Integer.parseInt(body.substring(5, 7), 36);
		int y = Integer.parseInt(body.substring(7, 9), 36);
		GameObject gameObject;
		if (kind == WanaNetworkProtcol.OBJ_CHARACTER) {
			GameCharacter character;
			switch (imageKey.charAt(0)) {
				case '0':
					character = new T_no(objectID, imageKey.substring(2), room);
					break;
				case '1':
					character = new U_da(objectID, imageKey.substring(2), room);
					break;
				// Any first character other than 0 or 1 makes a GreenMan.
				default:
					character = new GreenMan(objectID, imageKey.substring(2), room);
			}
			if (objectID == playerID) {
				player = character;
				player.setInterface(this);
				// 素手はキャラクターの次のID (receiveStartで続けて作られる)
				defaultWeapon = new Fist(playerID + 1, player.getAttackPoint(), room);
				currentWeapon = defaultWeapon;
			}
			gameObject = character;
		} else if (kind == WanaNetworkProtcol.OBJ_ROOM) {
			gameObject = new Box(objectID, imageKey.substring(2), room);
		} else {
			// Anything that is neither a character nor a room object is built as an item from the
			// imageKey's first character.
			gameObject = makeItem(objectID, imageKey.charAt(0));
		}
		// Every created object gets this client as callback, including ones that are only attached
		// to another object.
		gameObject.setWanaClient(this);

		// Room items and set traps are not placed on the floor; the three base-36 characters after
		// y name the object that holds them, and if that object is absent the new one is kept
		// nowhere.
		if (kind == WanaNetworkProtcol.OBJ_ROOMITEM || kind == WanaNetworkProtcol.OBJ_SETTRAP) {
			GameObject target = room.callObject(Integer.parseInt(body.substring(9, 12), 36));
			if (kind == WanaNetworkProtcol.OBJ_ROOMITEM && target instanceof RoomObject) {
				((RoomObject) target).setItemFlag((PortableItem) gameObject);
			} else if (kind == WanaNetworkProtcol.OBJ_SETTRAP && target != null) {
				target.setTrapObject((Trap) gameObject);
			}
		} else {
			// Everything else is placed at (x, y) in the room.
			room.addObject(gameObject, x, y);
		}
	}

	/**
	 * 画像キーの番号からアイテムを作る (Item0:刀 Item1:爆弾 Item2:素手)
	 */
	private PortableItem makeItem(int objectID, char kind) {
		switch (kind) {
			case '0':
				return new Blade(objectID, room);
			case '1':
				return new Bomb(objectID, room);
			default:
				// Any other kind makes a Fist with attack 0.
				return new Fist(objectID, 0, room);
		}
	}

	/**
	 * ゲームクロック。アニメーションを1コマ進め、終わったものをリストから外す。
	 */
	private void clock() {
		// Walking backwards lets finished entries be removed without skipping the next one.
		for (int i = animationList.size() - 1; i >= 0; i--) {
			GameObject gameObject = (GameObject) animationList.get(i);
			if (gameObject.startAnimation()) {
				animationList.remove(i);
				if (gameObject instanceof GameCharacter) {
					GameCharacter character = (GameCharacter) gameObject;
					// Characters with status 1 are left as their animation ended them.
					if (character.getStatus() != 1) {
						character.setDirection(character.getDirection());
					}
				} else if (gameObject instanceof Trap) {
					// A trap leaves the room once its animation ends.
					room.removeObject(gameObject.getObjectID());
				}
			}
		}
		// The monitor refreshes each tick, so HP and score changes show even without a key.
		frame.setStatus(status());
	}

	/**
	 * Called by game objects through the callback set in makeObject; clock later drops each
	 * finished one.
	 */
	public void addAnimationList(GameObject go) {
		animationList.add(go);
	}

	/**
	 * Items are appended, so itemList.get(0) used by ITEM_SELECT is always the oldest.
	 */
	public void setItem(GameObject item) {
		itemList.add(item);
	}

	public void setCurrentWeapon(Weapon weapon) {
		currentWeapon = weapon;
	}

	/**
	 * Goes back to the Fist created with the player.
	 */
	public void setDefaultWeapon() {
		currentWeapon = defaultWeapon;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
