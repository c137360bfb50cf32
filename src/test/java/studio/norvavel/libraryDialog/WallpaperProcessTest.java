/*
 * Robolectric tests for WallpaperProcess, which sets a background on a view and on the activity
 * window and runs a chooser dialog. The dialog receives the names of methods and calls them on the
 * host activity, so HostActivity counts each call. Type and mark colour are passed in one-element
 * arrays that the dialog writes back, and the chosen type is also read from the static
 * gBackgroundTypeReturnValue.
 */
package studio.norvavel.libraryDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperProcessTest {

    /** An activity with the public methods that the dialog runs by name. */
    public static class HostActivity extends Activity {
        /**
         * Counters raised by the methods that the dialog calls by name, read back after clicks.
         */
        int changed, confirmed;
        public void afterChange() { changed++; }
        public void afterConfirm() { confirmed++; }
    }

    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    @Test
    public void changeBackgroundTypeSetsAColourOrAPicture() {
        View view = new View(activity);
        WallpaperProcess.changeBackgroundType(activity, view, 0, new int[]{180}, new int[]{1}, false, false);
        // Type 0 with alpha 180 leaves an opaque black colour on the view.
        assertEquals(0xff000000, ((ColorDrawable) view.getBackground()).getColor());

        WallpaperProcess.changeBackgroundType(activity, view, 3, new int[]{180}, new int[]{1}, false, false);
        assertEquals(R.drawable.lib_bg_mountain_blue, shadowOf(view.getBackground()).getCreatedFromResId());
        // A picture type puts the drawable on the view and makes the window background opaque
        // black.
        assertEquals(0xff000000, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());

        // type 1 with showDialog false: the alpha and mark colour go to the window
        WallpaperProcess.changeBackgroundType(activity, view, 1, new int[]{0x80}, new int[]{1}, false, false);
        assertEquals(0x80ffffff, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void backgroundDialogWrapsAroundAndRunsTheNamedMethods() {
        View view = new View(activity);
        int[] mark = {0};
        WallpaperProcess.openBackgroundDialog(activity, activity, 0, mark, new int[]{180}, view, 0,
                new SoundPool(1, AudioManager.STREAM_MUSIC, 0), new HashMap<>(), "afterChange", "afterConfirm");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView num = dialog.findViewById(R.id.background_setup_num);
        // The dialog opens at the first of 18 entries, shown one-based.
        assertEquals("1/18", num.getText().toString());

        dialog.findViewById(R.id.background_setup_previous).performClick();
        // Previous from the first entry wraps to the last one, which is type 16 with picture
        // lib_bg_011.
        assertEquals("18/18", num.getText().toString());
        assertEquals(16, WallpaperProcess.gBackgroundTypeReturnValue);
        assertEquals(R.drawable.lib_bg_011, shadowOf(view.getBackground()).getCreatedFromResId());

        dialog.findViewById(R.id.background_setup_next).performClick();
        dialog.findViewById(R.id.background_setup_next).performClick();
        dialog.findViewById(R.id.background_setup_next).performClick();
        // Three nexts go from 18 to 1, then 2, then 3, so forward stepping also wraps past the
        // end.
        assertEquals("3/18", num.getText().toString());
        assertEquals(1, WallpaperProcess.gBackgroundTypeReturnValue);
        // Entry 3 is setup index 2, which is type 1 with mark colour 1, and both are written back.
        assertEquals(1, mark[0]);
        // Each of the four steps runs afterChange once.
        assertEquals(4, activity.changed);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming runs afterConfirm once after the main looper handles the click.
        assertEquals(1, activity.confirmed);
    }

    @Test
    public void backgroundSetupIndexFollowsTypeAndMarkColour() {
        assertEquals(0, WallpaperProcess.getBackgroundSetupIndex(0, 0));
        assertEquals(1, WallpaperProcess.getBackgroundSetupIndex(1, 0));
        // Type 1 takes two indexes, one per mark colour, so every later type shifts up by one and
        // type 2 starts at 3.
        assertEquals(2, WallpaperProcess.getBackgroundSetupIndex(1, 1));
        assertEquals(3, WallpaperProcess.getBackgroundSetupIndex(2, 0));
        assertEquals(4, WallpaperProcess.getBackgroundSetupIndex(3, 1));
        // Mark colour 5 gives the same index as mark colour 1.
        assertEquals(2, WallpaperProcess.getBackgroundSetupIndex(1, 5));
    }
}
