package quavano.wana.data;

/**
 * プレイヤーが現在の部屋にいない場合<br>
 * （メソッドの処理を終了しなければならない場合）に<br>
 * 利用される例外処理。<br>
 * 主に部屋変更の際の問題が発生するのを防ぐために<br>
 * インスタンス化される。<br>
 * 
 */
class NotInRoomException extends Exception {
}
