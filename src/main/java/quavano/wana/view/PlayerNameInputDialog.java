/*
 * Modal dialog that asks for the player name. The constructor blocks inside setVisible(true) until
 * Enter stores the field's text and hides the dialog, and only then can the caller read the name
 * through getPlayerName.
 */
package quavano.wana.view;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

class PlayerNameInputDialog extends JDialog{

	/**
	 * dialogを閉じるとnullがセットされる
	 */
	String playerName;
	/**
	 * Kept as a field, but the listener reads the text from the event source, not from this field.
	 */
	JTextField tf;

	public PlayerNameInputDialog(GameFrame parent){
		super(parent,"プレイヤー名入力",true);//modal true
		super.setSize(300,150);
		getContentPane().setLayout(new FlowLayout());
		setResizable(false);
		// 生成のみでリスナーとしては登録しない
		new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		};

		tf = new JTextField("",30);
		tf.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JTextField t = (JTextField)e.getSource();
				// An empty field gives "", not null.
				playerName = t.getText();
				PlayerNameInputDialog.this.setVisible(false);

			}
		});
		getContentPane().add(tf);
		this.pack();
		// This blocks because the dialog is modal; if it is closed without Enter, playerName stays
		// at its default of null.
		this.setVisible(true);
	}

	public String getPlayerName(){
		return playerName;
	}


}
