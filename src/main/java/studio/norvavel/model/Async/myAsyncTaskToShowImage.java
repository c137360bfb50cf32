/*
 * Loads one image for an adapter row or a standalone view off the UI thread, decorates it, and
 * shows it. In doInBackground, a URI starting with "http" goes through a PNG file cache in the app
 * cache directory and is downloaded through myUrlImage on a miss. A local ".mp4" path yields a
 * video thumbnail, and any other path is decoded to the requested size. Optional rounding with a
 * shadow, then a mirror reflection, follow. The optional status and bitmap lists are indexed by
 * the position passed to execute: status becomes 1 when work starts and 2 when a result is stored.
 * The progress view is shown before loading and hidden once the image is applied.
 */
package studio.norvavel.model.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.MirrorImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;

public class myAsyncTaskToShowImage extends AsyncTask<Integer, Void, Bitmap> {


    /**
     * Target of the result; only an ImageView or ImageSwitcher receives the bitmap, and other view
     * types are left unchanged.
     */
    View gView;
    View gProgressView;
    AdapterView gAdapterView;
    private final String gImageURI;
    private final int gImageSize;
    /**
     * Taken from the first execute argument and used both as the list index and for the adapter
     * position check.
     */
    private int gPosition;
    /**
     * Passed to the mirror step as its height value; zero or less skips the reflection.
     */
    private final float gShadowHeight;
    private final int gShadowOffsetY;
    /**
     * Stays 0 when the constructor takes no radius, which skips both rounding and the shadow.
     */
    private int gRoundRadius;
    /**
     * Per-position load state: 1 is written when background work starts, 2 when a result is
     * stored.
     */
    ArrayList<Integer> gLoadStatus;
    /**
     * Per-position bitmaps; a non-null entry at this position makes onPostExecute discard its own
     * result.
     */
    ArrayList<Bitmap> gPicIconBitmap;


    /**
     * Simplest form: no rounding, progress view or lists, so only the image is loaded and applied.
     */
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
    }


    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int[] gLoadArray) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        // The field is always null on a new object, so this always allocates. Because the array is
        // copied, status writes land in this task's own list and never reach the caller's array.
        // The array must be longer than the position later given to execute, or set throws.
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, int[] gLoadArray) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
    }


    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int[] gLoadArray, Bitmap[] gIcon) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
        // Copied like the status list, so a stored bitmap stays inside this task and the caller's
        // array is not filled.
        if (gPicIconBitmap == null) gPicIconBitmap = new ArrayList<>();
        gPicIconBitmap.clear();
        for (int i = 0; i < gIcon.length; i++) gPicIconBitmap.add(gIcon[i]);
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, int[] gLoadArray, Bitmap[] gIcon) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
        if (gPicIconBitmap == null) gPicIconBitmap = new ArrayList<>();
        gPicIconBitmap.clear();
        for (int i = 0; i < gIcon.length; i++) gPicIconBitmap.add(gIcon[i]);
    }


//////////////////////////////////////// with progressView

    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  View progressView) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gProgressView = progressView;
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, View progressView) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        gProgressView = progressView;
    }


    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  View progressView, int[] gLoadArray) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gProgressView = progressView;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
    }


    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  View progressView, int[] gLoadArray, Bitmap[] gIcon) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gProgressView = progressView;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
        if (gPicIconBitmap == null) gPicIconBitmap = new ArrayList<>();
        gPicIconBitmap.clear();
        for (int i = 0; i < gIcon.length; i++) gPicIconBitmap.add(gIcon[i]);
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, View progressView,
                                  int[] gLoadArray) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        gProgressView = progressView;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
    }

    ////////////////////////////////////// with RoundRadius
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, View progressView,
                                  int[] gLoadArray, Bitmap[] gIcon) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        gProgressView = progressView;
        if (gLoadStatus == null) gLoadStatus = new ArrayList<>();
        gLoadStatus.clear();
        for (int i = 0; i < gLoadArray.length; i++) gLoadStatus.add(gLoadArray[i]);
        if (gPicIconBitmap == null) gPicIconBitmap = new ArrayList<>();
        gPicIconBitmap.clear();
        for (int i = 0; i < gIcon.length; i++) gPicIconBitmap.add(gIcon[i]);
    }


    /**
     * Unlike the array forms, the caller's list is kept by reference, so status writes are visible
     * to the caller and to other tasks given the same list.
     */
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, View progressView,
                                  ArrayList gLoadArray) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        gProgressView = progressView;
        // Must have an entry at the executed position, since doInBackground calls set on it
        // without a size check.
        gLoadStatus = gLoadArray;
    }


    /**
     * Both lists are shared by reference, which lets the bitmap check in onPostExecute see results
     * stored by other tasks for the same position.
     */
    public myAsyncTaskToShowImage(View view, AdapterView av, String imageURI, int imageSize,
                                  float percentage, int dy,
                                  int r, View progressView,
                                  ArrayList gLoadArray, ArrayList gIcon) {
        gView = view;
        gAdapterView = av;
        gImageURI = imageURI;
        gImageSize = imageSize;
        gShadowHeight = percentage;
        gShadowOffsetY = dy;
        gRoundRadius = r;
        gProgressView = progressView;
        gLoadStatus = gLoadArray;
        gPicIconBitmap = gIcon;
    }

//////////////////////////////////////// AsyncTask

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the progress view appears before any
        // loading starts.
        if (gProgressView != null) gProgressView.setVisibility(View.VISIBLE);
    }


    @Override
    protected Bitmap doInBackground(Integer... params) {
        // execute must be called with at least one Integer, otherwise this index throws.
        gPosition = params[0];
        if (gLoadStatus != null) gLoadStatus.set(gPosition, 1);
        Bitmap bitmap = null;


        // Case-insensitive, so "HTTP" also matches, and "https" URIs take this branch too. A URI
        // shorter than four characters makes substring throw.
        if (gImageURI.substring(0, 4).compareToIgnoreCase("http") == 0) {
            String cacheFileName = gImageURI.substring(7).replaceAll("/", "_");
            File cacheSource = new File(gView.getContext().getCacheDir(), cacheFileName);
            if (cacheSource.exists()) {
                bitmap = BitmapFactory.decodeFile(gView.getContext().getCacheDir() + "/" + cacheFileName);
                // Rescales the cached copy to width gImageSize while keeping the aspect ratio;
                // with a cached 800x600 image and size 200 the height is 200*600/800 = 150. The
                // multiplication runs before the integer division.
                if (bitmap != null) bitmap = DecodeImage.decodeStream(bitmap, gImageSize,
                        gImageSize * bitmap.getHeight() / bitmap.getWidth());
            } else {
                // Only a non-null download is written to the cache, so a failed fetch is retried
                // on the next load.
                bitmap = myUrlImage.getUrlImage(gImageURI, gImageSize, 0);
                if (bitmap != null) {
                    try {
                        // The write is lossless PNG and any IOException is ignored; the downloaded
                        // bitmap is still returned and the next load just fetches it again.
                        FileOutputStream fos = new FileOutputStream(gView.getContext().getCacheDir() + "/" + cacheFileName);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            // Matched case-insensitively; the thumbnail uses the fixed micro size and ignores
            // gImageSize.
            if (gImageURI.toLowerCase().endsWith(".mp4")) {
                bitmap = ThumbnailUtils.createVideoThumbnail(gImageURI,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
            } else bitmap = DecodeImage.decodeFile(gImageURI, gImageSize, gImageSize);
        }

        // Rounding runs first and the shadow is added around the rounded result with a fixed value
        // of 10, so the later reflection includes both.
        if (gRoundRadius > 0 && bitmap != null) {
            bitmap = RoundRadiusImage.generateRoundRadius(bitmap, gRoundRadius);
            bitmap = ShadowImage.generateShadow(bitmap, 10);
        }
        // Mirrors across the full current width, which already includes any shadow added above.
        if (gShadowHeight > 0 && bitmap != null) bitmap = MirrorImage.getMirrorBitmap(bitmap,
                bitmap.getWidth(), 0, gShadowHeight, 0, gShadowOffsetY);
        return bitmap;
    }


    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        // A null result returns before any state change, so status stays at 1 and the progress
        // view stays visible.
        if (bitmap == null) return;
        // Another task already stored a bitmap for this position; this result is dropped and the
        // progress view is not hidden here.
        if (gPicIconBitmap != null && gPicIconBitmap.get(gPosition) != null) return;
        // Marks the position as finished before the view check, so status reaches 2 even if the
        // view now shows another row.
        if (gLoadStatus != null) gLoadStatus.set(gPosition, 2);
        // Cached in the list even when the view is not updated, so a later bind can reuse it
        // without reloading.
        if (gPicIconBitmap != null) gPicIconBitmap.set(gPosition, bitmap);
        // The view is only updated while it still shows this position, because an adapter may
        // already have reused the view for another row. With no AdapterView, the bitmap is always
        // applied.
        if (gAdapterView == null || gAdapterView.getPositionForView(gView) == gPosition) {
            // Any exception while setting the image is swallowed, and the progress view below is
            // still hidden.
            if (gView != null) try {
                if (gView instanceof ImageView) {
                    ((ImageView) gView).setImageBitmap(bitmap);
                } else if (gView instanceof ImageSwitcher)
                    ((ImageSwitcher) gView).setImageDrawable(new BitmapDrawable(bitmap));
            } catch (Exception e) {
            }
            // Hidden only inside the position check, so a view reused for another row keeps its
            // progress view visible.
            if (gProgressView != null) gProgressView.setVisibility(View.GONE);
        }

    }
}
