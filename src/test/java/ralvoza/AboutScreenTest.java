/*
 * Drives the about screen under Robolectric. Each test prepares the host, opens home, clicks its
 * about button and follows the started activity, then checks the screen's texts and privacy link,
 * the read method each screen offers, and where the about screen's buttons and back lead.
 * Start.follow is given the controller whose click started the next screen and the class expected
 * next, and its result replaces the field, so later clicks act on the newest screen.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.brasazo.ralvoza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    /**
     * Reassigned by each follow that lands on the about screen again, so clicks after a round trip
     * go to the new instance.
     */
    private ActivityController<AboutActivity> about;

    @Before
    public void openAbout() throws Exception {
        Host.prepare();
        ActivityController<MasterActivity> home = Start.home();
        home.get().findViewById(R.id.aboutButton).performClick();
        about = Start.follow(home, AboutActivity.class);
    }

    @Test
    public void showsItsTextsAndAClickablePrivacyLink() {
        List<String> texts = Start.visibleTexts(about.get().getWindow().getDecorView());
        assertTrue(texts.contains("Tap a tile to hear its tone."));
        assertTrue(texts.contains("Press a set option again to remove it."));
        assertTrue(texts.contains("Privacy policy"));

        TextView link = about.get().findViewById(R.id.privacyLink);
        // The link's text must be a Spanned carrying a URLSpan; plain text would fail the cast
        // before any assertion runs.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://www.example.com/privacy", spans[0].getURL());
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void everyScreenReadsAnEmptyFileAsEmptyText() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE; opening and closing at once leaves a zero-length file in
        // the app's private files directory.
        about.get().openFileOutput("emptyFile", 0).close();
        // The other three activities are only built, not set up, so read is called on instances
        // that never went through onCreate.
        for (Function<String, String> read : Arrays.<Function<String, String>>asList(about.get()::read,
                Robolectric.buildActivity(MasterActivity.class).get()::read,
                Robolectric.buildActivity(SmsActivity.class).get()::read,
                Robolectric.buildActivity(FavoriteActivity.class).get()::read)) {
            // Each read runs on its own daemon thread under a five-second limit, so a read that
            // never returns on empty input fails with a TimeoutException, and the stuck daemon
            // thread cannot keep the JVM alive.
            FutureTask<String> reading = new FutureTask<>(() -> read.apply("emptyFile"));
            Thread reader = new Thread(reading);
            reader.setDaemon(true);
            reader.start();
            assertEquals("", reading.get(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void itsButtonsAndBackLeadToTheirScreens() throws Exception {
        // Goes about to notifications and back, about to favourites and back, about to home and
        // back; each follow checks that the click started the expected screen.
        about.get().findViewById(R.id.notifbtn).performClick();
        ActivityController<SmsActivity> sms = Start.follow(about, SmsActivity.class);
        sms.get().findViewById(R.id.aboutButton).performClick();
        about = Start.follow(sms, AboutActivity.class);

        about.get().findViewById(R.id.favorbtn).performClick();
        ActivityController<FavoriteActivity> favourites = Start.follow(about, FavoriteActivity.class);
        favourites.get().findViewById(R.id.aboutButton).performClick();
        about = Start.follow(favourites, AboutActivity.class);

        about.get().findViewById(R.id.homeButton).performClick();
        ActivityController<MasterActivity> home = Start.follow(about, MasterActivity.class);
        home.get().findViewById(R.id.aboutButton).performClick();
        about = Start.follow(home, AboutActivity.class);

        // Back from about must return to home and leave the sokfile flag reading "1".
        about.get().onBackPressed();
        Start.follow(about, MasterActivity.class);
        assertEquals("1", Screens.file(about.get(), "sokfile"));
    }
}
