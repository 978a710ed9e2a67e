/*
 * Exercises the home screen: the tone grid and its RingtonePlayer, the options panel that sets or
 * removes a tone as ringtone, notification, alarm, contact tone or favourite, the saved list, ad
 * logging, the exit dialog and the banner. Each test starts on a prepared host with home opened;
 * Screens helpers such as tile, pressOption and tap work by grid row, and until polls for results
 * the screen completes after the click returns. The grid shows three tones while the saved list
 * holds five, so saved-list positions and grid rows can differ.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvoza.Screens.background;
import static ralvoza.Screens.contact;
import static ralvoza.Screens.idle;
import static ralvoza.Screens.image;
import static ralvoza.Screens.logs;
import static ralvoza.Screens.media;
import static ralvoza.Screens.pick;
import static ralvoza.Screens.pressOption;
import static ralvoza.Screens.ringtoneOf;
import static ralvoza.Screens.tap;
import static ralvoza.Screens.tile;
import static ralvoza.Screens.tileNames;
import static ralvoza.Screens.until;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.brasazo.ralvoza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private ActivityController<MasterActivity> home;

    @Before
    public void openHome() throws Exception {
        Host.prepare();
        home = Start.home();
    }

    /**
     * Takes the player from the grid's adapter, so assertions see the same player the tiles drive.
     */
    private RingtonePlayer player() {
        return ((MainTastAdapter) ((GridView) home.get().findViewById(R.id.main_view)).getAdapter())
                .getRingtonePlayer();
    }

    @Test
    public void listsTheRingtonesAndLaterLoadsTheSavedListWithFreshNames() throws Exception {
        assertEquals(Arrays.asList("Morning Bell", "Soft Chime", "Rising Tone"), tileNames(home.get()));

        // The list is read after destroy; it holds five tones though home shows three, the last
        // being notification2.wav.
        home.pause().stop().destroy();
        ArrayList<MyRingtone> saved = Screens.savedList(home.get());
        assertEquals(5, saved.size());
        assertEquals("notification2.wav", saved.get(4).getRingtoneFilename());
        // The saved list is rewritten by hand with an old name on the first tone and a favourite
        // mark on the second, then a new home is built from that file.
        saved.get(0).setCustomizedName("An old name");
        saved.get(1).setInstallFavorite(true);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                home.get().getFileStreamPath(Constants.TTTFILE_RINGTONE_SETTING)))) {
            out.writeObject(saved);
        }

        MasterActivity again = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // The new screen still shows the current names, not "An old name", while the favourite
        // mark is kept: index 4 of slide_statusi(1) holds the set favourite image.
        assertEquals(Arrays.asList("Morning Bell", "Soft Chime", "Rising Tone"), tileNames(again));
        assertEquals(R.drawable.set_fav_2, again.slide_statusi(1)[4]);

        GridView grid = again.findViewById(R.id.main_view);
        // Clicking row 1 as a grid item, not through its buttons, shows the toast asserted next;
        // the adapter's focus callback is then run with true.
        grid.performItemClick(tile(again, 1), 1, 1);
        assertEquals("SACEKUSA: 1", ShadowToast.getTextOfLatestToast());
        ((MainTastAdapter) grid.getAdapter()).onWindowFocusChanged(true);
    }

    @Test
    public void tapPlaysStopsSwitchesAndTheTileGoesIdleAfterTheTone() {
        tile(home.get(), 0).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(player().isPlaying());
        // A playing tile shows the click image numbered for its row, here click_1 for row 0, and
        // the equaliser animation.
        assertEquals(R.drawable.click_1, image(tile(home.get(), 0), R.id.ringtone_btn));
        assertEquals(R.drawable.eq_animation, image(tile(home.get(), 0), R.id.ekvilajzer));

        // A second tap on the playing tile stops it and restores regular_1.
        tile(home.get(), 0).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.regular_1, image(tile(home.get(), 0), R.id.ringtone_btn));

        // Starting row 1 while row 0 plays stops row 0, which returns to regular_1, and plays row
        // 1 with click_2.
        tile(home.get(), 0).findViewById(R.id.ringtone_btn).performClick();
        tile(home.get(), 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.click_2, image(tile(home.get(), 1), R.id.ringtone_btn));
        assertEquals(R.drawable.regular_1, image(tile(home.get(), 0), R.id.ringtone_btn));

        // Soft Chime lasts 1.2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // At 1100 ms of looper time the 1.2 s tone still plays; 200 ms more reaches 1300 ms, past
        // its end, so the completion listener has run, the tile is idle and the equaliser is
        // transparent.
        assertTrue(player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.regular_2, image(tile(home.get(), 1), R.id.ringtone_btn));
        assertEquals(android.R.color.transparent, image(tile(home.get(), 1), R.id.ekvilajzer));
    }

    @Test
    public void thePlayerPlaysAgainAfterATonePlayedToItsEnd() {
        // Rising Tone ends within 1100 ms; completion clears the player's MediaPlayer, so the
        // second tap works only because pripremaresur prepares a new one.
        tile(home.get(), 2).findViewById(R.id.ringtone_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(player().isPlaying());

        tile(home.get(), 2).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.click_3, image(tile(home.get(), 2), R.id.ringtone_btn));
    }

    @Test
    public void theFifteenthTapAsksForTheInterstitial() {
        // Fourteen play taps, on rows 1, 2, 0 in turn through tap % 3, do not yet log the
        // interstitial request; the fifteenth, on the name button, does, so taps on both buttons
        // are counted together.
        for (int tap = 1; tap <= 14; tap++) {
            tile(home.get(), tap % 3).findViewById(R.id.ringtone_btn).performClick();
        }
        assertFalse(logs("AdsManager").contains("showAdsAfter15Clicks"));
        tile(home.get(), 0).findViewById(R.id.ringtone_text_btn).performClick();
        assertTrue(logs("AdsManager").contains("showAdsAfter15Clicks"));
    }

    @Test
    public void setsAndRemovesTheToneAsRingtoneNotificationAndAlarm() throws Exception {
        // Each row holds the option button, the folder under ralvoza, the RingtoneManager type,
        // the preference key, the MediaStore flag column, and the unset and set backgrounds.
        Object[][] kinds = {
                {R.id.btsetring, "ringtones", RingtoneManager.TYPE_RINGTONE, "ringtone",
                        MediaStore.Audio.Media.IS_RINGTONE, R.drawable.set_ring_1, R.drawable.set_ring_2},
                {R.id.btsetnotif, "notifications", RingtoneManager.TYPE_NOTIFICATION, "notification",
                        MediaStore.Audio.Media.IS_NOTIFICATION, R.drawable.set_sms_1, R.drawable.set_sms_2},
                {R.id.btsetalarm, "alarms", RingtoneManager.TYPE_ALARM, "alarm",
                        MediaStore.Audio.Media.IS_ALARM, R.drawable.set_alarm_1, R.drawable.set_alarm_2},
        };
        MasterActivity screen = home.get();
        for (Object[] kind : kinds) {
            File file = new File(Environment.getExternalStorageDirectory(), "ralvoza/" + kind[1] + "/ringtone1.wav");
            // The same file's path relative to external storage, which media uses to find its
            // MediaStore rows.
            String pathEnd = "ralvoza/" + kind[1] + "/ringtone1.wav";

            // The button shows its set background at once, while the copy and preference follow
            // later, so until polls for the preference.
            View button = pressOption(screen, 0, (Integer) kind[0]);
            assertEquals(kind[6], background(button));
            until(() -> PreferenceManager.getDefaultSharedPreferences(screen)
                    .getString((String) kind[3], "").equals("ringtone1.wav"));
            assertEquals(16044, file.length());
            List<Uri> rows = media(screen, pathEnd, (String) kind[4]);
            // Exactly one row, because prepareDefaultRingtone deletes any row for the path before
            // inserting, and that row is now the system default for this type.
            assertEquals(1, rows.size());
            assertEquals(rows.get(0), RingtoneManager.getActualDefaultRingtoneUri(screen, (Integer) kind[2]));

            // Pressing again undoes the set: unset background, file deleted, MediaStore row gone
            // and the preference holding "tttccc".
            button.performClick();
            assertEquals(kind[5], background(button));
            assertFalse(file.exists());
            assertTrue(media(screen, pathEnd, (String) kind[4]).isEmpty());
            assertEquals("tttccc", PreferenceManager.getDefaultSharedPreferences(screen).getString((String) kind[3], ""));
            tile(screen, 0).findViewById(R.id.rstrelica_btn).performClick();
        }
    }

    @Test
    public void aRecycledViewShowingARowsOpenPanelActsOnThatRow() throws Exception {
        MasterActivity screen = home.get();
        GridView grid = screen.findViewById(R.id.main_view);
        // Row 0's panel is opened on its own tile first.
        tap(screen, tile(screen, 0).findViewById(R.id.rstrelica_btn));
        // Scrolled away and back, row 0 comes back on the view that showed row 1.
        View recycled = grid.getAdapter().getView(0, tile(screen, 1), grid);
        // The set option on the recycled view must act on row 0, so ringtone1.wav becomes the
        // ringtone preference.
        recycled.findViewById(R.id.btsetring).performClick();
        until(() -> "ringtone1.wav".equals(PreferenceManager.getDefaultSharedPreferences(screen).getString("ringtone", "")));
    }

    /**
     * A media store that refuses every new row.
     */
    public static class RefusingMediaProvider extends MediaProvider {
        /**
         * ContentResolver.insert passes this null back, so prepareDefaultRingtone returns null and
         * setDefaultRingtone leaves the default unchanged.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void aToneTheMediaStoreRefusesLeavesTheDefaultAndTheAppGoesOn() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the app's inserts reach this refusing
        // provider.
        Robolectric.buildContentProvider(RefusingMediaProvider.class).create(MediaStore.AUTHORITY);
        pressOption(home.get(), 0, R.id.btsetring);
        // The dialog shown while setting still closes after the refused insert, and the ringtone
        // default stays null.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(home.get(), RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void contactButtonGivesEachPickedContactItsTone() throws Exception {
        MasterActivity screen = home.get();
        Uri ana = contact(screen, "Ana");
        Uri ivan = contact(screen, "Ivan");

        // Row 1, ringtone2.wav, goes to the first contact and row 2, ringtone3.wav, to the second;
        // each copy lands under Ringtones and the contact gets that file's ringtone MediaStore
        // row.
        pick(screen, 1, ana);
        assertEquals("The tone is set as the contact's ringtone", ShadowToast.getTextOfLatestToast());
        pick(screen, 2, ivan);

        assertTrue(new File(Environment.getExternalStorageDirectory(), "Ringtones/ringtone2.wav").exists());
        assertEquals(media(screen, "Ringtones/ringtone2.wav", MediaStore.Audio.Media.IS_RINGTONE).get(0).toString(),
                ringtoneOf(screen, ana));
        assertEquals(media(screen, "Ringtones/ringtone3.wav", MediaStore.Audio.Media.IS_RINGTONE).get(0).toString(),
                ringtoneOf(screen, ivan));
    }

    @Test
    public void favouriteButtonTogglesWithToastAndIcon() {
        // Row 2 is not yet a favourite, so the first press adds it and the second removes it.
        View button = pressOption(home.get(), 2, R.id.btsetfav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.set_fav_2, background(button));
        // Options opened before any tone played leave every tile's image.
        assertEquals(R.drawable.regular_1, image(tile(home.get(), 0), R.id.ringtone_btn));

        button.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.set_fav_1, background(button));
    }

    @Test
    public void whatIsSetStaysAfterARestartAndOnTheOtherScreens() throws Exception {
        // Row 0 becomes the ringtone, row 1 on home and row 0 on the notifications screen become
        // favourites, and the favourites screen lists them as Soft Chime then Short Beep.
        pressOption(home.get(), 0, R.id.btsetring);
        until(() -> "Set as ringtone".equals(ShadowToast.getTextOfLatestToast()));
        pressOption(home.get(), 1, R.id.btsetfav);
        home.get().findViewById(R.id.notifbtn).performClick();
        ActivityController<SmsActivity> sms = Start.follow(home, SmsActivity.class);
        pressOption(sms.get(), 0, R.id.btsetfav);
        sms.get().findViewById(R.id.favorbtn).performClick();
        ActivityController<FavoriteActivity> favourites = Start.follow(sms, FavoriteActivity.class);
        assertEquals(Arrays.asList("Soft Chime", "Short Beep"), tileNames(favourites.get()));
        favourites.pause().stop().destroy();

        MasterActivity restarted = Start.home().get();
        // The restarted home shows all three marks, with favourites at positions 1 and 3 of the
        // full saved list, so slide_statusi takes saved-list positions; position 3 is a tone this
        // grid does not show.
        assertEquals(R.drawable.set_ring_2, restarted.slide_statusi(0)[0]);
        assertEquals(R.drawable.set_fav_2, restarted.slide_statusi(1)[4]);
        assertEquals(R.drawable.set_fav_2, restarted.slide_statusi(3)[4]);
        // The first tone keeps the MediaStore URI stored when it was set as ringtone.
        assertNotNull(Screens.savedList(restarted).get(0).getRingtoneUri());
    }

    @Test
    public void backAsksForTheExitAdAndAsksBeforeClosing() throws Exception {
        tile(home.get(), 0).findViewById(R.id.ringtone_btn).performClick();
        // With a tone playing, back logs the exit ad request and shows the exit confirmation.
        home.get().onBackPressed();
        assertTrue(logs("AdsManager").contains("showAdsExit"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());

        // The negative button keeps the screen open; the next back builds a new dialog rather than
        // reusing the dismissed one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.get().isFinishing());
        home.get().onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // Confirming finishes the screen and leaves aclnFile and adcol_vred at "0" and sokfile at
        // "1".
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.get().isFinishing());
        assertEquals("0", Screens.file(home.get(), "aclnFile"));
        assertEquals("0", Screens.file(home.get(), "adcol_vred"));
        assertEquals("1", Screens.file(home.get(), "sokfile"));
    }

    @Test
    public void bannerLoadsOnlineAndIsGoneOffline() throws Exception {
        // Online, the banner is visible and exactly one AdView log entry exists.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.adView0).getVisibility());
        assertEquals(1, logs("AdView").size());

        ConnectivityManager connectivity = home.get().getSystemService(ConnectivityManager.class);
        // Mobile is set disconnected before the notifications screen opens; there the banner is
        // gone and no second AdView entry is logged.
        shadowOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                .setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        home.get().findViewById(R.id.notifbtn).performClick();
        SmsActivity sms = Start.follow(home, SmsActivity.class).get();
        assertEquals(View.GONE, sms.findViewById(R.id.adView0).getVisibility());
        assertEquals(1, logs("AdView").size());
    }

    @Test
    public void ironSourceLoadFailureReachesTheScreensListener() {
        // Only the logged load-failure message is checked, which shows it reached the screen's
        // listener during setup.
        assertTrue(logs("IronSource").contains("No ad network can be reached  1"));
    }
}
