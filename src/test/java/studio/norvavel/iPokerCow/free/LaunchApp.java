/*
 * Runs the app's launch path with native graphics on a fixed phone-size screen. The launcher
 * activity is found through the package manager, each later activity is built from the intent its
 * predecessor started, and each screen is drawn to a PNG file. next expects the previous activity
 * to have started an activity; screenshot measures and lays out the root view at 720x1280 pixels
 * itself.
 */
package studio.norvavel.iPokerCow.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the host would (mvn -q test -Dtest=LaunchApp) and saves a screenshot of each
 * screen it reaches under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // the host's part: the media player knows every track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent names the launcher activity, which is built with that same
        // intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        screenshot(splash, "1-splash");

        // 600 ms lets the splash screen's timer start the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity home = next(splash);
        screenshot(home, "2-home");

        home.findViewById(R.id.startButton).performClick();
        Activity game = next(home);
        // Three seconds of game time pass before the table is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        screenshot(game, "3-table");
    }

    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        // Idles 300 ms after setup so work the new screen posted while starting has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // At xhdpi one dp is two pixels, so 720x1280 pixels matches the configured 360x640 dp
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, and the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
