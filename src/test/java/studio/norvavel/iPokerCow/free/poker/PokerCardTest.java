/*
 * Robolectric tests that check PokerCard's static bitmap builders against pixels read back from
 * the results. Face images are compared to each other and to colours from gCardNum, and back
 * images are compared across every index of gCard. Custom pictures are stored through
 * dbPreferenceAdapter and then read back through PokerCard under the same name and number. The
 * high-resolution sample is drawn twice with the static gCardHighResolutionFlag switched between
 * calls.
 */
package studio.norvavel.iPokerCow.free.poker;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import studio.norvavel.iPokerCow.free.dbPreferenceAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PokerCardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts pixels whose ARGB value exactly equals colour by scanning every pixel. Any difference
     * in alpha or in a channel means no match.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == colour) n++;
        return n;
    }

    @Test
    public void facesDifferByCardAndFollowTheNumberStyle() {
        Bitmap aceOfHearts = PokerCard.getPokerCardBitmap(0, 0, 13, 0, 1, 0, context);
        Bitmap kingOfSpades = PokerCard.getPokerCardBitmap(0, 0, 13, 0, 0, 12, context);
        assertFalse(aceOfHearts.sameAs(kingOfSpades));
        // More than 20 matching pixels shows that style 13's colour was really drawn, not matched
        // by a stray pixel.
        assertTrue(count(aceOfHearts, PokerCard.gCardNum[13][1]) > 20);

        Bitmap otherStyle = PokerCard.getPokerCardBitmap(0, 0, 12, 0, 1, 0, context);
        // The same card drawn with style 12 must contain no pixel of style 13's colour, so each
        // style uses its own colour.
        assertEquals(0, count(otherStyle, PokerCard.gCardNum[13][1]));
        assertTrue(count(otherStyle, PokerCard.gCardNum[12][1]) > 20);
    }

    @Test
    public void everyBuiltInTypeHasItsOwnBack() {
        Set<Integer> centres = new HashSet<>();
        for (int type = 0; type < PokerCard.gCard.length; type++) {
            Bitmap back = PokerCard.getPokerCardBackgroundBitmap(context, type);
            centres.add(back.getPixel(back.getWidth() / 2, back.getHeight() / 2));
        }
        // One distinct centre colour per back is expected, so the loop over gCard must produce 24
        // different centre pixels.
        assertEquals(24, centres.size());
    }

    @Test
    public void aStoredCustomPictureComesBackAndAMissingOneIsNull() {
        Bitmap front = Bitmap.createBitmap(15, 22, Bitmap.Config.ARGB_8888);
        front.eraseColor(0xff336699);
        Bitmap back = Bitmap.createBitmap(15, 22, Bitmap.Config.ARGB_8888);
        back.eraseColor(0xff996633);
        dbPreferenceAdapter adapter = new dbPreferenceAdapter(context, "cards", null, 1);
        adapter.insertCutomPic(4, front);
        // Picture 4 gets its back through an update matched by the where clause, not through the
        // insert.
        adapter.updateCutomPic("pic_seq = 4", null, back);
        // The adapter is closed before PokerCard reads from the same "cards" store.
        adapter.close();

        // Pixel (7, 11) is the centre of the 15 by 22 images, where the solid fill colour is
        // checked.
        assertEquals(0xff336699, PokerCard.getPokerCustomPicBitmap(context, "cards", 1, 4).getPixel(7, 11));
        assertEquals(0xff996633, PokerCard.getPokerCustomPicBackBitmap(context, "cards", 1, 4).getPixel(7, 11));
        assertEquals(0xff336699, PokerCard.convertDbBlobToBitmap(context, "cards", 1, 4, "pic_image").getPixel(1, 1));
        // Number 5 was never stored and -11 is negative, so both lookups are expected to return
        // null.
        assertNull(PokerCard.getPokerCustomPicBitmap(context, "cards", 1, 5));
        assertNull(PokerCard.getPokerCustomPicBackBitmap(context, "cards", 1, -11));
    }

    @Test
    public void highAndLowResolutionSamplesDifferInSize() {
        // The flag is static, so it is saved here and restored before the asserts to keep other
        // tests unaffected.
        boolean flag = PokerCard.gCardHighResolutionFlag;
        PokerCard.gCardHighResolutionFlag = true;
        Bitmap high = PokerCard.getPokerCardResolutionSampleDrawable(0, 0, 0, 0, context);
        PokerCard.gCardHighResolutionFlag = false;
        Bitmap low = PokerCard.getPokerCardResolutionSampleDrawable(0, 0, 0, 0, context);
        PokerCard.gCardHighResolutionFlag = flag;
        assertEquals(2 * low.getWidth(), high.getWidth());
        assertEquals(2 * low.getHeight(), high.getHeight());
    }
}
