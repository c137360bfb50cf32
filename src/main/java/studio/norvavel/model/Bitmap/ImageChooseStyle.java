package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Fits a picture into a box of the given size.
 */
public class ImageChooseStyle {

	/**
	 * @param pMode 1: the whole picture, centred, with its proportions kept; else it is cropped to
	 *              fill the box.
	 */
	public static Bitmap Adjust(Bitmap pBitmap, int pMode, int pWidth, int pHeight) {
		float scaleX = (float) pWidth / pBitmap.getWidth(), scaleY = (float) pHeight / pBitmap.getHeight();
		// Min fits the whole picture, max covers the box. 400 x 200 into 100 x 100: mode 1 draws
		// 100 x 50 at top 25; else 200 x 100 at left -50, cropped both sides.
		float scale = (pMode == 1) ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
		int width = Math.round(pBitmap.getWidth() * scale), height = Math.round(pBitmap.getHeight() * scale);
		int left = (pWidth - width) / 2, top = (pHeight - height) / 2;

		// A new bitmap starts transparent, so mode 1 leaves clear bands.
		Bitmap output = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		new Canvas(output).drawBitmap(pBitmap, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
}
