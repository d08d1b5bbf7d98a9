/*
 * Plays short frame sequences for a game object by swapping its image key. initAnimation or
 * initTrapAnimation fills a list of keys and sets a frame count, then each animation() call shows
 * one frame and counts down until it reports true. Frame keys are built by dropping the last two
 * characters of the current key and appending a two-digit frame number.
 */
package quavano.wana.data;

import quavano.wana.data.character.GameCharacter;

import java.util.ArrayList;

/**
 * 各ゲームオブジェクトのアニメーションに使用するクラス
 */
public class Animation {
    /** アニメーション一覧 */
    private ArrayList animationImage = new ArrayList(9);

    /** このアニメーションを所有するゲームオブジェクト */
    private GameObject gameObject = null;

    /** アニメーションの呼び出し回数 */
    private int animationCount = 0;

    /**
     * コンストラクタ。このコンストラクタでゲームオブジェクトを取得する
     */
    Animation(GameObject go) {
        // The owner is fixed here, and every later call reads and writes this object's image key.
        gameObject = go;
    }

    /**
     * ゲームオブジェクトの保有するアニメーションを表示し、
     * 表示するアニメーションがなくなった場合trueを返す
     *
     * @return 返り値 true:アニメーション終了  false:アニメーション続行
     */
    public boolean animation() {
        boolean flag = false;
        if (animationCount > 0) {
            // Frames play from the end of the list: with count 2 the first call shows index 1, the
            // next shows index 0, and the third returns true without changing the image.
            gameObject.setImageKey( (String) animationImage.get(animationCount - 1));
            animationCount--;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     *
     * ゲームオブジェクトのアニメーションを初期化する
     * @param anim アニメーション種類 (1:攻撃 2:サーチ)
     */
    public void initAnimation(int anim) {
        // The owner must be a GameCharacter here, or the cast throws ClassCastException.
        int direction = ( (GameCharacter) gameObject).getDirection();

        // Clearing first keeps frames from an earlier sequence out of this one.
        animationImage.clear();

        switch (anim) {
            case 1:
                if (direction == 0) {
                    // For an attack facing direction 0 with key "abc01", the list becomes "abc07",
                    // "abc06", and because playback runs backward "abc06" shows first, then
                    // "abc07".
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "07");
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "06");
                } else if (direction == 1) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "09");
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "08");
                } else if (direction == 2) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "11");
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "10");
                } else if (direction == 3) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "13");
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "12");
                }
                animationCount = 2;
                break;
            case 2:
                if (direction == 0) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "14");
                } else if (direction == 1) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "15");
                } else if (direction == 2) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "16");
                } else if (direction == 3) {
                    animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "17");
                }
                // A search has one frame, so one animation() call shows it and the next returns
                // true.
                animationCount = 1;
                break;
        }

    }

    /**
     * 罠のアニメーションを初期化する
     * @param go 罠を作動させたオブジェクト
     */
    public void initTrapAnimation(GameObject go) {
        animationCount = 2;

        animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "02");
        animationImage.add(gameObject.getImageKey().substring(0, gameObject.getImageKey().length() - 2) + "01");

        // 罠が作動したのでもう一度設置する
        Room room = go.getCurrentRoom();
        // The room is set on the trap before it is added back to that room at the triggering
        // object's coordinates.
        gameObject.setCurrentRoom(room);
        room.addObject(gameObject, go.getX(), go.getY());
    }
}
