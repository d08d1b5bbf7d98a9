/*
 * Holds the objects of one room in a list and finds them by object ID or by cell, always returning
 * the first match in insertion order. Positions are cells from 1 to width and 1 to height, and
 * moveJudgment uses them to report whether a cell is blocked.
 */
package quavano.wana.data;

import quavano.wana.data.character.GameCharacter;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 部屋クラス。<br>
 * 部屋の中にあるゲームオブジェクトを管理する。<br>
 * 座標は横が1から幅まで、縦が1から高さまで。
 */
public class Room {
	/** 部屋の横幅 */
	private int width;

	/** 部屋の縦幅 */
	private int height;

	/** 部屋のID */
	private int roomID;

	/** 部屋の中のゲームオブジェクト */
	private ArrayList gameObjectList = new ArrayList();

	public Room(int width, int height, int roomID) {
		this.width = width;
		this.height = height;
		this.roomID = roomID;
	}

	public int getRoomID() {
		return roomID;
	}

	/**
	 * ゲームオブジェクトを座標(x,y)に置く
	 */
	public void addObject(GameObject gameObject, int x, int y) {
		// The object records its own cell and room; the list only keeps the order.
		gameObject.setX(x);
		gameObject.setY(y);
		gameObject.setCurrentRoom(this);
		gameObjectList.add(gameObject);
	}

	/**
	 * ゲームオブジェクトを部屋から取り除く。オブジェクトの現在の部屋はそのまま。
	 */
	public void removeObject(int objectID) {
		// With an unknown ID callObject gives null and ArrayList.remove finds nothing to remove,
		// so the list is unchanged.
		gameObjectList.remove(callObject(objectID));
	}

	/**
	 * IDが一致するゲームオブジェクトを返す。見つからない場合はnull。
	 */
	public GameObject callObject(int objectID) {
		ListIterator itr = gameObjectList.listIterator();
		while (itr.hasNext()) {
			GameObject gameObject = (GameObject) itr.next();
			if (gameObject.getObjectID() == objectID) {
				return gameObject;
			}
		}
		return null;
	}

	/**
	 * IDが一致するゲームオブジェクトにコマンドを渡す
	 */
	public void callObject(int objectID, String command) {
		GameObject gameObject = callObject(objectID);
		if (gameObject != null) {
			gameObject.catchCommand(command);
		}
	}

	/**
	 * Returns the live list, which GameFrame iterates when drawing.
	 */
	public ArrayList getGameObjectList() {
		return gameObjectList;
	}

	/**
	 * 座標(x,y)にいるゲームオブジェクトを返す。いない場合はnull。
	 */
	public GameObject getObjectAt(int x, int y) {
		ListIterator itr = gameObjectList.listIterator();
		while (itr.hasNext()) {
			GameObject gameObject = (GameObject) itr.next();
			if (gameObject.getX() == x && gameObject.getY() == y) {
				return gameObject;
			}
		}
		return null;
	}

	/**
	 * キャラクターが座標(x,y)に移動できるかを判定する
	 * @return true:移動できない(部屋の外、または他のオブジェクトがある)
	 */
	public boolean moveJudgment(GameCharacter character, int x, int y) {
		// In a 10 by 10 room, (11, 5) and (0, 5) are blocked as outside, and any occupied cell is
		// blocked too.
		return x < 1 || x > width || y < 1 || y > height || getObjectAt(x, y) != null;
	}
}
