/*
 * Static helpers shared by the game: a bounded random number source, a sleep taken in frame-sized
 * steps, bitmap loading from resources, and a word-wrapper. The word-wrapper measures text with
 * one shared static Paint and returns the lines that fit a pixel width.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class Func {
	static int rdCount = 0;
	static int FrameRate = 15;
	static int textSize = 23;
	static Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static int getRandom(int min, int max) {
		// Each call moves rdCount on by three in total, so two calls in the same millisecond still
		// seed Random differently.
		rdCount += 2;
		int rends = 0;
		Random rd = new Random(System.currentTimeMillis() + rdCount * 2);

		if (min > max)
			rends = 0;
		else {
			// The remainder lies strictly between minus and plus the range size, and negating
			// makes it non-negative. For example, min 1, max 6 and nextInt -13 give -1, then 1,
			// then 2.
			rends = rd.nextInt() % (max + 1 - min);

			if (rends < 0)
				rends = -rends;
			rends = rends + min;
		}
		rdCount++;
		return rends;
	}

	public static void slp(long time) {
		try {
			long cur = System.currentTimeMillis();
			// Sleeps in FrameRate-millisecond steps, so the wait can run up to one step past time;
			// an interrupt ends it early without notice.
			while (System.currentTimeMillis() - cur < time) {
				Thread.sleep(FrameRate);
			}
		} catch (InterruptedException e) {
		}
	}

	protected static Bitmap crtImg(Bitmap bitmap, Context context, int id) {
		Bitmap img;
		if (bitmap != null) {
			img = bitmap;
		} else {
			img = BitmapFactory.decodeResource(context.getResources(), id);
		}
		return img;
	}

	protected static Bitmap crtImg(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static Vector<String> getSubsection(String strSource,
			int width, String strSplit) {
		Vector<String> vector = new Vector<String>();

		String temp = strSource;

		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(textSize);

		int i = 0, LastLength = 1;
		try {
			while (!temp.equals("")) {
				i = temp.indexOf("\n");
				if (i > 0)
					if ((int) mTextPaint.measureText(temp.substring(0, i)) > width)
						i = -1;

				if (i == -1) {
					if (LastLength > temp.length()) {
						i = temp.length();
					} else {

						// The search starts from the previous line's length and steps one
						// character at a time, up or down, so lines of similar length need few
						// measurements.
						i = LastLength;

						int d;
						if ((int) mTextPaint.measureText(temp.substring(0, i)) > width)
							d = -1;
						else
							d = 1;
						if (i < temp.length()) {
							// step until the first i characters fit and i + 1 do not
							while ((int) mTextPaint.measureText(temp.substring(
									0, i)) > width
									|| (int) mTextPaint.measureText(temp
											.substring(0, i + 1)) <= width)
							{
								i += d;
								// Stops before substring(0, i + 1) would run past the end of temp.
								if (i == temp.length())
									break;
							}
						}
					}
					if (!strSplit.equals("")&&i<temp.length()) {
						int tempi = i;
						while (strSplit.indexOf(temp.substring(i - 1, i)) == -1) {
							i--;
							if (i == 0) {
								i = tempi;
								break;
							}
						}
					}
				}
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if (i == temp.length())
					temp = "";
				else {
					temp = temp.substring(i);
					if (temp.substring(0, 1).equals("\n"))
						temp = temp.substring(1);
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}

		mTextPaint.setColor(Color.WHITE);
		return vector;
	}
}
