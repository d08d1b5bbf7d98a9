/*
 * Keeps a player's items in a HashMap keyed by object ID and hands them back by type: callers add
 * and remove by ID, then ask for a Weapon or a Trap, and get null when the ID holds another kind.
 */
package quavano.wana.control;

import quavano.wana.data.GameObject;
import quavano.wana.data.item.Trap;
import quavano.wana.data.item.Weapon;

import java.util.HashMap;

/**
 * プレイヤーの持つアイテムリスト<br>
 * プレイヤーはこのアイテムリストからアイテムを検索し、<br>
 * アイテム効果を使用する。
 */
class PlayerItemList {
    /** プレイヤーアイテムの追加に利用するマップ */
    private HashMap playerItemMap = new HashMap();

    /**
     * コンストラクタ
     */
    public PlayerItemList() {
    }

    /**
     * アイテムを追加する
     * @param gameObject アイテムのローカルオブジェクト
     */
    public void addItem(GameObject gameObject) {
        // Adding a second object with the same ID replaces the first.
        playerItemMap.put(new Integer(gameObject.getObjectID()), gameObject);            
    }
    
    /**
     * アイテムを削除する
     * @param objectID 削除するアイテムのサーバーID
     * @see PlayerItemList#playerItemMap
     */
    public void removeItem(int objectID) {
        playerItemMap.remove(new Integer(objectID));        
    }
    
    /**
     * アイテムIDから武器を検索する
     * @param id 武器のオブジェクトID
     * @return 検索した武器のWeaponオブジェクト
     * @see PlayerItemList#playerItemMap
     */
    public Weapon callWeaponItem(int id) {
        Weapon weapon = null;
        // instanceof is false both for an absent ID and for a non-Weapon item, so either case
        // prints a message and returns null.
        if(playerItemMap.get(new Integer(id)) instanceof Weapon) {
            weapon = (Weapon)playerItemMap.get(new Integer(id));            
        }
        else {
            System.out.println(id + "の武器アイテムは存在しません");
        }
        
        return weapon;
    }
    
    /**
     * アイテムIDから罠を検索する
     * @param id 罠のオブジェクトID
     * @return 検索した罠のTrapオブジェクト
     * @see PlayerItemList#playerItemMap
     */
    public Trap callTrapItem(int id) {
        Trap trap = null;
        // Same check as for weapons: an absent ID or a non-Trap item gives null.
        if(playerItemMap.get(new Integer(id)) instanceof Trap) {
            trap = (Trap)playerItemMap.get(new Integer(id));            
        }
        else {
            System.out.println(id + "の罠アイテムは存在しません");
        }
        
        return trap;
    }
}
