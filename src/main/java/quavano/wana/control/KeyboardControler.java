package quavano.wana.control;

/**
 * 従来のキーコントローラー。<br>
 * ゲームフィールドではこのKeyboardControlerを使用するが、<br>
 * この設定に関しては変更しなくてもいい。<br>
 * アンリアルトーナメントのような方式（WSADを使用して移動するような方式）はこのような<br>
 * インターフェースを用意し、キーボードコントローラーを用意することで対応する。
 */
public interface KeyboardControler {
    /**
     * キーコントロールを感知する
     */
    public void catchKeyControl(String key);    
    
    /**
     * チャットを開始する
     */
    public void catchKeyChat();  
}
