package quavano.wana.control;

/**
 * プレイヤーのコントロールに使用するインターフェース。<br>
 * Playerクラスはこの通信に使用するインターフェースを実装する。
 */
public interface IPlayerControl {    
    /**
     * Playerの動作などをサーバーに転送する。<br>
     * このメソッドは接続時点のコントローラーごとに実装される。
     * @param str サーバーに転送する文字列
     */
    public void sendToServer(String str);

}
