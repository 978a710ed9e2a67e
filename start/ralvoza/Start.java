package ralvoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasazo.ralvoza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the launcher activity in Robolectric as a phone's launcher would, answers its
 * permission prompts as a user who grants them, waits for the start button, presses it and shows
 * the screen that it reaches: the activity, its visible texts and a screenshot,
 * target/start-screen.png. Run it with: mvn test -Dtest=Start
 * The tests reach the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.prepare();
        show(home().get(), "target/start-screen.png");
    }

    /**
     * From the launcher to the home screen as a user goes: every permission granted, the start
     * button pressed once it shows.
     */
    public static ActivityController<MasterActivity> home() throws Exception {
        ActivityController<FirstScreenActivity> first = openApp();
        grantAll(first.get());
        waitForStartButton(first.get());
        return pressStart(first);
    }

    /**
     * The launcher's part: the launcher activity is started.
     */
    public static ActivityController<FirstScreenActivity> openApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(FirstScreenActivity.class, launch).setup();
    }

    /**
     * Grants each permission prompt as it comes, and write settings on the system screen that
     * the app opens for it.
     */
    public static void grantAll(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; step < 10; step++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
            if (settings != null && Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(settings.intent.getAction())) {
                Host.setWriteSettings(AppOpsManager.MODE_ALLOWED);
                shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            } else if (request != null && request != answered) {
                answered = request;
                answer(activity, PackageManager.PERMISSION_GRANTED);
            } else {
                return;
            }
        }
    }

    /**
     * The user's answer to the last permission prompt; returns the permission that it asked for.
     */
    public static String answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return request.requestedPermissions[0];
    }

    public static void waitForStartButton(Activity first) throws InterruptedException {
        View startButton = first.findViewById(R.id.startBtn);
        for (int i = 0; i < 200 && !startButton.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static ActivityController<MasterActivity> pressStart(ActivityController<FirstScreenActivity> first) {
        first.get().findViewById(R.id.startBtn).performClick();
        return follow(first, MasterActivity.class);
    }

    /**
     * The system's part when an activity starts another: the started one is created and shown,
     * the one that started it is stopped, and destroyed when it finished itself.
     */
    public static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(from.get() + " started " + intent + ", not " + type.getSimpleName());
        }
        from.pause().stop();
        if (from.get().isFinishing()) {
            from.destroy();
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void show(Activity activity, String screenshot) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }
}
