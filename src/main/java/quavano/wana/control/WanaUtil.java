package quavano.wana.control;

/**
 * Wana用便利メソッドクラス。
 */
public class WanaUtil {
    /**
     * 受け取った引数[number]を36進数で表し、[colum]の桁数まで0で埋めたものを作成する<br>
     * [number] = 1234 [colum] = 6 なら返り値は 0000ya となる。<br>
     * 返り値の桁が指定の[colum]以上となる場合[colum]は変更しない。
     * @param number 数値
     * @param colum 桁数
     * @return 0で埋めた36進数の文字列
     */
    public static String normalization(int number, int colum) {
        // Negative numbers keep their '-' sign, which counts toward the width; when the value is
        // already wider than colum, nothing is added and nothing is cut.
        String tmpNum = Integer.toString(number, 36);
        String tmpString = "";

        // Example: 1234 in base 36 is "ya" (34*36+10), so with colum 6 four zeros are prefixed to
        // give "0000ya".
        int tmp = colum - tmpNum.length();
        for (int i = 0; i < tmp; i++) {
            tmpString = "0" + tmpString;
        }

        tmpNum = tmpString + tmpNum;

        return tmpNum;
    }

    /**
     * [array]の中に[key]となるキー値があるかを調べる。<br>
     * 同じ値が2つ以上存在する場合最初に見つけたものだけ検索する。<br>
     * @param array 任意のint型の配列
     * @param key array内を探索するキー値
     * @return 配列の中に[key]があるなら配列内の順番。なければ-1
     */
    public static int arraySearch(int[] array,int key) {
        final int NONE = -1;

        int i=0;
        // A linear scan that returns the first match; an empty array gives -1.
        for(i=0;i<array.length;i++) {
            if(array[i]==key) {
                return i;
            }
        }
        
        return NONE;
    }
}
