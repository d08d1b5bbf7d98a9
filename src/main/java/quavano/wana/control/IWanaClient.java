package quavano.wana.control;

import quavano.wana.data.GameObject;

/**
 * 各部屋、プレイヤーのアニメーションから部屋へ戻すようにするための<br>
 * インターフェース。<br>
 * WanaClient(コントローラー)はこのインターフェースを実装する
 */
public interface IWanaClient {
    /**
     * ゲームオブジェクトをアニメーションリストに加える
     */
    public void addAnimationList(GameObject go);
}
