package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a soft shadow around a picture.
 */
public class ShadowImage {

	/**
	 * The picture on a larger canvas, pSize pixels each side, with a grey shadow below right.
	 */
	public static Bitmap generateShadow(Bitmap pBitmap, int pSize) {
		// Offset by half the size, so the shadow sits below right.
		return generateShadow(pBitmap, pSize, Color.DKGRAY, pSize / 2);
	}

	/**
	 * Marks the picture of an ImageView with a glow of the colour around it.
	 */
	public static void generateShadow(ImageView pImageView, int pSize, int pColour) {
		Drawable drawable = pImageView.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) return;
		// Each call wraps the current picture, so repeated calls grow it by pSize on every side
		// again; other drawables are left as they are.
		pImageView.setImageBitmap(generateShadow(((BitmapDrawable) drawable).getBitmap(), pSize, pColour, 0));
	}

	private static Bitmap generateShadow(Bitmap pBitmap, int pSize, int pColour, int pOffset) {
		Bitmap output = Bitmap.createBitmap(pBitmap.getWidth() + pSize * 2, pBitmap.getHeight() + pSize * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadow.setColor(pColour);
		// A size of 0 gives a hard shadow, hidden under the picture when the offset is 0 too.
		if (pSize > 0) shadow.setMaskFilter(new BlurMaskFilter(pSize, BlurMaskFilter.Blur.NORMAL));
		int[] offset = new int[2];
		// The blurred alpha is larger than the picture; offset holds its shift so the shadow stays
		// centred under it.
		Bitmap alpha = pBitmap.extractAlpha(shadow, offset);
		canvas.drawBitmap(alpha, pSize + offset[0] + pOffset, pSize + offset[1] + pOffset, shadow);
		canvas.drawBitmap(pBitmap, pSize, pSize, null);
		return output;
	}
}
