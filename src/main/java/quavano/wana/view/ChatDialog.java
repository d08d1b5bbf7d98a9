/*
 * Modal chat input: the constructor shows the dialog and blocks until Enter stores the typed text
 * and hides it. After that, getChatMessage returns that text, or "" if the dialog was closed some
 * other way.
 */
package quavano.wana.view;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

class ChatDialog extends JDialog{

	String chatMessage = "";

	ChatDialog(GameFrame parent){
		super(parent,"チャットウィンドウ",true);
		super.setSize(300,150);
		getContentPane().setLayout(new FlowLayout());
		setResizable(false);

		JTextField tf = new JTextField("",30);
		tf.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JTextField t = (JTextField)e.getSource();
				chatMessage = t.getText();
				ChatDialog.this.setVisible(false);
			}
		});
		getContentPane().add(tf);
		this.pack();
		// Because the dialog is modal, this call does not return until the dialog is hidden.
		this.setVisible(true);
	}

	public String getChatMessage(){
		return chatMessage;
	}
}
