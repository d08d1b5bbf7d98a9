package quavano.wana.control;

/**
 * 入口画面、ロビー画面などのキーイベントを受け取るためのインターフェース。<br>
 * コントローラーがこのインターフェースを実装するようにする。
 */
public interface IMenuKeyControl {
    /**
     * キーコントロールのメインの部分。キーから送られてくる文字列からその入力の意味を解釈する。<br>
     * <br>
     * 実装メソッドはロビー画面、入口画面で個々に持つ。
     * @param key キーから送られてくる文字列
     */
    public void catchKeyControl(String key);
}
