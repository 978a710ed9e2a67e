/*
 * Checks the button bar on the home, notifications, favourites and about screens. Its more-apps
 * button must start an ACTION_VIEW intent whose data is the app's option_menu_more_link string,
 * and the home, notifications, favourites and about buttons must start their screens. The single
 * test walks one route through the four screens, and each followed controller is the one the next
 * click uses.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brasazo.ralvoza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BarTest {

    /**
     * getNextStartedActivity consumes the oldest started intent not yet read, so any activity the
     * screen started earlier and no follow consumed would be read here instead.
     */
    private static void assertMoreAppsOpensTheLink(Activity screen) {
        screen.findViewById(R.id.moreappsButton).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(screen.getString(R.string.option_menu_more_link), link.getDataString());
    }

    @Test
    public void eachScreensBarOpensItsScreensAndTheMoreAppsLink() throws Exception {
        Host.prepare();
        ActivityController<MasterActivity> home = Start.home();
        assertMoreAppsOpensTheLink(home.get());
        // Home pressed on home still starts MasterActivity, with the single-top flag and no other
        // flag, since the flags are compared for equality.
        home.get().findViewById(R.id.homeButton).performClick();
        Intent self = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), self.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, self.getFlags());

        home.get().findViewById(R.id.notifbtn).performClick();
        ActivityController<SmsActivity> sms = Start.follow(home, SmsActivity.class);
        assertMoreAppsOpensTheLink(sms.get());

        sms.get().findViewById(R.id.favorbtn).performClick();
        ActivityController<FavoriteActivity> favourites = Start.follow(sms, FavoriteActivity.class);
        assertMoreAppsOpensTheLink(favourites.get());
        favourites.get().findViewById(R.id.homeButton).performClick();
        home = Start.follow(favourites, MasterActivity.class);

        home.get().findViewById(R.id.favorbtn).performClick();
        favourites = Start.follow(home, FavoriteActivity.class);
        favourites.get().findViewById(R.id.notifbtn).performClick();
        sms = Start.follow(favourites, SmsActivity.class);
        sms.get().findViewById(R.id.aboutButton).performClick();
        ActivityController<AboutActivity> about = Start.follow(sms, AboutActivity.class);
        assertMoreAppsOpensTheLink(about.get());
    }
}
