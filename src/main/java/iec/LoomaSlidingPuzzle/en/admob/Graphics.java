/*
 * Draws onto one Canvas through int-coordinate calls, sharing one static Paint and one current
 * Font across all instances. Rectangles and images are shifted by the static screen offsets; text,
 * lines, round rects and circles are not. Most draws end with restore and then save, which drops
 * any clip set by setClip.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class Graphics {

	static int screenOffX = 0;
	static int screenOffY = 0;
	private Canvas canvas;

	static Paint tempPaint = new Paint();
	static Font curFont = null;

	Graphics(Canvas canvas) {
		this.canvas = canvas;
	}

	void setColor(int r, int g, int b) {

		tempPaint.setColor(Color.WHITE);
		tempPaint.setColor(Color.rgb(r, g, b));

		if (curFont != null) {
			curFont.myPaint.setColor(Color.WHITE);
			curFont.myPaint.setColor(Color.rgb(r, g, b));
		}
	}

	void setColor(int c) {

		// Values below -16777216 are moved down by a further 16777216 before use, so -16777217
		// becomes -33554433.
		if (c < -16777216)
			c -= 16777216;
		tempPaint.setColor(Color.WHITE);
		tempPaint.setColor(c);

		if (curFont != null) {
			curFont.myPaint.setColor(Color.WHITE);
			curFont.myPaint.setColor(c);
		}
	}

	void fillRect(int x, int y, int w, int h) {
		if (tempPaint.getStyle() != Paint.Style.FILL)
			tempPaint.setStyle(Paint.Style.FILL);

		canvas.drawRect(screenOffX + x, screenOffY + y, screenOffX + x + w,
				screenOffY + y + h, tempPaint);

		// restore needs a matching earlier save on this canvas, so the caller must save once
		// before the first draw; the save after it keeps that balance for the next call.
		canvas.restore();
		canvas.save();
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
	}

	void drawRect(int x, int y, int w, int h) {
		if (tempPaint.getStyle() != Paint.Style.STROKE)
			tempPaint.setStyle(Paint.Style.STROKE);

		canvas.drawRect(screenOffX + x, screenOffY + y, screenOffX + x + w,
				screenOffY + y + h, tempPaint);

		canvas.restore();
		canvas.save();
	}

	void setClip(int x, int y, int w, int h) {
		canvas.clipRect(screenOffX + x, screenOffY + y, screenOffX + x + w,
				screenOffY + y + h);
	}

	void drawImage(Image img, int x, int y, int style) {
		if (img != null) {
			canvas.drawBitmap(img.bitmap, screenOffX + x, screenOffY + y,
					new Paint());
		}

		canvas.restore();
		canvas.save();
	}

	void drawString(String s, int x, int y, int style) {

		// The baseline is placed text size minus one below y, so y names the top of the text;
		// curFont must be set first.
		canvas.drawText(s, x, y + curFont.myPaint.getTextSize() - 1,
				curFont.myPaint);

		canvas.restore();
		canvas.save();
	}

	void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, tempPaint);

		canvas.restore();
		canvas.save();
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth,
			int arcHeight) {
		tempPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcWidth, arcHeight,
				tempPaint);
	}

	public void fillCircle(int x, int y, int r) {
		tempPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, r, tempPaint);
	}

	void setFont(Font f) {
		curFont = f;
	}
}
