/*
 * Drives the notification-tones screen the way a user reaches it: before each test the host is
 * prepared, the app goes from launcher to home, and the notification button leads to SmsActivity.
 * One test checks the listed tone names, play and stop with its icon, setting and removing a tone
 * as the notification sound through the external file, its media row and the system default,
 * giving a tone to a picked contact and adding a favourite. The other checks that leaving by the
 * favourites button, the home button and back each logs one leaving ad flow and lands on the
 * expected screen.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralvoza.Screens.background;
import static ralvoza.Screens.image;
import static ralvoza.Screens.logs;
import static ralvoza.Screens.media;
import static ralvoza.Screens.pressOption;
import static ralvoza.Screens.tile;
import static ralvoza.Screens.tileNames;
import static ralvoza.Screens.until;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.brasazo.ralvoza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmsScreenTest {

    /**
     * Reassigned whenever the screen is reopened, so follow reads the activities started by the
     * current instance.
     */
    private ActivityController<SmsActivity> sms;

    @Before
    public void openNotificationTones() throws Exception {
        Host.prepare();
        ActivityController<MasterActivity> home = Start.home();
        home.get().findViewById(R.id.notifbtn).performClick();
        sms = Start.follow(home, SmsActivity.class);
    }

    @Test
    public void listsPlaysAndSetsTheNotificationTones() throws Exception {
        SmsActivity screen = sms.get();
        assertEquals(Arrays.asList("Short Beep", "Double Ping"), tileNames(screen));
        // The adapter's own player, so its state shows what the play button did.
        RingtonePlayer player = ((SmsTastAdapter) ((GridView) screen.findViewById(R.id.main_view)).getAdapter())
                .getRingtonePlayer();

        tile(screen, 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(player.isPlaying());
        // While playing, the tile's play button shows the sms_click image.
        assertEquals(R.drawable.sms_click, image(tile(screen, 1), R.id.ringtone_btn));
        tile(screen, 1).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(player.isPlaying());

        View notification = pressOption(screen, 1, R.id.btsetnotif);
        // Setting the sound finishes off the main thread, so the toast is polled for up to about
        // five seconds.
        until(() -> "Set as notification sound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.set_sms_2, background(notification));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ralvoza/notifications/notification2.wav").exists());
        // get(0) fails the test if no media row with that path is flagged as a notification.
        Uri row = media(screen, "notifications/notification2.wav", MediaStore.Audio.Media.IS_NOTIFICATION).get(0);
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION));
        // Pressing the same button again removes the sound, after which the flag query finds no
        // row.
        notification.performClick();
        assertEquals("Notification sound removed", ShadowToast.getTextOfLatestToast());
        assertTrue(media(screen, "notifications/notification2.wav", MediaStore.Audio.Media.IS_NOTIFICATION).isEmpty());

        // Tile 0 is given to a new contact named Ana through the picker; only the toast is
        // checked.
        Screens.pick(screen, 0, Screens.contact(screen, "Ana"));
        assertEquals("The tone is set as the contact's ringtone", ShadowToast.getTextOfLatestToast());

        View favourite = pressOption(screen, 0, R.id.btsetfav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.set_fav_2, background(favourite));
    }

    @Test
    public void homeFavouritesAndBackLeaveThroughTheAdFlow() throws Exception {
        sms.get().findViewById(R.id.favorbtn).performClick();
        // Counts are cumulative within the test: 1, 2 and 3 after the three exits.
        assertEquals(1, leavingFlows());
        ActivityController<FavoriteActivity> favourites = Start.follow(sms, FavoriteActivity.class);

        favourites.get().findViewById(R.id.notifbtn).performClick();
        sms = Start.follow(favourites, SmsActivity.class);
        sms.get().findViewById(R.id.homeButton).performClick();
        assertEquals(2, leavingFlows());
        ActivityController<MasterActivity> home = Start.follow(sms, MasterActivity.class);

        home.get().findViewById(R.id.notifbtn).performClick();
        sms = Start.follow(home, SmsActivity.class);
        // Back is called directly on the activity; the screen it starts is then checked by follow.
        sms.get().onBackPressed();
        assertEquals(3, leavingFlows());
        Start.follow(sms, MasterActivity.class);
    }

    /**
     * Counts AdsManager messages that are exactly showAdsLeavingSms.
     */
    private static long leavingFlows() {
        return logs("AdsManager").stream().filter("showAdsLeavingSms"::equals).count();
    }
}
