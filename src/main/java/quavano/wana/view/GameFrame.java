/*
 * Draws the whole game in one panel: the room floor and each object's image when a room is set,
 * otherwise the entrance menu with a marker at the cursor, then the status lines and the last chat
 * lines. The controller pushes state in through the show and set methods, each of which repaints.
 * It shares its chat list with this frame, so lines it adds appear on the next repaint. Name and
 * chat input come from dialogs opened by this frame.
 */
package quavano.wana.view;

import quavano.wana.data.GameObject;
import quavano.wana.data.GraphicsLibrary;
import quavano.wana.data.Room;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * ゲーム画面。<br>
 * 入口画面ではキャラクターの一覧とカーソルを、ゲーム中は部屋の中の各ゲームオブジェクトを描く。<br>
 * チャットの行と、モニターが開いている時はプレイヤーの状態も描く。<br>
 * ダイアログはこのフレームが開き、入力された文字列をコントローラーに返す。
 */
public class GameFrame extends JFrame {
	/** 1マスの大きさ */
	private static final int CELL = 32;

	/** 部屋のマスの数 (RoomMapの部屋は10x10) */
	private static final int ROOM_SIZE = 10;

	/** 表示するチャットの行数 */
	private static final int CHAT_LINES = 5;

	/** 画像ライブラリ */
	private GraphicsLibrary graphicsLibrary;

	/** 表示中の部屋 (入口画面ではnull) */
	private Room room = null;

	/** 入口画面のキャラクター名の一覧 */
	private String[] menu = null;

	/** 入口画面のカーソル位置 */
	private int cursor = 0;

	/** チャットの行 */
	private ArrayList chatList = null;

	/** モニターに表示するプレイヤーの状態 (閉じている時はnull) */
	private String[] status = null;

	public GameFrame() {
		super("Wana");
		// Closing only fires window listeners, so the controller decides how the program ends.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JPanel panel = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				draw(g);
			}
		};
		// With 32-pixel cells this is 32 * 11 + 200 = 552 wide and 32 * 11 + 100 = 452 tall: room
		// with margin, side panel and five chat lines.
		panel.setPreferredSize(new Dimension(CELL * (ROOM_SIZE + 1) + 200, CELL * (ROOM_SIZE + 1) + 20 * CHAT_LINES));
		setContentPane(panel);
		pack();
		setResizable(false);
		setVisible(true);
		// draw touches graphicsLibrary only once a room is set, and room stays null until
		// showRoom.
		graphicsLibrary = new GraphicsLibrary();
	}

	private void draw(Graphics g) {
		if (room != null) {
			g.setColor(new Color(0xd8d0b0));
			// The floor starts half a cell in, so cell (1, 1) is drawn at 32 - 16 = 16, the same
			// corner.
			g.fillRect(CELL / 2, CELL / 2, CELL * ROOM_SIZE, CELL * ROOM_SIZE);
			ListIterator itr = room.getGameObjectList().listIterator();
			while (itr.hasNext()) {
				GameObject gameObject = (GameObject) itr.next();
				// マスは1から数える
				g.drawImage(graphicsLibrary.getImage(gameObject.getImageKey()),
						gameObject.getX() * CELL - CELL / 2, gameObject.getY() * CELL - CELL / 2, this);
			}
		} else if (menu != null) {
			g.setColor(Color.BLACK);
			for (int i = 0; i < menu.length; i++) {
				g.drawString((i == cursor ? "> " : "   ") + menu[i], CELL * 2, CELL * (i + 2));
			}
		}
		g.setColor(Color.BLACK);
		if (status != null) {
			for (int i = 0; i < status.length; i++) {
				g.drawString(status[i], CELL * (ROOM_SIZE + 1), CELL + 20 * i);
			}
		}
		if (chatList != null) {
			int first = Math.max(0, chatList.size() - CHAT_LINES);
			for (int i = first; i < chatList.size(); i++) {
				g.drawString((String) chatList.get(i), CELL / 2, CELL * (ROOM_SIZE + 1) + 20 * (i - first) + 10);
			}
		}
	}

	/**
	 * 入口画面を表示する
	 * @param menu キャラクター名の一覧
	 * @param cursor カーソル位置
	 */
	public void showEntrance(String[] menu, int cursor) {
		this.menu = menu;
		this.cursor = cursor;
		repaint();
	}

	/**
	 * 部屋を表示する
	 */
	public void showRoom(Room room) {
		this.room = room;
		repaint();
	}

	/**
	 * チャットの行のリストを設定する。行はコントローラーが加える。
	 */
	public void setChatList(ArrayList chatList) {
		this.chatList = chatList;
		repaint();
	}

	/**
	 * モニターの表示を設定する
	 * @param status 表示する行 (nullならモニターを閉じる)
	 */
	public void setStatus(String[] status) {
		this.status = status;
		repaint();
	}

	/**
	 * プレイヤー名を入力させる
	 * @return 入力された名前 (ダイアログを閉じた場合はnull)
	 */
	public String inputPlayerName() {
		return new PlayerNameInputDialog(this).getPlayerName();
	}

	/**
	 * チャットの文字列を入力させる
	 * @return 入力された文字列 (入力されなかった場合は空)
	 */
	public String inputChat() {
		return new ChatDialog(this).getChatMessage();
	}
}
