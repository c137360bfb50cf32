/*
 * Robolectric tests for the image-loading task, run on the main looper with native graphics so
 * drawn pixels can be read back. Each test builds an ImageView, runs a task on it for one list
 * position, then inspects the bitmap that ended up on the view. The helpers write solid red PNGs
 * to the cache directory, run a task to completion and pull the shown bitmap out. The cases cover
 * resizing and decoration of a local file, an HTTP download that is cached and reused, and two
 * list cases where the view must be left alone.
 */
package studio.norvavel.model.Async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap drawing and getPixel produce real pixels, which the pixel
 * assertions rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class myAsyncTaskToShowImageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A solid red fill means any non-red pixel must have been drawn or cut by the task.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * PNG is lossless, so the decoded source stays exactly red.
     */
    private File pictureFile(String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Null means the task set no image; otherwise the drawable is assumed to be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * get() blocks until the background work ends, and idling the main looper then runs the posted
     * result step that updates the view; without the idle the view would still be empty.
     */
    private static void run(myAsyncTaskToShowImage task, int position) throws Exception {
        task.execute(position);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureFileIsResizedRoundedShadowedAndMirrored() throws Exception {
        File file = pictureFile("pic.png", 200, 100);
        ImageView view = new ImageView(context);
        run(new myAsyncTaskToShowImage(view, null, file.getPath(), 50, 0.5f, 4, 6), 0);
        Bitmap bitmap = shown(view);
        // 50x25 picture, 10 px shadow each side (70x45), then a 4 px gap and half its height mirrored
        assertEquals(70, bitmap.getWidth());
        // 22 is half of 45 in integer division.
        assertEquals(45 + 4 + 22, bitmap.getHeight());
        assertNotEquals(Color.RED, bitmap.getPixel(10, 10));            // rounded corner, only shadow there
        assertEquals(Color.RED, bitmap.getPixel(16, 16));
        assertEquals(Color.RED, bitmap.getPixel(35, 22));               // the picture itself
        assertTrue(Color.alpha(bitmap.getPixel(35, 50)) > 0);           // its reflection
    }

    @Test
    public void anHttpPictureIsCachedAndReadFromTheCacheAfterwards() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(40, 20).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
            ImageView first = new ImageView(context);
            // The 40x20 source is scaled to width 20, which keeps the 2:1 ratio and gives 20x10.
            run(new myAsyncTaskToShowImage(first, null, url, 20, 0, 0), 0);
            assertEquals(20, shown(first).getWidth());
            assertEquals(10, shown(first).getHeight());
            assertTrue(new File(context.getCacheDir(), url.substring(7).replaceAll("/", "_")).exists());

            ImageView second = new ImageView(context);
            run(new myAsyncTaskToShowImage(second, null, url, 20, 0, 0), 0);
            assertEquals(20, shown(second).getWidth());
            // The count stays at one, so the second task read the cached file and made no request.
            assertEquals(1, requests.get());
        } finally {
            // The server is stopped in finally so its thread does not outlive a failing test.
            server.stop(0);
        }
    }

    @Test
    public void aRowOutOfTheVisibleRangeIsNotUpdated() throws Exception {
        File file = pictureFile("row.png", 30, 30);
        ListView list = new ListView(context);
        // The list is never measured or laid out, so it has no child rows, and position 5 lies
        // beyond its two items.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        ImageView view = new ImageView(context);
        // Six slots so that index 5 is in range.
        int[] status = {0, 0, 0, 0, 0, 0};
        myAsyncTaskToShowImage task = new myAsyncTaskToShowImage(view, list, file.getPath(), 30, 0, 0, status);
        run(task, 5);
        assertNull(shown(view));
        assertEquals(Integer.valueOf(2), task.gLoadStatus.get(5));
    }

    @Test
    public void aViewReusedForAnotherVisibleRowIsNotUpdated() throws Exception {
        File file = pictureFile("reused.png", 30, 30);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, 0, new String[]{"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView row = new ImageView(context);
                row.setMinimumHeight(20);
                return row;
            }
        });
        // An exact 100x300 measure and a layout make the list create child rows, so rows 0 and 1
        // exist as children at positions 0 and 1.
        list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);
        ImageView rowZero = (ImageView) list.getChildAt(0), rowOne = (ImageView) list.getChildAt(1);
        run(new myAsyncTaskToShowImage(rowZero, list, file.getPath(), 30, 0, 0), 1);   // row 1's load, view now row 0's
        assertNull(shown(rowZero));
        // This time the view is the child at position 1, so the image is set.
        run(new myAsyncTaskToShowImage(rowOne, list, file.getPath(), 30, 0, 0), 1);
        assertNotNull(shown(rowOne));
    }
}
