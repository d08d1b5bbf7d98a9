/*
 * Creates a fixed number of rooms up front and finds one by ID.
 */
package quavano.wana.data;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 全ての部屋のデータを管理するクラス。<br>
 * 指定された個数の部屋をあらかじめすべてインスタンス化しておく。
 */
public class RoomMap {
	/** 呼び出す部屋 */
	public Room room;

	/** 部屋のリスト */
	public ArrayList roomList = new ArrayList();

	/**
	 * コンストラクタ。<br>
	 * 使用する部屋の個数を入力し、部屋を作る。
	 */
	public RoomMap(int createRoom) {
		for (int i = 0; i < createRoom; i++) {
			room = new Room(10,
					10, i);
			roomList.add(room);
		}
	}

	/**
	 * IDが一致する部屋を返す。<br>
	 * 見つからない場合は直前に保持していた部屋を返す。
	 */
	public Room getRoom(int id) {
		ListIterator itr = roomList.listIterator();

		while (itr.hasNext()) {
			Room roomTmp = (Room) (itr.next());
			// There is no break, so a later match wins, and with no match the room last created or
			// last found is returned.
			if (roomTmp.getRoomID() == id) {
				room = roomTmp;
			}
		}

		return room;
	}
}
