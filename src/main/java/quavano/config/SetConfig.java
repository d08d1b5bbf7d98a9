/*
 * Shows a window for editing an IP address and nine key bindings, which are stored as properties
 * in wana.conf in the working directory. The constructor wires focus listeners, loads the file
 * into the fields, then lays out and shows the window. Focusing a key field records its position
 * in textIndex and points tf at it. Each key press then writes that key's name into the field and
 * clears the same name from the other eight fields. OK validates through settingCheck and saves
 * through fileOutPut before exiting, while RESET reloads the file.
 */
package quavano.config;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * All state lives in shared fields: pressedKey and tf are rewritten on each focus or key press,
 * and textIndex links the focused field to its position 0 to 8 in textList and in settingCheck's
 * order.
 */
class SetConfig extends JFrame{
	String pressedKey = "";
	/**
	 * Raw list refilled by setTextList before each duplicate scan; textCheck reads only indexes 0
	 * to 8.
	 */
	ArrayList textList = new ArrayList();
	JTextField tf;
	/**
	 * Not in textList, so key presses never clear it; it is checked only for being empty.
	 */
	JTextField iptf = new JTextField(14);
	JTextField uptf = new JTextField(8);
	JTextField downtf = new JTextField(8);
	JTextField righttf = new JTextField(8);
	JTextField lefttf = new JTextField(8);
	JTextField attacktf = new JTextField(8);
	JTextField actiontf = new JTextField(8);
	JTextField itemtf = new JTextField(8);
	JTextField monitortf = new JTextField(8);
	JTextField chattf = new JTextField(8);
	JButton ok;
	JButton reset;
	Container cp;
	int textIndex;
	
	SetConfig(){
		super("キーコンフィグ");
		setSize(400,300);
		setResizable(false);
		//閉じる操作を設定
		addWindowListener(new WindowAdapter(){
					public void windowClosing(WindowEvent e){
						// Closing the window ends the process without saving any edits.
						System.exit(0);
					}
				});
		cp = getContentPane(); //取得
		
		setTextField(); //テキストフィールドの初期設定
		// Loads before the window is shown so the saved values appear at once; if wana.conf is
		// missing, every field starts empty.
		fileInPut(); //コンフィグファイルから表示
		configFrameInit(); //設定ウィンドウの作成
	}
	
	private void configFrameInit(){
		JLabel lip = new JLabel("IPアドレス");
		JLabel lup = new JLabel("上");
		JLabel ldown = new JLabel("下");
		JLabel lright = new JLabel("右");
		JLabel lleft = new JLabel("左");
		JLabel lattack = new JLabel("ATTACK");
		JLabel laction = new JLabel("ACTION");
		JLabel litem = new JLabel("ITEM");
		JLabel lmonitor = new JLabel("MONITOR");
		JLabel lchat = new JLabel("CHAT");
		ok = new JButton("OK");
		ok.setPreferredSize(new Dimension(75,30));
		reset = new JButton("RESET");
		reset.setPreferredSize(new Dimension(75,30));
		
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// settingCheck returns 0 when all is valid, 1 for a repeated key and 2 for a blank
				// field or empty IP; it is called twice here, but nothing changes between the
				// calls, so both agree.
				if( settingCheck() == 1){//重複チェック
					JOptionPane.showMessageDialog(
						null,
						"同じキーを割り当てないでください",
						"警告",
						JOptionPane.INFORMATION_MESSAGE
					);
				}
				else if(settingCheck() == 2){//空欄チェック
					JOptionPane.showMessageDialog(
						null,
						"空欄があります",
						"警告",
						JOptionPane.INFORMATION_MESSAGE
					);
				}
				else{
					// Writes only if wana.conf already exists. Otherwise a message is printed and
					// the program still exits below. If writing fails, the window stays open.
					if(fileOutPut())//書き込む
					System.exit(0);//プログラム終了
				}
			}
		});
		ok.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				// Enter on the focused OK button runs the same check-and-save path as a click. The
				// listener is added on the first focus gain only, so one Enter runs it once.
				if(ok.getKeyListeners().length == 0)
				ok.addKeyListener(new KeyListener(){
					// The checks and messages copy the click handler above, so a change to
					// validation has to be made in both places.
					public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ENTER){
							if( settingCheck() == 1){//重複チェック
								JOptionPane.showMessageDialog(
									null,
									"同じキーを割り当てないでください",
									"警告",
									JOptionPane.INFORMATION_MESSAGE
								);
							}
							else if(settingCheck() == 2){//空欄チェック
								JOptionPane.showMessageDialog(
									null,
									"空欄があります",
									"警告",
									JOptionPane.INFORMATION_MESSAGE
								);
							}
							else{
								if(fileOutPut())//書き込む
								System.exit(0);//プログラム終了
							}
						}
					}
					public void keyTyped(KeyEvent e){}
					public void keyReleased(KeyEvent e){}
				});
			}
		});
		reset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				fileInPut();//ファイルの値に再初期化する
			}
		});
		reset.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				// Enter on the focused RESET button reloads the file, like a click.
				if(reset.getKeyListeners().length == 0)
				reset.addKeyListener(new KeyListener(){
					public void keyPressed(KeyEvent e){
						if(e.getKeyCode() == KeyEvent.VK_ENTER){
							fileInPut();//ファイルの値に再初期化する
						}
					}
					public void keyTyped(KeyEvent e){}
					public void keyReleased(KeyEvent e){}
				});
			}
		});
		// Labels sit in columns 0 and 2 with their fields in columns 1 and 3, giving two bindings
		// per row; the IP label and field each span two columns in row 0, and the buttons take row
		// 6.
		GridBagLayout gb = new GridBagLayout();
		cp.setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		//ＩＰアドレスの表示用
		c.gridx = 0;c.gridy = 0;
		c.gridwidth = 2;c.gridheight = 1;
		// These insets and the EAST anchor stay in c and so apply to every later component, as no
		// later step resets them.
		c.insets = new Insets(4,4,4,4);
		c.anchor = GridBagConstraints.EAST;
		gb.setConstraints(lip,c);
		cp.add(lip);
		
		//上の表示
		c.gridx = 0;c.gridy = 1;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lup,c);
		cp.add(lup);
		//下の表示
		c.gridx = 2;c.gridy = 1;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(ldown,c);
		cp.add(ldown);
		//右の表示
		c.gridx = 0;c.gridy = 2;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lright,c);
		cp.add(lright);
		//左の表示
		c.gridx = 2;c.gridy = 2;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lleft,c);
		cp.add(lleft);
		//ATTACKの表示
		c.gridx = 0;c.gridy = 3;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lattack,c);
		cp.add(lattack);
		//ACTIONの表示
		c.gridx = 2;c.gridy = 3;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(laction,c);
		cp.add(laction);
		//ITEMの表示
		c.gridx = 0;c.gridy = 4;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(litem,c);
		cp.add(litem);
		//MONITORの表示
		c.gridx = 2;c.gridy = 4;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lmonitor,c);
		cp.add(lmonitor);
		//CHATの表示
		c.gridx = 0;c.gridy = 5;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lchat,c);
		cp.add(lchat);
		//ＩＰアドレスのテキストフィールドの表示
		c.gridx = 2;c.gridy = 0;
		c.gridwidth = 2;c.gridheight = 1;
		gb.setConstraints(iptf,c);
		cp.add(iptf);

		//上のテキストフィールドの表示
		c.gridx = 1;c.gridy = 1;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(uptf,c);
		cp.add(uptf);
		//下のテキストフィールドの表示
		c.gridx = 3;c.gridy = 1;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(downtf,c);
		cp.add(downtf);
		//右のテキストフィールドの表示
		c.gridx = 1;c.gridy = 2;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(righttf,c);
		cp.add(righttf);
		//左のテキストフィールドの表示
		c.gridx = 3;c.gridy = 2;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(lefttf,c);
		cp.add(lefttf);
		//ATTACKのテキストフィールドの表示
		c.gridx = 1;c.gridy = 3;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(attacktf,c);
		cp.add(attacktf);		
		//ACTIONのテキストフィールドの表示
		c.gridx = 3;c.gridy = 3;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(actiontf,c);
		cp.add(actiontf);
		//ITEMのテキストフィールドの表示
		c.gridx = 1;c.gridy = 4;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(itemtf,c);
		cp.add(itemtf);		
		//MONITORのテキストフィールドの表示
		c.gridx = 3;c.gridy = 4;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(monitortf,c);
		cp.add(monitortf);
		//CHATのテキストフィールドの表示
		c.gridx = 1;c.gridy = 5;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(chattf,c);
		cp.add(chattf);		
		//okボタンを配置
		c.gridx = 2;c.gridy = 6;
		c.gridwidth = 1;c.gridheight = 1;
		c.anchor = GridBagConstraints.EAST;
		gb.setConstraints(ok,c);
		cp.add(ok);		
		//resetボタンの配置
		c.gridx = 3;c.gridy = 6;
		c.gridwidth = 1;c.gridheight = 1;
		gb.setConstraints(reset,c);
		cp.add(reset);		
		// pack replaces the 400 by 300 size set in the constructor with the layout's preferred
		// size.
		pack();//コンポーネント配置後に再構築
		setVisible(true);
	}
	private void setTextField(){
		//テキストフィールドをフォーカス可能にする
		iptf.setFocusable(true);
		uptf.setFocusable(true);
		downtf.setFocusable(true);
		righttf.setFocusable(true);
		lefttf.setFocusable(true);
		attacktf.setFocusable(true);
		actiontf.setFocusable(true);
		itemtf.setFocusable(true);
		monitortf.setFocusable(true);
		chattf.setFocusable(true);
		//キー設定用のテキストフィールドにフォーカス時の処理を付ける
		uptf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				// textIndex must match the field's position in setTextList so textCheck skips the
				// field being edited.
				textIndex = 0;
				settingAction(uptf);
			}
		});
		downtf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 1;
				settingAction(downtf);
			}
		});
		righttf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 2;
				settingAction(righttf);
			}
		});
		lefttf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 3;
				settingAction(lefttf);
			}
		});
		attacktf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 4;
				settingAction(attacktf);
			}
		});
		actiontf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 5;
				settingAction(actiontf);
			}
		});
		itemtf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 6;
				settingAction(itemtf);
			}
		});
		monitortf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 7;
				settingAction(monitortf);
			}
		});
		chattf.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent fe){
				textIndex = 8;
				settingAction(chattf);
			}
		});
	}
	
	final void settingAction(JTextField textf){
		// The listener below reads tf when a key is pressed, so it acts on the most recently
		// focused field. Each field gets it on its first focus gain only.
		tf = textf;
		if(tf.getKeyListeners().length == 0)
		tf.addKeyListener(new KeyListener(){
			//押されたキーを文字で返す
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE){
					// Consumed so that the field's own Backspace binding does not cut the name.
					e.consume();
					pressedKey = "Backspace";
				}
				else{
					// Other keys are stored as the name getKeyText gives for the key code, so keys
					// that type no character, such as arrows or Shift, can be bound too.
					tf.setKeymap(null);//Backspace以外のキーがおされたなら何もするな
					pressedKey = KeyEvent.getKeyText(e.getKeyCode());
				}
				// Runs before setText so the scan compares against the other fields' old text: if
				// up holds W and W is pressed in the down field (index 1), up is cleared and down
				// then shows W.
				textCheck(textIndex);//重複しているキーを消す
				// The field's whole text is replaced on each press, so it always holds exactly one
				// key name.
				tf.setText(pressedKey);
			}
			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
		});	
	}
	
	
	final void fileInPut(){//読み込む内容をここでファイル名とともに指定
		File searchFile = new File("wana.conf");//ディレクトリを一緒にするなら指定して
		if(searchFile.exists()){//ファイルがある場合だけ
			// The file is parsed fully before any field is set, so a read error leaves every field
			// as it was; a key missing from the file gives null, which setText treats as clearing
			// the field.
			try(FileInputStream in = new FileInputStream("wana.conf")){//ここでもディレクトリ等指定
				Properties prop = new Properties();
				prop.load(in);
				//読み込む内容
				iptf.setText(prop.getProperty("ip"));
				uptf.setText(prop.getProperty("up"));
				downtf.setText(prop.getProperty("down"));
				righttf.setText(prop.getProperty("right"));
				lefttf.setText(prop.getProperty("left"));
				attacktf.setText(prop.getProperty("attack"));
				actiontf.setText(prop.getProperty("action"));
				itemtf.setText(prop.getProperty("item"));
				monitortf.setText(prop.getProperty("monitor"));
				chattf.setText(prop.getProperty("chat"));
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		else{
			System.out.println("キーコンフィグファイルが見つかりません");
		}
	}

	final boolean fileOutPut(){//書き込む内容をここで指定
		// No new file is created. Saving requires wana.conf to be present already. Returns false
		// only when writing fails.
		File searchFile = new File("wana.conf");
		if(searchFile.exists()){
			// Opening the stream empties the file, and prop holds only these ten keys, so any
			// other entries in wana.conf are dropped on save.
			try(FileOutputStream out = new FileOutputStream("wana.conf")){
				Properties prop = new Properties();
				prop.setProperty("ip", iptf.getText());
				prop.setProperty("up", uptf.getText());
				prop.setProperty("down", downtf.getText());
				prop.setProperty("right", righttf.getText());
				prop.setProperty("left", lefttf.getText());
				prop.setProperty("attack", attacktf.getText());
				prop.setProperty("action", actiontf.getText());
				prop.setProperty("item", itemtf.getText());
				prop.setProperty("monitor", monitortf.getText());
				prop.setProperty("chat", chattf.getText());
				prop.store(out,"IP&KeyConfig");
			}
			catch (Exception e) { e.printStackTrace(); return false; }
		}
		else{
			System.out.println("キーコンフィグファイルが見つかりません");
		}
		return true;
	}

	/**
	 * Returns 0 when valid, 1 when a key is used twice and 2 when anything is blank.
	 */
	final int settingCheck(){//設定ミスがないか確認
		String[] strCheck = new String[9];
		int intCheck = 0;
		//キーの配列
		strCheck[0] = uptf.getText();
		strCheck[1] = downtf.getText();
		strCheck[2] = righttf.getText();
		strCheck[3] = lefttf.getText();
		strCheck[4] = attacktf.getText();
		strCheck[5] = actiontf.getText();
		strCheck[6] = itemtf.getText();
		strCheck[7] = monitortf.getText();
		strCheck[8] = chattf.getText();

		//入力キーをチェック
		if(!iptf.getText().equals("")){//IPアドレスが空欄でないなら
			for(int i = 0; i < 9;i++){
				for(int j = 0;j < 9;j++){
					// A blank sets 2 even after a duplicate was found, and once intCheck is
					// nonzero no further duplicate is recorded, so any blank gives 2 and 1 comes
					// back only when all nine fields are filled. Example: up and down both W with
					// chat blank sets 1 at i=0, then 2 at i=8.
					if(strCheck[i].equals("")){
						//空欄ならエラー
						intCheck = 2;
					}
					else if(!(i == j)){//同じ配列の時除外
						if(intCheck == 0){//既にエラーの時は除外
							if(strCheck[i].equals(strCheck[j])){
								//同じキーが指定されたならエラー
								intCheck = 1;
							}
						}
					}
				}
			}//intCheckを返す
		}
		else{//IPアドレスが空欄なら、
			intCheck = 2;//空欄エラー
		}
		return intCheck;
	}
	//重複キーチェック
	private void textCheck(int j){//押したキーが存在しないか確認
		// Refreshes textList so indexes 0 to 8 hold the nine key fields in textIndex order.
		setTextList();
		for(int i = 0;i < 9;i++){
			JTextField dtf = (JTextField)textList.get(i);//同じテキストフィールドは除外
			// j is the field being edited, so its own text is never cleared.
			if(!(i == j)){
				if(pressedKey.equals(dtf.getText())){//同じキーが押された、つまり文字が重なったら
					dtf.setText("");//重なっている方を「」とする（後入れ優先）
				}
			}
		}
	}
	//テキストフィールドを配列で指定
	private void setTextList(){
		// Inserting at 0 to 8 places these fields ahead of any entries from earlier calls, so
		// get(i) for i below 9 always returns them in this order.
		textList.add(0,uptf);
		textList.add(1,downtf);
		textList.add(2,righttf);
		textList.add(3,lefttf);
		textList.add(4,attacktf);
		textList.add(5,actiontf);
		textList.add(6,itemtf);
		textList.add(7,monitortf);
		textList.add(8,chattf);
	}
	
	public static void main(String[] args){
		// The frame shows itself from its constructor, so no reference is kept; the process ends
		// when the window is closed or OK saves.
		new SetConfig();//設定ウィンドウを表示
	}
}
