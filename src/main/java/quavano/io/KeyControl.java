package quavano.io;

import quavano.wana.control.KeyboardControler;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Polls pressedKey in a busy loop on its own thread, while the AWT listener writes it from the
 * event thread; only the last key pressed between polls is acted on.
 */
public class KeyControl extends Thread {

	//キーの監視先
	Component keyControlFrame;

	//監視したキーを格納
	public volatile String pressedKey=" ";

	//キーコンフィグ
	public String upKey;
	public String downKey;
	public String rightKey;
	public String leftKey;

	public String attackKey;
	public String actionKey;
	public String selectItemKey;
	public String chatKey;

	public String monitorKey;

	//SystemControlMessageを呼び出す準備。インターフェース
	KeyboardControler kc;
	public void setInterface(KeyboardControler controler) {
		kc = controler;
	}

	//キー監視先の設定
	private void setKeys(){

		//キー入力リスナーの作成
		KeyAdapter ka=new KeyAdapter(){

			//キー入力リスナーがキーがおされたのを検知した場合
			public void keyPressed(KeyEvent e){
				synchronized(KeyControl.this){
					pressedKey = KeyEvent.getKeyText(e.getKeyCode());
				}
			}
		};
		//設定したキーのリスナーをframeに登録
		keyControlFrame.addKeyListener(ka);
		keyControlFrame.requestFocus();

	}

	//キーが押された時の処理
	public void keyAction(){
		// Compares references, not contents; this holds only because the clear below assigns the same
		// "" literal, while the initial " " counts as a key and is consumed on the first pass.
		if(pressedKey!=""){
			// Takes the key and clears it in one step under the listener's lock, whether or not it
			// matches a binding, so each press fires at most one action and a key pressed during that
			// action is kept for the next pass.
			String key;
			synchronized(this){
				key = pressedKey;
				pressedKey = "";
			}
			if(key.equals(upKey)){
				kc.catchKeyControl("MOVE_UP");
			}else if(key.equals(downKey)){
				kc.catchKeyControl("MOVE_DOWN");
			}else if(key.equals(leftKey)){
				kc.catchKeyControl("MOVE_LEFT");
			}else if(key.equals(rightKey)){
				kc.catchKeyControl("MOVE_RIGHT");
			}else if(key.equals(attackKey)){
				kc.catchKeyControl("ATTACK");
			} else if (key.equals(actionKey)) {
				kc.catchKeyControl("ACTION");
			} else if (key.equals(selectItemKey)) {
				kc.catchKeyControl("ITEM_SELECT");
			} else if(key.equals(chatKey)) {
				kc.catchKeyChat();
			} else if (key.equals(monitorKey)) {
				kc.catchKeyControl("MONITOR");
			}
		}
	}

	//スレッドの駆動
	public void run(){
		while(true){
			keyAction();
		}
	}

	// wana.confファイルを読み込み、キーを設定する。
	private void keySetting() {
		File searchFile = new File("wana.conf");
		if (searchFile.exists()) {
			try (FileInputStream in = new FileInputStream("wana.conf")) {
				Properties prop = new Properties();
				// A key missing from the file leaves its field null, and equals(null) is false, so
				// that action can never fire.
				prop.load(in);

				upKey = prop.getProperty("up"); //上移動。
				rightKey = prop.getProperty("right"); //右移動。
				leftKey = prop.getProperty("left"); //左移動。
				downKey = prop.getProperty("down"); //下移動。
				attackKey = prop.getProperty("attack"); //攻撃。
				actionKey = prop.getProperty("action"); //アクション。
				selectItemKey = prop.getProperty("item"); //アイテム選択。
				chatKey = prop.getProperty("chat"); //チャット呼び出し。
				monitorKey = prop.getProperty("monitor"); //モニター。
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The defaults are key texts as returned by KeyEvent.getKeyText, so "Enter" matches
			// the Enter key.
			System.out.println("キーコンフィグファイルが見つかりません。デフォルトのキーバインドを適用します。");
			upKey="W";
			rightKey="D";
			leftKey="A";
			downKey="S";
			attackKey="1";
			actionKey="2";
			selectItemKey="3";
			chatKey="Enter";
			monitorKey="M";
		}
	}

	//コンストラクタ
	public KeyControl(Component frame,String threadName) {
		super(threadName);
		keyControlFrame=frame;
		// Bindings are set before the listener is registered, so no press is compared against
		// unset keys.
		keySetting();
		setKeys();

	}

}
