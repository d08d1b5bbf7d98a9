package quavano.wana.control;

/**
 * 当ソフトウェアにおけるコントロールプロトコール
 */
public class WanaControlProtcol {
    /** 移動 */
    public static final String MOVE = "cMV";
}
