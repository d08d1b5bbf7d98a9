package quavano.wana.view;

import javax.swing.JFrame;

/**
 * ゲーム画面
 */
public class GameFrame extends JFrame {
}
