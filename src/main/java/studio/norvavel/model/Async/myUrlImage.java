package studio.norvavel.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;

/**
 * Downloads a picture.
 */
public class myUrlImage {

	/**
	 * The picture at pUrl scaled to pSize wide (its proportions kept), with corners rounded by
	 * pRadius (0: square); null when it cannot be had.
	 */
	public static Bitmap getUrlImage(String pUrl, int pSize, int pRadius) {
		// Blocks for the whole download, so it must not run on the main thread.
		Bitmap bitmap;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				// Null when the data is not a picture the platform can decode.
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) return null;
		// Height follows the width: 800 x 600 with pSize 200 gives 150; at least 1, since a
		// zero-height bitmap cannot be made.
		if (pSize > 0) bitmap = DecodeImage.decodeStream(bitmap, pSize, Math.max(1, pSize * bitmap.getHeight() / bitmap.getWidth()));
		if (pRadius > 0) bitmap = RoundRadiusImage.generateRoundRadius(bitmap, pRadius);
		return bitmap;
	}
}
