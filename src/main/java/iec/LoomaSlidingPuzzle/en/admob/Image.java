/*
 * Wraps a Bitmap, either blank or decoded from a resource, and caches its size at construction.
 * createImage(int id) relies on the static context, which must be set first; the activity sets it
 * in onCreate.
 */
package iec.LoomaSlidingPuzzle.en.admob;

import android.content.Context;
import android.graphics.Bitmap;

public class Image {
	static Context context;
	Bitmap bitmap;
	int BitmapWidth = 0;
	int BitmapHeight = 0;

	private Image(int id) {
		bitmap = Func.crtImg(context, id);

		realizeBitmap();
	}

	private Image(int w, int h) {
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

		realizeBitmap();

	}

	private Image(Context con, int id) {
		bitmap = Func.crtImg(con, id);
		realizeBitmap();

	}

	private void realizeBitmap() {
		// Throws if decoding gave no bitmap, since the size is read at once.
		BitmapWidth = bitmap.getWidth();
		BitmapHeight = bitmap.getHeight();

	}

	int getWidth() {

		return BitmapWidth;
	}

	int getHeight() {

		return BitmapHeight;

	}

	Graphics getGraphics() {
		return null;
	}

	static Image createImage(int w, int h) {
		return new Image(w, h);
	}

	static Image createImage(Context con, int id) {
		return new Image(con, id);
	}

	static Image createImage(int id) {
		return new Image(id);
	}

}
