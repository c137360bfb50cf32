/*
 * Returns a new ARGB copy of the picture, clipped to a rounded rectangle of the same size.
 */
package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Rounds a picture's corners.
 */
public class RoundRadiusImage {
	public static Bitmap generateRoundRadius(Bitmap pBitmap, int pRadius) {
		Bitmap output = Bitmap.createBitmap(pBitmap.getWidth(), pBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, pBitmap.getWidth(), pBitmap.getHeight()), pRadius, pRadius, paint);
		// SRC_IN keeps the picture only where the rounded rectangle is already painted, so the
		// shape must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(pBitmap, 0, 0, paint);
		return output;
	}
}
