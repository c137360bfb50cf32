/*
 * Robolectric tests for CommonDialog's alert builders. Each test finds the shown dialog through
 * ShadowDialog, clicks a button and then idles the main looper, because button clicks reach their
 * listeners through messages posted to that looper. The boolean array passed to the return-home
 * and close dialogs is a one-element flag that the dialog writes back, so the tests read the
 * element after clicking.
 */
package studio.norvavel.library.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * The activity is set up once per test instance, and every dialog in this class is shown on
     * it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void returnHomeRunsTheCallersListenerAndCancelAsksAgain() {
        final boolean[] flag = {false};
        final List<String> calls = new ArrayList<>();
        // The message uses HTML markup, and the caller's listener only records the call.
        CommonDialog.AppWillBeReturnHome(activity, flag, "<b>bye</b>", (d, w) -> calls.add("ok"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flag[0]);
        // Negative sets the flag that started false and does not reach the caller's listener.
        assertTrue(calls.isEmpty());

        CommonDialog.AppWillBeReturnHome(activity, flag, null, (d, w) -> calls.add("ok"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null message still builds the dialog, and positive runs the caller's listener once.
        assertEquals(Arrays.asList("ok"), calls);
    }

    @Test
    public void returnHomeWithoutListenerClosesTheActivity() {
        final boolean[] flag = {true};
        CommonDialog.AppWillBeReturnHome(activity, flag, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a listener, positive clears the flag that started true and finishes the
        // activity.
        assertFalse(flag[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateWithoutAnAppStoreLeavesTheGameRunning() {
        // With activity checking on, starting an intent that nothing resolves throws, as it does
        // when no app store is installed.
        shadowOf(activity.getApplication()).checkActivities(true);
        CommonDialog.AppWillBeClosed(activity, new boolean[]{true}, "bye", new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button's intent cannot be resolved, and the activity is expected to keep
        // running instead of finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dialogGivesFirstLastAndMiddleButtonsTheirRoles() {
        final List<String> calls = new ArrayList<>();
        List<DialogButton> buttons = Arrays.asList(
                new DialogButton("one", (d, w) -> calls.add("one")),
                new DialogButton("two", (d, w) -> calls.add("two")),
                new DialogButton("three", (d, w) -> calls.add("three")));
        CommonDialog.Dialog(activity, 0, "title", "a\nb", buttons);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Buttons are placed by list order: the first is positive, the second neutral and the
        // third negative.
        assertEquals("one", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("two", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("three", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the neutral button runs only the second button's listener.
        assertEquals(Arrays.asList("two"), calls);
    }

    @Test
    public void promptWithAPeriodClosesItself() {
        CommonDialog.Prompt(activity, 0, "title", "message", 1, 500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This prompt shows no positive button, so it can only close by itself.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Advancing the clock by 600 ms passes the 500 given in the call, after which the dialog
        // is expected to be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
    }
}
