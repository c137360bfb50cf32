package studio.norvavel.model.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures at the size they are shown, so large files do not fill the memory.
 */
public class DecodeImage {

	/**
	 * The picture of a file, fitted inside pWidth x pHeight with its proportions kept; 0, 0 keeps
	 * the file's size. Null when the file is not a picture.
	 */
	public static Bitmap decodeFile(String pPath, int pWidth, int pHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, no pixels; the sizes are not positive when the file is
		// not a picture.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pPath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) return null;

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		if (pWidth > 0 && pHeight > 0) {
			// Halves while the result still covers the box on both sides: 4000 x 3000 into 800 x
			// 600 gives 4, decoding 1000 x 750.
			while (options.outWidth / (options.inSampleSize * 2) >= pWidth && options.outHeight / (options.inSampleSize * 2) >= pHeight)
				options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(pPath, options);
		if (bitmap == null || pWidth <= 0 || pHeight <= 0) return bitmap;

		// The exact fit follows: 1000 x 750 at 0.8 becomes 800 x 600.
		float scale = Math.min((float) pWidth / bitmap.getWidth(), (float) pHeight / bitmap.getHeight());
		return decodeStream(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
	}

	/**
	 * The bitmap scaled to pWidth x pHeight.
	 */
	public static Bitmap decodeStream(Bitmap pBitmap, int pWidth, int pHeight) {
		// The same size returns the bitmap itself, not a copy.
		if (pBitmap.getWidth() == pWidth && pBitmap.getHeight() == pHeight) return pBitmap;
		return Bitmap.createScaledBitmap(pBitmap, pWidth, pHeight, true);
	}
}
