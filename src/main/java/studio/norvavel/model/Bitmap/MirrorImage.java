package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * A picture with its fading reflection under it.
 */
public class MirrorImage {

	/**
	 * @param pWidth      width of the result
	 * @param pLeft       left of the picture in the result
	 * @param pPercentage part of the picture's height that the reflection shows (0.3 = 30%)
	 * @param pTop        top of the picture in the result
	 * @param pGap        space between the picture and its reflection
	 */
	public static Bitmap getMirrorBitmap(Bitmap pBitmap, int pWidth, int pLeft, float pPercentage, int pTop, int pGap) {
		int height = pBitmap.getHeight();
		// At most the whole height, at least one row.
		int mirrorHeight = Math.max(1, (int) (height * Math.min(1f, pPercentage)));
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		// The bottom strip is flipped, so the rows nearest the picture's lower edge lead the
		// reflection.
		Bitmap mirror = Bitmap.createBitmap(pBitmap, 0, height - mirrorHeight, pBitmap.getWidth(), mirrorHeight, flip, false);

		int mirrorTop = pTop + height + pGap;
		// Height 200, 0.3, pTop 10 and pGap 4 give 60 rows from row 214, 274 in all; anything past
		// pWidth is cut off.
		Bitmap output = Bitmap.createBitmap(pWidth, mirrorTop + mirrorHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(pBitmap, pLeft, pTop, null);
		canvas.drawBitmap(mirror, pLeft, mirrorTop, null);

		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, mirrorTop, 0, mirrorTop + mirrorHeight, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps what is drawn with its alpha scaled by the gradient, from 0x70 down to 0;
		// only the reflection rows are covered, so the picture is untouched.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, mirrorTop, pWidth, mirrorTop + mirrorHeight, fade);
		return output;
	}
}
