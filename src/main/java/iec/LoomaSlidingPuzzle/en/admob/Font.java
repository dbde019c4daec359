/*
 * Wraps an Android Paint as a font with only a size: getFont ignores face and style and maps
 * SIZE_LARGE to 35, SIZE_SMALL to 15 and any other size to 25. stringWidth measures text with an
 * anti-aliased Paint set to that size.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.graphics.Paint;

public class Font {
	public static int STYLE_PLAIN = 0;
	
	public static final int SIZE_SMALL = 1;
	public static final int SIZE_MEDIUM = 2;
	public static final int SIZE_LARGE = 3;
	
	public static final int FACE_SYSTEM = 0;
	
	private int textSize = 0;
	
	Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
	private Font (int textSize) {
		this.textSize = textSize;
		myPaint.setTextSize(textSize);
	}
	
	private static int textSizeBig = 35;
	private static int textSizeMedium = 25;
	private static int textSizeSmall = 15;
	
	public static Font getFont(int face, int style, int size) {
		Font f;
		if (size == SIZE_LARGE) {
			f = new Font(textSizeBig);
		} else if (size == SIZE_SMALL) {
			f = new Font(textSizeSmall);
		} else {
			f = new Font(textSizeMedium);
		}
		return f;
	}
	
	/**
	 * Returns the text size itself, not measured ascent and descent.
	 */
	int getHeight() {
		return textSize;
	}

	public int stringWidth(String substring) {
		 return (int)myPaint.measureText(substring);
	}
}
