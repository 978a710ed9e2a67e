/*
 * Tests the first screen's permission flow on a freshly prepared host. Storage, phone state and
 * contacts are requested one after another, then the write-settings screen is opened for a result;
 * a refusal brings a denial dialog whose exit button finishes the screen and whose Settings button
 * opens the app's details screen or, once the runtime permissions are held, the write-settings
 * screen. When everything is granted the screen writes its flag files, shows a loading animation
 * and then a start button that opens home. answer replies to the pending runtime request with the
 * given result and returns the permission it answered.
 */
package ralvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvoza.Screens.idle;
import static ralvoza.Screens.logs;
import static ralvoza.Start.answer;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brasazo.ralvoza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    /**
     * Message of the dialog shown once a runtime permission ends up refused; dialog compares it
     * exactly.
     */
    private static final String DENIAL = "It is necessary to grant all permissions so that application can run normally.";

    @Before
    public void newPhone() throws Exception {
        Host.prepare();
    }

    /**
     * Runs pending main-looper work first, so anything posted by the last click or answer has run,
     * then requires the newest dialog to be a showing AlertDialog with exactly this message.
     */
    private static AlertDialog dialog(String message) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Grants the three runtime permissions on the application shadow, as if allowed from the
     * system settings; write-settings is separate and is set through Host.setWriteSettings.
     */
    private static void grantRuntimePermissions() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CONTACTS);
    }

    @Test
    public void asksForEachPermissionInTurnThenTheStartButtonOpensHome() throws Exception {
        // Set to a known value so the end of the test can check that startup leaves it unchanged.
        Constants.USER_ID = "before";
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Standard error is captured with autoflush so printed stack traces can be searched; the
        // finally block restores it even when an assertion fails.
        System.setErr(new PrintStream(trace, true));
        ActivityController<FirstScreenActivity> first = Start.openApp();
        try {
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answer(first.get(), PackageManager.PERMISSION_GRANTED));
            assertEquals(Manifest.permission.READ_PHONE_STATE, answer(first.get(), PackageManager.PERMISSION_GRANTED));
            assertEquals(Manifest.permission.WRITE_CONTACTS, answer(first.get(), PackageManager.PERMISSION_GRANTED));
            // With all three runtime permissions granted, the next activity started for a result
            // is the write-settings screen.
            Intent settings = shadowOf(first.get()).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            // Write-settings is allowed before the result comes back, yet the result code is
            // CANCELED, so the screen goes on by checking the setting itself, not by the code.
            Host.setWriteSettings(AppOpsManager.MODE_ALLOWED);
            shadowOf(first.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);

            // Each pair is a private file name and the text it must hold once everything is
            // granted; flag[0] is also the assertion message, so a failure names the file.
            String[][] flags = {{"aclnFile", "0"}, {"adcol_vred", "0"}, {"jednptda", "0"}, {"kntFile", "0"},
                    {"podfile", "1"}, {"sokfile", "1"}, {"setas1pt", "0"}, {"sms1pt", "0"}};
            for (String[] flag : flags) {
                assertEquals(flag[0], flag[1], Screens.file(first.get(), flag[0]));
            }

            View loading = first.get().findViewById(R.id.animImg);
            View start = first.get().findViewById(R.id.startBtn);
            // The loading view is shown only later, so it is polled for; the start button stays
            // hidden until waitForStartButton sees it, and then the loading view is gone.
            Screens.until(loading::isShown);
            assertTrue(loading.getBackground() instanceof AnimationDrawable);
            assertFalse(start.isShown());
            Start.waitForStartButton(first.get());
            assertTrue(start.isShown());
            assertFalse(loading.isShown());
        } finally {
            System.setErr(err);
        }
        // USER_ID keeps its value, and the named exception appears in the captured trace, printed
        // rather than thrown, since the test went on past it.
        assertEquals("before", Constants.USER_ID);
        assertTrue(trace.toString().contains("GooglePlayServicesNotAvailableException"));

        // Pressing start logs the entrance ad request, finishes the first screen and opens
        // MasterActivity.
        ActivityController<MasterActivity> home = Start.pressStart(first);
        assertTrue(logs("AdsManager").contains("showAdsEntrance"));
        assertTrue(first.get().isFinishing());
        assertEquals(MasterActivity.class, home.get().getClass());
    }

    @Test
    public void aRefusalShowsTheDenialDialogWhoseExitCloses() {
        ActivityController<FirstScreenActivity> first = Start.openApp();
        // Storage is granted and phone state refused, which brings the denial dialog.
        answer(first.get(), PackageManager.PERMISSION_GRANTED);
        answer(first.get(), PackageManager.PERMISSION_DENIED);

        // The negative button is exit; once the looper has run, the screen is finishing.
        dialog(DENIAL).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.get().isFinishing());
    }

    /**
     * Phone state was refused before: granting storage brings its explanation.
     */
    private static AlertDialog phoneStateExplanation(Activity first) {
        // The rationale flag for phone state is set before storage is answered, so the screen
        // shows the explanation rather than requesting phone state at once.
        shadowOf(first.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(first, PackageManager.PERMISSION_GRANTED);
        return dialog("It is necessary to grant access to phone state so that application can run normally.");
    }

    @Test
    public void afterAnEarlierRefusalTheExplanationComesFirst() {
        ActivityController<FirstScreenActivity> first = Start.openApp();
        AlertDialog explanation = phoneStateExplanation(first.get());
        // While the explanation shows, the last request is still storage; phone state is requested
        // only after the positive button.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(first.get()).getLastRequestedPermission().requestedPermissions[0]);
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(first.get()).getLastRequestedPermission().requestedPermissions[0]);

        // Refusing phone state after the explanation still ends in the denial dialog.
        answer(first.get(), PackageManager.PERMISSION_DENIED);
        dialog(DENIAL);
    }

    @Test
    public void explanationCancelLeadsToTheDenialDialog() {
        // Cancelling the explanation skips the phone-state request and goes straight to the denial
        // dialog.
        phoneStateExplanation(Start.openApp().get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog(DENIAL);
    }

    @Test
    public void settingsChecksEveryPermissionAgainOnReturn() throws Exception {
        ActivityController<FirstScreenActivity> first = Start.openApp();
        // The first request, storage, is refused.
        answer(first.get(), PackageManager.PERMISSION_DENIED);

        // Back from the app's details screen with nothing granted: the denial dialog again.
        Intent details = pressSettings(first.get());
        // The details screen is aimed at this app by a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.brasazo.ralvoza", details.getDataString());
        shadowOf(first.get()).receiveResult(details, Activity.RESULT_CANCELED, null);

        // Back with the runtime permissions granted there, write settings still missing.
        details = pressSettings(first.get());
        grantRuntimePermissions();
        shadowOf(first.get()).receiveResult(details, Activity.RESULT_CANCELED, null);
        // With write-settings still missing no flag file is written yet, even though every runtime
        // permission is held.
        assertFalse(first.get().getFileStreamPath("jednptda").exists());

        // Now Settings opens the write-settings screen itself.
        Intent writeSettings = pressSettings(first.get());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.getAction());
        Host.setWriteSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(first.get()).receiveResult(writeSettings, Activity.RESULT_CANCELED, null);
        // Only once write-settings is allowed too is jednptda written with "0" and the start
        // button shown.
        assertEquals("0", Screens.file(first.get(), "jednptda"));
        Start.waitForStartButton(first.get());
        assertTrue(first.get().findViewById(R.id.startBtn).isShown());
    }

    /**
     * Presses Settings in the denial dialog, which must be showing anew.
     */
    private static Intent pressSettings(Activity first) {
        // A fresh denial dialog must be showing for every call, since the Settings press dismisses
        // the previous one.
        AlertDialog denial = dialog(DENIAL);
        denial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(denial.isShowing());
        // Settings is opened for a result, so the returned intent can be fed back through
        // receiveResult.
        return shadowOf(first).getNextStartedActivityForResult().intent;
    }

    @Test
    public void returningFromWriteSettingsWithoutAllowingLeavesTheScreenAsItIs() {
        // Runtime permissions are granted before the screen opens, so no request or dialog comes
        // first and write-settings is asked for at once.
        grantRuntimePermissions();
        ActivityController<FirstScreenActivity> first = Start.openApp();
        Intent settings = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // Returning without allowing write-settings shows no dialog, writes no flag file and does
        // not finish the screen.
        shadowOf(first.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(first.get().getFileStreamPath("jednptda").exists());
        assertFalse(first.get().isFinishing());
    }
}
