/*
 * Static helpers that each make one platform call and return its result unchanged: they build
 * content-trigger URIs, touch-delegate info and class loaders, set an editor's accepted content
 * types, and start a foreground service with a service type.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through the
     * editor info.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    /**
     * The returned loader searches its own class path before delegating to the given parent.
     */
    public static DelegateLastClassLoader m(String classPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(classPath, classLoader);
    }

    // No-op
    public static void m() {}

    // No-op
    public static void m$1() {}
}
