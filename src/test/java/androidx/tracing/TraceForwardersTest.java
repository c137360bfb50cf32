/*
 * Calls five overloads of Trace$$ExternalSyntheticApiModelOutline0.m under Robolectric and checks
 * the platform object each call returns or changes: a job trigger's uri and flags, a touch
 * delegate's region count, an editor's content mime types, a class loader's parent, and a
 * service's last foreground notification.
 */
package androidx.tracing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.graphics.Region;
import android.net.Uri;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraceForwardersTest {

    @Test
    public void eachForwarderMakesItsPlatformCall() {
        Uri uri = Uri.parse("content://media/x");
        JobInfo.TriggerContentUri trigger = Trace$$ExternalSyntheticApiModelOutline0.m(uri, 1);
        assertEquals(uri, trigger.getUri());
        assertEquals(1, trigger.getFlags());

        // The map has a single region mapped to one view, so exactly one region is expected back.
        AccessibilityNodeInfo.TouchDelegateInfo info = Trace$$ExternalSyntheticApiModelOutline0.m(
                Collections.singletonMap(new Region(0, 0, 5, 5), new View(RuntimeEnvironment.getApplication())));
        assertEquals(1, info.getRegionCount());

        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.m(editorInfo, types);
        assertArrayEquals(types, editorInfo.contentMimeTypes);

        // The test's own class loader is passed as the parent, so assertSame shows that this same
        // object is kept as the parent.
        ClassLoader parent = getClass().getClassLoader();
        DelegateLastClassLoader loader = Trace$$ExternalSyntheticApiModelOutline0.m("", parent);
        assertSame(parent, loader.getParent());

        SystemForegroundService service = new SystemForegroundService();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").build();
        // The service shadow records the id and notification of the last foreground start, which
        // lets the test read back what reached the service.
        Trace$$ExternalSyntheticApiModelOutline0.m(service, 3, notification, 1);
        assertEquals(3, shadowOf(service).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
    }
}
