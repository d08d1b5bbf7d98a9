/*
 * Loads each listed game image once, at construction, and serves it by key. The constructor reads
 * a key,filename list and loads each file through the AWT Toolkit. It blocks on a MediaTracker
 * until the file is ready, turns pure green pixels transparent, and stores the result in a map. A
 * missing list or any read error ends the whole process.
 */
package quavano.wana.data;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * ゲームの各種類に使用する画像を読み込むクラス。<br>
 * このクラスを呼び出すとともにイメージを読み込み、<br>
 * 各ゲームオブジェクトにイメージを持たせる。<br>
 */
public class GraphicsLibrary extends JComponent {
    /** 各種類ごとに画像ファイルの一覧を扱う連想配列* */
	private HashMap imageFileMap;

	/** 画像の情報 (横) */
	public int[] width;

	/** 画像の情報 (縦) */
	public int[] height;

	/** マージ用画像とTrackerの一時保存変数のようなもの */
	public Image image;

	/** すでに読み込み失敗している画像の枚数を保持する */
	private int failedImageCount = 0;

	/** 画像一覧ファイルを読み込み、各画像を準備する * */
	public GraphicsLibrary() {
		int k = 0;
		String imageKey = ""; // メモリ上で画像を呼び出すために使う
		String imageName = "";// 実際に画像を呼び出すために使う
		imageFileMap = new HashMap();

		Toolkit toolkit = getToolkit();
		MediaTracker t = new MediaTracker(this);

		// The path is resolved against the working directory, so the program must be started from
		// the folder that holds quavano/.
		File searchFile = new File("quavano/wana/data/graphics.conf");
		if (searchFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(
						"quavano/wana/data/graphics.conf");
				InputStreamReader isr = new InputStreamReader(fis, "MS932");
				BufferedReader br = new BufferedReader(isr);

				String fileData; // テキストファイルの1行を丸ごと読み込む
				while ((fileData = br.readLine()) != null) {
					// Each line must contain a comma: "hero,hero.gif" gives key "hero" and file
					// "hero.gif", while a line with no comma gives indexOf -1, substring throws,
					// and the outer catch exits.
					int position = fileData.indexOf(','); // ,の位置
					imageKey = fileData.substring(0, position); // ,より前を画像キーにする
					imageName = fileData.substring(position + 1); // ,より後ろを画像ファイル名にする

					// 画像の読み込み
					image = toolkit.getImage("quavano/wana/view/image/"
							+ imageName);

					// Each image gets its own tracker ID k, and k advances only after a wait
					// completes, so an interrupted wait reuses the ID for the next line.
					t.addImage(image, k);
					try {
						t.waitForID(k);
						imageFileMap.put(imageKey, getRidGreen(image)); // 画像存在した場合のみ画像をセットする
						k++;
					} catch (InterruptedException ie) {
						System.out.println("ファイル読み込み失敗");
					}
				}
				fis.close();
				isr.close();
				br.close();

			} catch (Exception e) {
				System.out.println("画像ファイル読み込み失敗");
				System.exit(0);
			}
		} else {
			System.out.println("画像ファイル一覧が見つかりません"); // 読み込みファイルの一覧がない場合の処理
			System.exit(0);
		}
	}

	/**
	 * 画像をゲットする
	 * 
	 * @param key
	 *            画像を特定するためのキー
	 * @return キーに対応した画像
	 */
	public Image getImage(String key) {
		// Returns null for a key that was not in the list.
		return (Image) (imageFileMap.get(key));
	}

	/**
	 * イメージの横幅を取得
	 * 
	 * @param i
	 *            イメージオブジェクト
	 * @return 横幅
	 */
	public int getImageWidth(Image i) {
		return i.getWidth(this);
	}

	/**
	 * イメージの縦幅を取得
	 * 
	 * @param i
	 *            イメージオブジェクト
	 * @return 縦幅
	 */
	public int getImageHeight(Image i) {
		return i.getHeight(this);
	}

	/**
	 * 画像を読み込んだときに（0,255,0）をTransparentにするメソッド
	 * 
	 * @param im
	 *            画像イメージ
	 * @return 修正した画像イメージ
	 */
	public Image getRidGreen(Image im) {
		try {
			int[] pgPixels = new int[im.getWidth(this) * im.getHeight(this)];

			// 拾った画像のピクセルデータを入れる変数
			PixelGrabber pg = new PixelGrabber(im, 0, 0, im.getWidth(this), im
					.getHeight(this), pgPixels, 0, im.getWidth(this));

			// Pixels are edited only when the grab finished with every bit of the image delivered.
			if (pg.grabPixels() && (pg.status() & ImageObserver.ALLBITS) != 0) {
				/*
				 * グリーンを透明色にするためのrgb値の処理
				 * 
				 * 色相の式 0xAARRGGBBと8bitずつ保持している
				 * （アルファ値、R値、G値、B値）からなる
				 * 
				 * ANDとSHIFTを使い別途色を丸め込んでいる。
				 */

				int a, r, g, b; // pixelsの(0,0)からの各情報を入れる
				int pl;

				for (int ph = 0; ph < im.getHeight(this); ph++) {
					for (int pw = 0; pw < im.getWidth(this); pw++) {
						// Row-major index: in a 32-pixel-wide image, pixel (pw=3, ph=2) sits at
						// 2*32+3 = 67.
						pl = ph * im.getWidth(this) + pw; // pixel[pw][ph]の一次元化数値
						a = (pgPixels[pl] & 0xff000000) >> 24;
						r = (pgPixels[pl] & 0x00ff0000) >> 16;
						g = (pgPixels[pl] & 0x0000ff00) >> 8;
						b = pgPixels[pl] & 0x000000ff;

						// Alpha is ignored in the test, so any pixel of exactly red 0, green 255,
						// blue 0 becomes 0x00000000, fully transparent.
						if (r == 0 && g == 255 && b == 0) {
							a = 0;
							pgPixels[pl] = a; // 0x00000000として入ることになる
						}
					}
				}
			}

			// The returned image is built from the edited pixel array and replaces the one loaded
			// from file.
			im = createImage(new MemoryImageSource(im.getWidth(this), im
					.getHeight(this), pgPixels, 0, im.getWidth(this)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return im;
	}
}
