package quavano.wana.control;

import quavano.wana.data.GameObject;
import quavano.wana.data.item.Weapon;

/**
 * プレイヤーがアイテムを所持するためのインターフェース
 */
public interface SetItemInterface {
    /**
     * アイテムを所持する。
     * @param item プレイヤーが持つローカルオブジェクト
     */
    public void setItem(GameObject item);
    
    /**
     * 現在の武器を変更する。
     * @param weapon 武器
     */
    public void setCurrentWeapon(Weapon weapon);
    
    /**
     * デフォルトの武器を持つ（武器リストがなくなった時に発動）
     */
    public void setDefaultWeapon();
    
    /**
     * 点数をクライアント側のコントローラーに送る
     */
    public void setScore(int score);
}
