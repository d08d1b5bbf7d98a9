package quavano.io;

import quavano.wana.control.IMenuKeyControl;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Same polling scheme as KeyControl, but with fixed arrow and Enter bindings for menus.
 */
public class MenuKeyControl extends Thread {

	//キーの監視先
	Component keyControlFrame;

	//監視したキーを格納
	volatile String pressedKey = " ";

	//キーコンフィグ
	private String upKey;
	private String downKey;
	private String rightKey;
	private String leftKey;
	private String ok;

	//SystemControlMessageを呼び出す準備。インターフェース
	IMenuKeyControl mkc;
	public void setInterface(IMenuKeyControl controler) {
		mkc = controler;
	}

	//キー監視先の設定
	private void setKeys(){

		//キー入力リスナーの作成
		KeyAdapter ka=new KeyAdapter(){

			//キー入力リスナーがキーがおされたのを検知した場合
			public void keyPressed(KeyEvent e){
				synchronized(MenuKeyControl.this){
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
		// Reference comparison with "", valid only because the clear below assigns that same literal.
		if(pressedKey!=""){
			// Any press is taken and cleared in one step under the listener's lock, matched or not,
			// so one press yields at most one callback and a key pressed during it is kept.
			String key;
			synchronized(this){
				key = pressedKey;
				pressedKey = "";
			}
			if(key.equals(upKey)){
				mkc.catchKeyControl("UP");
			}else if(key.equals(downKey)){
				mkc.catchKeyControl("DOWN");
			}else if(key.equals(leftKey)){
				mkc.catchKeyControl("LEFT");
			}else if(key.equals(rightKey)){
				mkc.catchKeyControl("RIGHT");
			}else if(key.equals(ok)){
				mkc.catchKeyControl("OK");
			}
		}
	}

	//スレッドの駆動
	public void run(){
		while(true){
			keyAction();
		}
	}

	// メニュー用の固定キーを設定する。
	private void keySetting() {
		upKey="Up";
		rightKey="Right";
		leftKey="Left";
		downKey="Down";
		ok="Enter";
	}

	//コンストラクタ
	public MenuKeyControl(Component frame,String threadName) {
		super(threadName);
		keyControlFrame=frame;
		keySetting();
		setKeys();
	}
}
