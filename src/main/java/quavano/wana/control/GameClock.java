package quavano.wana.control;

import quavano.network.SocketServer;

/**
 * クライアントにゲーム終了まで(もしくは切断まで)無限にタイマーを送り続けるスレッド。
 */
class GameClock extends Thread {
    /** 通信に使用するサーバー */
    SocketServer soc;

    /** WanaServerの参照 */
    WanaServer wanaServer;

    /**
     * コンストラクタ。スレッドが開始する。
     * @param ss サーバー
     * @param ws WanaServerの参照
     */
    GameClock(SocketServer ss, WanaServer ws) {
        // The thread starts inside the constructor, so both fields must be assigned before start()
        // or run() could read null references.
        soc = ss;
        wanaServer = ws;
        start();
    }

    /**
     * タイマーを送信する
     * @see GameClock#soc
     */
    public void run() {
        while (true) {
            try {
                // メッセージプールがからでなければ送信する
                // Client messages add to the pool while holding the SocketServer lock, so holding
                // it here keeps them from landing between the send and the clear.
                synchronized (soc) {
                    if (!(wanaServer.getPoolMessage().equals(""))) {
                        soc.broadcast(wanaServer.getPoolMessage());
                        System.out.println("送信メッセージ" + wanaServer.getPoolMessage());

                        // 送信後メッセージプールをクリア
                        wanaServer.clearPoolMessage();
                    }
                }
                // 33msec休止
                sleep(33);

                // タイマーの送信
                soc.broadcast(String.valueOf(WanaNetworkProtcol.GAME_CLOCK));

                // クロックを計算
                wanaServer.catchClock();
            } catch (InterruptedException e) {
            }
        }
    }
}
