/*
 * Holds the constants of the game's text protocol: one-character command letters that head a
 * message (GameClock broadcasts GAME_CLOCK alone on each tick), int positions of fields within a
 * message, total message sizes, two-letter action codes and one-letter object kinds. Several
 * positions share a value, such as ROOM_NUMBER and ACT_NUMBER at 2, or OBJ_NUMBER, MSG_NUMBER and
 * INDEX_NUMBER at 3. A position therefore has meaning only together with the command letter that
 * chooses the message layout. Unlike the rest, the TOTAL_MSG sizes are not final, so a change to
 * one is seen by every reader.
 */
package quavano.wana.control;

/**
 * 当ソフトウェアにおいて利用されるネットワークプロトコール<br>
 */
public class WanaNetworkProtcol {
    /** ゲームのバージョン情報 */
    public static final int WP_VER = 100;

    /** 各プロトコルの名前 */
    // 最初のプロトコル
    public static final char START = 's';
    // ゲームクロックのコマンド
    public static final char GAME_CLOCK = 'g';
    // チャットのコマンド
    public static final char CHAT = 'z';
    // 同じチームのメンバーのみに送られるチャットのコマンド
    public static final char TEAMCHAT = 't';
    // キャラクターのコントロール
    public static final char CONTROL = 'c';
    // プレイヤーのオブジェクトを作成する
    public static final char MAKE_OBJECT = 'k';
    // プレイヤーへのコントロール
    public static final char CONTROL_PC = 'p';
    // ゲーム終了を伝えるプロトコール
    public static final char END = 'e';

    /** 
     * プロトコール番号
     * 
     * プロトコール番号とは現在位置のカーソルのその後の動向に関する
     * インデックス番号を指示する。
     * 例:プレイヤーの移動で部屋、プレイヤーが移動する
    */
    
    // END,START,GAME_CLOCKには番号は必要なし
    // チャットのコマンドに必要なプロトコール一覧
    public static final int CNT_NUMBER = 1;

    // room番号を判別するために使う
    public static final int ROOM_NUMBER = 2;

    // チャットのコマンドのサイズ
    public static int TOTAL_MSG2 = 3;

    // コントローラーの種類を表す。
    public static final int OBJ_NUMBER = 3;
    
    // 2種類のコントロールに必要なプロトコール一覧
    // 方法（プレイヤーがアニメーションを行う場合やアイテムを使う場合などの指定）を
    // 判別するために使う
    public static final int ACT_NUMBER = 2;

    // ５種類のコントロールに必要なプロトコール一覧
    // 新しく作られたオブジェクトのIDを判別するために使う
    public static final int MAKE_NUMBER = 1;
    // プレイヤーが何を作っているか判別するために使う
    public static final int MSG_NUMBER = 3;

    // プレイヤーのコントロールのコマンドのサイズ
    public static int TOTAL_MSG3 = 6;

    //パラメーターに関するプロトコール一覧
    // ルームの構成を表すマップのサイズ(とりあえず直書き)
    public static final int INDEX_NUMBER = 3;

    // ゲームロビーなどの形成に使うプロトコール
    // 名前などの文字情報を交換する際に使用される
    // ルームの名前をつける場合などに利用される
    // ゲームオブジェクトの作成に使われるプロトコール
    public static int TOTAL_MSG4 = 9;

    /** 2種類のコントローラーの動作<br>
     * 各文字コードは2文字
     */
    // アイテムの使用
    public static final String ACT_USE = "US";
    // 移動
    public static final String ACT_MOVE = "MV";
    // サーチ
    public static final String ACT_SEARCH = "SE";
    // 武器とアニメーションの使用
    public static final String ACT_ATTACK = "AT";
    // サーチにより罠を発見
    public static final String ACT_TRAP = "TR";
    // HPをセットする
    public static final String ACT_SETHP = "HP";
    // クロックを設定する
    public static final String ACT_STAT = "ST";
    // 得点を設定する
    public static final String ACT_SCORE = "SC";
    // アイテムを拾う
    public static final String ACT_PICK = "PK";
    // アイテムを落とす
    public static final String ACT_DROP = "DR";
    // 死ぬ
    public static final String ACT_DIE= "DE";
    // 方向
    public static final String ACT_DIRECTION = "DI";
    // 罠を設置する
    public static final String ACT_SETTRAP = "SP";
    // 罠を発見（サーチにより）
    public static final String ACT_TRAP_ANIM = "TM";
    
    /**
     * Two characters long like the ACT_ codes above, though it carries a PC_ prefix rather than
     * ACT_.
     */
    public static final String PC_REMOVE_ITEM = "RI";
    

    /** ５種類のコントローラーの動作<br>
     * 各文字コードは1文字
     */
    // プレイヤーの武器を作る
    public static final char OBJ_CHARACTER = 'C';
    // 部屋を作る
    public static final char OBJ_ROOM = 'R';
    // アイテムを作る
    public static final char OBJ_ITEM = 'I';
    // 部屋にアイテムを置く場合
    public static final char OBJ_ROOMITEM = 'i';
    // 部屋に罠を設置する場合
    public static final char OBJ_SETTRAP = 'T';
}
