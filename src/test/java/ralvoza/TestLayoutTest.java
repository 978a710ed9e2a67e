/*
 * Tests the ads library's TestLayout in a plain activity: initialised twice, it still holds two
 * text fields and a button, and pressing the button with a page and a position logs a test-ads
 * request under AdsManager and tells the listener the ad ended. An empty or zero field is reported
 * to the listener as an error with nothing logged, and on an xhdpi screen the fields and the
 * button use the library's textSize dimension.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ralvoza.Screens.logs;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.test.TestLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestLayoutTest {

    /**
     * Listener callbacks in the order they arrived.
     */
    private final List<String> heard = new ArrayList<>();

    private final InterstitialAdsListener listener = new InterstitialAdsListener() {
        public void onAdsStart() {
            heard.add("start");
        }

        public void onAdsEnd() {
            heard.add("end");
        }

        public void onAdsError(String error, String desc) {
            heard.add("error " + error);
        }
    };

    private TestLayout strip(String page, String position) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TestLayout strip = new TestLayout(screen);
        strip.initializationView(listener, screen);
        // The second call checks that initialising again adds no further views.
        strip.initializationView(listener, screen);
        assertEquals(3, strip.getChildCount());
        ((EditText) strip.getChildAt(0)).setText(page);
        ((EditText) strip.getChildAt(1)).setText(position);
        return strip;
    }

    @Test
    public void pageAndPositionGoToTestAds() {
        ((Button) strip("2", "5").getChildAt(2)).performClick();
        assertEquals(List.of("testAds page 2 position 5"), logs("AdsManager"));
        assertEquals(List.of("end"), heard);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theTextHasTheLibrarysSizeOnADenseScreen() {
        TestLayout strip = strip("", "");
        // getDimension gives pixels already scaled for xhdpi, the unit getTextSize reports too.
        float size = strip.getResources().getDimension(com.brasazo.ads.R.dimen.textSize);
        assertEquals(size, ((EditText) strip.getChildAt(0)).getTextSize(), 0.01f);
        assertEquals(size, ((Button) strip.getChildAt(2)).getTextSize(), 0.01f);
    }

    @Test
    public void anEmptyOrZeroFieldIsReportedAsAnError() {
        ((Button) strip("", "5").getChildAt(2)).performClick();
        ((Button) strip("3", "0").getChildAt(2)).performClick();
        // One error each: the empty page and the zero position.
        assertEquals(List.of("error AdsManager-Test", "error AdsManager-Test"), heard);
        // Invalid input sends no test-ads request.
        assertTrue(logs("AdsManager").isEmpty());
    }
}
