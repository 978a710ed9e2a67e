/*
 * Tests the favourites screen after the first and third home tones are marked as favourites. It
 * checks that only those tones are listed, in home order, that their tiles play and stop through
 * the adapter's RingtonePlayer, that set options and contact picks act on the tone of the row
 * pressed, and that unmarking removes a tone from the screen and from the saved list. Grid indexes
 * here count favourites only, while saved-list indexes count every tone, so Rising Tone is row 1
 * on screen but entry 2 in the saved list.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralvoza.Screens.image;
import static ralvoza.Screens.media;
import static ralvoza.Screens.pressOption;
import static ralvoza.Screens.tap;
import static ralvoza.Screens.tile;
import static ralvoza.Screens.tileNames;
import static ralvoza.Screens.until;

import android.net.Uri;
import android.preference.PreferenceManager;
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

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteScreenTest {

    private ActivityController<FavoriteActivity> favourites;

    @Before
    public void markTwoAndOpenFavourites() throws Exception {
        Host.prepare();
        ActivityController<MasterActivity> home = Start.home();
        // Home rows 0 and 2 are Morning Bell and Rising Tone, which become favourites rows 0 and
        // 1.
        pressOption(home.get(), 0, R.id.btsetfav);
        pressOption(home.get(), 2, R.id.btsetfav);
        home.get().findViewById(R.id.favorbtn).performClick();
        favourites = Start.follow(home, FavoriteActivity.class);
    }

    @Test
    public void listsOnlyTheFavouritesAndPlaysAndSetsThem() throws Exception {
        FavoriteActivity screen = favourites.get();
        assertEquals(Arrays.asList("Morning Bell", "Rising Tone"), tileNames(screen));

        RingtonePlayer player = ((FavTastAdapt) ((GridView) screen.findViewById(R.id.main_view)).getAdapter())
                .getRingtonePlayer();
        // A second click on the same tile stops it instead of restarting it.
        tile(screen, 1).findViewById(R.id.ringtone_btn).performClick();
        assertTrue(player.isPlaying());
        tile(screen, 1).findViewById(R.id.ringtone_btn).performClick();
        assertFalse(player.isPlaying());

        // Favourites row 1 is Rising Tone, file ringtone3.wav; the set completes after the click
        // returns, so until waits for the toast before the preference is read.
        pressOption(screen, 1, R.id.btsetring);
        until(() -> "Set as ringtone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ringtone3.wav", PreferenceManager.getDefaultSharedPreferences(screen).getString("ringtone", ""));

        Uri ana = Screens.contact(screen, "Ana");
        // Picking a contact for row 0 copies Morning Bell's ringtone1.wav under Ringtones and
        // gives the contact that file's ringtone MediaStore row.
        Screens.pick(screen, 0, ana);
        assertEquals(media(screen, "Ringtones/ringtone1.wav", MediaStore.Audio.Media.IS_RINGTONE).get(0).toString(),
                Screens.ringtoneOf(screen, ana));

        // The screen is taken through pause, stop and destroy before the saved list is read; entry
        // 2 is Rising Tone, set as ringtone above, and entry 0 is Morning Bell, which got only a
        // contact tone and so is not marked as installed ringtone.
        favourites.pause().stop().destroy();
        ArrayList<MyRingtone> saved = Screens.savedList(screen);
        assertTrue(saved.get(2).isInstallRingtone());
        assertFalse(saved.get(0).isInstallRingtone());
    }

    @Test
    public void aMenuOpenedBeforeAnyPlayKeepsTheImagesAndARecycledViewActsOnItsRow() throws Exception {
        FavoriteActivity screen = favourites.get();
        GridView grid = screen.findViewById(R.id.main_view);
        // Row 1's option panel is opened before any tone has played; row 0's play button must keep
        // its idle image.
        tap(screen, tile(screen, 1).findViewById(R.id.rstrelica_btn));
        assertEquals(R.drawable.regular_1, image(tile(screen, 0), R.id.ringtone_btn));

        // Scrolled away and back, row 1 comes back on the view that showed row 0.
        View recycled = grid.getAdapter().getView(1, tile(screen, 0), grid);
        // The set option on the recycled view must act on row 1, Rising Tone, so the preference
        // becomes ringtone3.wav and not row 0's ringtone1.wav.
        recycled.findViewById(R.id.btsetring).performClick();
        until(() -> "ringtone3.wav".equals(PreferenceManager.getDefaultSharedPreferences(screen).getString("ringtone", "")));
        ((FavTastAdapt) grid.getAdapter()).onWindowFocusChanged(true);
    }

    @Test
    public void unmarkingRemovesTheToneFromTheScreenAndTheSavedList() throws Exception {
        // Row 0 is Morning Bell; pressing its favourite option again unmarks it.
        pressOption(favourites.get(), 0, R.id.btsetfav);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // Unmarking starts the favourites screen again, and the new instance lists only Rising
        // Tone.
        ActivityController<FavoriteActivity> again = Start.follow(favourites, FavoriteActivity.class);

        assertEquals(Arrays.asList("Rising Tone"), tileNames(again.get()));
        ArrayList<MyRingtone> saved = Screens.savedList(again.get());
        // Saved-list indexes count all tones: entry 0 is Morning Bell, entry 2 Rising Tone.
        assertFalse(saved.get(0).isInstallFavorite());
        assertTrue(saved.get(2).isInstallFavorite());
    }
}
