package quavano.wana.data;

import quavano.wana.control.IWanaClient;
import quavano.wana.data.character.GameCharacter;
import quavano.wana.data.item.Trap;

import javax.swing.JComponent;

/**
 * ゲームオブジェクトクラス。<br>
 * 各ゲームオブジェクトを使用するにあたって実装する<br>
 * 基本的なインターフェースのクラスとなる。<br>
 * <br>
 * GameObjectを入れる場合、そのゲームオブジェクトがWanaClientを参照できるようにするため<br>
 * 取得部分を用意しておく。<br>
 */
public abstract class GameObject extends JComponent {
    /** オブジェクトのID */
    protected int objectID;

    /** オブジェクトのx方向の座標 */
    protected int x;

    /** オブジェクトのy方向の座標 */
    protected int y;

    /** 画像のキーとなる文字列 */
    protected String imageKey;

    /** 現在滞在中の部屋 */
    protected Room currentRoom;

    /** 各ゲームオブジェクトのアニメーション */
    protected Animation anim = new Animation(this);

    /** WanaClientの参照 */
    protected IWanaClient wana = null;

    /** このオブジェクトの持つ罠のオブジェクト */
    public Trap trap = null;

    /** アイテムステータス */
    private int itemStatus;

    /**
     * コントローラークライアントから受けとったコマンドの処理
     * @param command 命令コード
     * @see quavano.wana.control.WanaNetworkProtcol
     */
    public abstract void catchCommand(String command);

    /**
     * 衝突判定などのイベントが発生した時に呼び出されるメソッド。
     * @param character 衝突しているキャラクター
     */
    public abstract String actionMessage(GameCharacter character);

    /**
     * クライアント側で自動的に編集されるメソッド
     */
    public abstract int clockCount();

    /**
     * x座標の取得
     *
     * @return x座標
     */
    public int getX() {
        // Hides JComponent.getX; these coordinates come from the game fields, not the Swing
        // layout.
        return x;
    }

    /**
     * y座標の取得
     *
     * @return y座標
     */
    public int getY() {
        return y;
    }

    /**
     * 画像キーを取得する
     *
     * @return 画像キー
     */
    public String getImageKey() {
        return imageKey;
    }

    /**
     * 部屋番号をゲット
     */
    public int getRoomNum() {
        // Throws NullPointerException if no room has been set yet.
        return currentRoom.getRoomID();
    }

    /**
     * オブジェクトIDを取得する
     *
     * @return オブジェクトID
     */
    public int getObjectID() {
        return objectID;
    }

    /**
     * 現在滞在中のゲームルームを取得する
     *
     * @return 現在滞在しているルームのオブジェクト
     */
    public Room getCurrentRoom() {
        return currentRoom;
    }

    /**
     * x座標のセット
     *
     * @param setX x座標
     */
    public void setX(int setX) {
        x = setX;
    }

    /**
     * y座標のセット
     * @param setY y座標
     */
    public void setY(int setY) {
        y = setY;
    }

    /**
     * 画像ファイルのセット
     * 
     * @param setImageKey 画像キー
     */
    public void setImageKey(String setImageKey) {
        imageKey = setImageKey;
    }

    /**
     * オブジェクトIDのセット
     * @param setObjectID オブジェクトID
     */
    public void setObjectID(int setObjectID) {
        objectID = setObjectID;
    }

    /**
     * 現在の部屋をセットする
     * @param setRoom 現在滞在中のゲームルーム
     */
    public void setCurrentRoom(Room setRoom) {
        currentRoom = setRoom;
    }

    /**
     * このオブジェクトのutilityデータに罠アイテムの
     * オブジェクトをセットする
     * @param t 罠オブジェクト
     */
    public void setTrapObject(Trap t) {
        trap = t;
    }

    /**
     * この罠アイテムの持つ罠オブジェクトを返す
     * @return 罠オブジェクト
     */
    public Trap getTrapObject() {
        return trap;
    }

    /**
     * この罠アイテムに対してアニメーションの開始を命令する
     * @return 現在のアニメーションが完了しているかどうか
     */
    public boolean startAnimation() {
        // Each call moves one frame forward; it returns true once no frames remain.
        return anim.animation();
    }

    /**
     * WanaClientのセット
     *
     * @param w WanaClientの参照
     */
    public void setWanaClient(IWanaClient w) {
        wana = w;
    }
}
