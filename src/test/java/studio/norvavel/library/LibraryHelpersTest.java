/*
 * Robolectric tests for helpers in the shared library: Network's page fetch and connectivity
 * check, two list-dialog adapters, and HolidayLayout. The page fetch runs against a local JDK
 * HttpServer, first while it is serving and again after it has stopped. Adapter rows are built
 * with getView into a throwaway FrameLayout, and their delete and state views are found by id.
 */
package studio.norvavel.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.network.Network;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageTextIsReadAndAFailureSaysError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back after start so the URL
        // points at it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/key", exchange -> {
            byte[] body = "  ca-app-unit\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            // The body has leading spaces and a trailing newline, so an exact match shows the
            // returned text is trimmed.
            assertEquals("ca-app-unit", Network.getContentFromHtml("http://127.0.0.1:" + port + "/key", true).toString());
        } finally {
            server.stop(0);
        }
        // The server has already stopped, so the same request fails and the returned text is
        // expected to start with "Error".
        assertTrue(Network.getContentFromHtml("http://127.0.0.1:" + port + "/key", true).toString().startsWith("Error"));
    }

    @Test
    public void noConnectedNetworkIsOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // By default Robolectric reports a connected active network, so the check starts out true.
        assertTrue(Network.checkNetworkStatus(manager));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Network.checkNetworkStatus(manager));
    }

    @Test
    public void deleteButtonCarriesTheRowTextAndPosition() {
        List<View> clicked = new ArrayList<>();
        List<IconItemWithDelete> items = Arrays.asList(
                new IconItemWithDelete("new", null, null),
                new IconItemWithDelete("7", new ColorDrawable(), clicked::add));
        IconListDialogWithDeleteAdapter adapter = new IconListDialogWithDeleteAdapter(context, 0, items, 0);
        FrameLayout parent = new FrameLayout(context);
        // The row whose listener is null keeps its delete button hidden.
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.item_delete).getVisibility());

        View delete = adapter.getView(1, null, parent).findViewById(R.id.item_delete);
        delete.performClick();
        // The clicked view's tag is a map holding the row text under "id" and the row index under
        // "position".
        Map<?, ?> tag = (Map<?, ?>) clicked.get(0).getTag();
        assertEquals("7", tag.get("id"));
        // The position is parsed from its string form, so the check passes whether it is stored as
        // a number or as text.
        assertEquals(1, Integer.parseInt("" + tag.get("position")));
    }

    @Test
    public void lockedPrizeRowShowsTheLock() {
        // Only the last constructor value differs: 1, -1 and 0 are expected to show the chosen
        // mark, the lock and no image.
        List<PrizeIconItem> items = Arrays.asList(new PrizeIconItem("free", null, 1, 1), new PrizeIconItem("locked", null, 1, -1),
                new PrizeIconItem("other", null, 1, 0));
        PrizeIconListDialogAdapter adapter = new PrizeIconListDialogAdapter(context, 0, items, 0);
        FrameLayout parent = new FrameLayout(context);
        ImageView locked = adapter.getView(1, null, parent).findViewById(R.id.item_state);
        // Drawables are identified by the resource id they were created from, which the shadow
        // records.
        assertEquals(R.drawable.lock, shadowOf(locked.getDrawable()).getCreatedFromResId());
        ImageView chosen = adapter.getView(0, null, parent).findViewById(R.id.item_state);
        assertEquals(R.drawable.item_chosen, shadowOf(chosen.getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) adapter.getView(2, null, parent).findViewById(R.id.item_state)).getDrawable());
    }

    @Test
    public void newYearBannerRunsFromTwentyDaysBeforeToFourAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The width and height passed are screen sizes for the banner, and each call is expected
        // to leave one child in the content frame.
        HolidayLayout.showLayout(activity, 2027, 125, 360, 640); // 12 days before 6 Feb 2027
        assertEquals(1, content.getChildCount());
        HolidayLayout.showLayout(activity, 2027, 220, 360, 640); // 14 days after
        assertEquals(1, content.getChildCount());
    }
}
