/*
 * Splits one message, a connection ID digit followed by a client message, into fields at fixed
 * offsets and calls the WanaServer receive method chosen by the kind character at index 1.
 */
package quavano.wana.control;

/**
 * WanaServerが受け取ったメッセージを種類ごとにWanaServerへ振り分けるクラス。<br>
 * メッセージは 接続ID(1桁) + 種類(1) + 部屋番号(2) + オブジェクトID(3) + 本文の長さ(3) + 本文。<br>
 * 数値は36進数。
 */
class ServerCommandDistribute {
	private WanaServer wanaServer;

	ServerCommandDistribute(WanaServer wanaServer) {
		this.wanaServer = wanaServer;
	}

	/**
	 * メッセージを1つ処理する。WanaServer.receiveMessageのロックの中で受け取った順に呼ばれる。
	 * @param message 接続IDを先頭に付けたメッセージ
	 */
	public void setMessageQueue(String message) {
		// The connection ID is one decimal digit, while room number and object ID are base 36; the
		// body starts after the header plus the one prepended digit.
		int connectionID = Integer.parseInt(message.substring(0, 1));
		int roomNum = Integer.parseInt(message.substring(2, 4), 36);
		int objectID = Integer.parseInt(message.substring(4, 7), 36);
		String body = message.substring(1 + WanaNetworkProtcol.TOTAL_MSG4);

		// Kinds other than these four are ignored.
		switch (message.charAt(1)) {
			case WanaNetworkProtcol.START:
				wanaServer.receiveStart(connectionID, Integer.parseInt(body.substring(0, 1)), body.substring(1));
				break;
			case WanaNetworkProtcol.CONTROL:
				wanaServer.receiveControl(connectionID, roomNum, objectID, body);
				break;
			case WanaNetworkProtcol.CHAT:
				wanaServer.receiveChat(connectionID, body);
				break;
			case WanaNetworkProtcol.END:
				wanaServer.receiveEnd(connectionID, roomNum, objectID);
				break;
		}
	}
}
