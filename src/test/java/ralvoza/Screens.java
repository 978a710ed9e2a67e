/*
 * Gives the Robolectric tests their helpers for reading and driving app screens: draining the main
 * looper, polling a condition while background work finishes, finding and tapping grid tiles,
 * reading drawable resource ids, log messages and the app's saved files, and querying the media
 * and contacts providers. Most view readers call idle() first, so work the app posted to the main
 * thread runs before anything is looked at. pressOption and pick build on tap and tile, so options
 * are reached through the same touch path a user takes.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brasazo.ralvoza.R;

import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * What the tests look at on a screen, and waits for the work that the app does on its own threads.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the tasks now queued on Robolectric's main looper, such as posted view updates and
     * click handling.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; a condition that is already true costs
        // no sleep, and each round idles so main-thread callbacks of background work can run
        // before the next check.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checks once more, so a condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    static View tile(Activity screen, int row) {
        idle();
        // getChildAt indexes the laid-out children, so row matches the adapter position only while
        // the grid shows its first item at the top; a row past the last child gives null.
        return ((GridView) screen.findViewById(R.id.main_view)).getChildAt(row);
    }

    static List<String> tileNames(Activity screen) {
        idle();
        GridView grid = screen.findViewById(R.id.main_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each tile's name is its first shown non-empty text; a tile with none throws
            // IndexOutOfBoundsException.
            names.add(Start.visibleTexts(grid.getChildAt(i)).get(0));
        }
        return names;
    }

    /**
     * A finger's tap at the centre of a view: a touch down and up dispatched to the screen.
     */
    static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 200) sized 80 by 40 gives (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the activity lets the window's hit testing pick the view under the
        // point, as a real touch would; down and up share one timestamp.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handling that the up event posts run before the caller looks at the
        // screen.
        idle();
    }

    /**
     * Opens the options panel of a tile with a tap on its options button and presses one of its buttons.
     */
    static View pressOption(Activity screen, int row, int button) {
        tap(screen, tile(screen, row).findViewById(R.id.rstrelica_btn));
        // The tile is looked up again after the tap, whose idle may have rebuilt the grid's
        // children.
        View option = tile(screen, row).findViewById(button);
        option.performClick();
        return option;
    }

    static int image(View tile, int id) {
        // Robolectric's shadow records the resource id a drawable was loaded from, so tests
        // compare it with R.drawable constants.
        return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static List<String> logs(String tag) {
        // Only messages of that tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static String file(Context context, String name) throws Exception {
        // The app's private file, decoded with the platform default charset.
        return new String(Files.readAllBytes(context.getFileStreamPath(name).toPath()));
    }

    @SuppressWarnings("unchecked")
    static ArrayList<MyRingtone> savedList(Context context) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                context.getFileStreamPath(Constants.TTTFILE_RINGTONE_SETTING)))) {
            // The file holds one serialized object; the generic cast is unchecked, so element
            // types are only checked where elements are used.
            return (ArrayList<MyRingtone>) in.readObject();
        }
    }

    /**
     * The media rows of audio files whose path ends so, with the given flag set.
     */
    static List<Uri> media(Context context, String pathEnd, String flag) {
        List<Uri> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA}, flag + " = 1", null, null)) {
            while (c.moveToNext()) {
                if (c.getString(1).endsWith(pathEnd)) {
                    // Builds the row's item uri from the content uri for its file path with the
                    // _ID appended, so it can be compared with the uri the app stored.
                    rows.add(MediaStore.Audio.Media.getContentUriForPath(c.getString(1)).buildUpon()
                            .appendPath(c.getString(0)).build());
                }
            }
        }
        return rows;
    }

    static Uri contact(Activity screen, String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // Returns the uri the contacts provider gives the new row, later handed back as the
        // picker's result.
        return screen.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    /**
     * Presses the contact button of a tile and picks the contact in the picker that it opens.
     */
    static void pick(Activity screen, int row, Uri contact) {
        pressOption(screen, row, R.id.btsetcontact);
        // The contact button must have started a pick activity for result on the contacts list.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        // Delivering RESULT_OK with the contact uri as data plays the user choosing that contact.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        idle();
    }

    static String ringtoneOf(Activity screen, Uri contact) {
        try (Cursor c = screen.getContentResolver().query(contact,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            // The contact is expected to have a row; only its custom ringtone column is read.
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
