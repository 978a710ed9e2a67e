/*
 * Launch screen that obtains four permissions in a fixed chain: storage, phone state, contacts,
 * then system write settings. Each request method either moves on when its permission is already
 * held or asks for it. The answer returns through onRequestPermissionsResult or onActivityResult,
 * matched by request code, which resumes the chain. Any refusal ends in a dialog offering system
 * settings or exit. Once all four are held, setup starts ads, writes flag files, fetches the
 * advertising ID and runs a timed intro ending in a start button to MasterActivity.
 */
package ralvoza;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.brasazo.ads.InitialisationAdsListener;
import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.manager.AdsManager;
import com.brasazo.ralvoza.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.IronSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FirstScreenActivity extends Activity {

    /**
     * Request codes that tie each asynchronous answer back to its step: 1 to 3 arrive in
     * onRequestPermissionsResult, 4 in either callback depending on Android version, and 5 only
     * after the app details settings screen.
     */
    private final static int PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private final static int PERMISSIONS_REQUEST_CODE_READ_PHONE_STATE = 2;
    private final static int PERMISSIONS_REQUEST_CODE_WRITE_CONTACTS = 3;
    private final static int PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS = 4;
    private final static int PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS = 5;

    private int flagFullscreen;
    private ImageView animImg;
    /**
     * Assigned in onCreate before the chain starts; the write-settings step and the denial dialog
     * read the package name through it.
     */
    Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(FirstScreenActivity.this)) {
                firstScreenActivityPermissionGranted();
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS) {
            if ((ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                    && (Settings.System.canWrite(this))) {
                firstScreenActivityPermissionGranted();
            } else {
                firstScreenActivityPermissionDenied();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermissionReadPhoneState();
                } else {
                    firstScreenActivityPermissionDenied();
                }
                return;
            }
            case PERMISSIONS_REQUEST_CODE_READ_PHONE_STATE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermissionWriteContacts();
                } else {
                    firstScreenActivityPermissionDenied();
                }
                return;
            }
            case PERMISSIONS_REQUEST_CODE_WRITE_CONTACTS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermissionWriteSettings();
                } else {
                    firstScreenActivityPermissionDenied();
                }
                return;
            }
            // Reached only below API 23, where write settings is requested like a runtime
            // permission; this is the end of the chain, so success starts the app setup.
            case PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    firstScreenActivityPermissionGranted();
                } else {
                    firstScreenActivityPermissionDenied();
                }
            }
        }
    }

    /**
     * Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_ly);
        // Must be assigned before the chain starts, because requestPermissionWriteSettings can run
        // synchronously from onCreate when the first three permissions are already held.
        context = this;

        // Permissions are requested in a chain; write settings comes last
        requestPermissionWriteExternalStorage();
    }

    /**
     * First link. If storage is already granted it falls straight through to the phone-state step,
     * so with everything held the whole chain runs synchronously inside onCreate. When the system
     * asks for a rationale (the user refused once before), the request is sent only after OK in
     * the explanation dialog; Cancel there leads to the denial dialog.
     */
    private void requestPermissionWriteExternalStorage() {
        if (ContextCompat.checkSelfPermission(FirstScreenActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(FirstScreenActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously*
                String message = "It is necessary to grant access to storage " +
                        "so that application can run normally. ";
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(FirstScreenActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                    }
                });
            } else {
                // Request the permission. The result will be received in onRequestPermissionResult()
                ActivityCompat.requestPermissions(FirstScreenActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Permission is already granted
            requestPermissionReadPhoneState();
        }
    }

    /**
     * Same pattern as the storage step, advancing to the contacts step.
     */
    private void requestPermissionReadPhoneState() {
        if (ContextCompat.checkSelfPermission(FirstScreenActivity.this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(FirstScreenActivity.this,
                    Manifest.permission.READ_PHONE_STATE)) {
                // Show an explanation to the user *asynchronously*
                String message = "It is necessary to grant access to phone state " +
                        "so that application can run normally.";
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(FirstScreenActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSIONS_REQUEST_CODE_READ_PHONE_STATE);
                    }
                });
            } else {
                // Request the permission. The result will be received in onRequestPermissionResult()
                ActivityCompat.requestPermissions(FirstScreenActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSIONS_REQUEST_CODE_READ_PHONE_STATE);
            }
        } else {
            // Permission is already granted
            requestPermissionWriteContacts();
        }
    }

    /**
     * Same pattern again; a grant here leads to the write-settings step.
     */
    private void requestPermissionWriteContacts() {
        if (ContextCompat.checkSelfPermission(FirstScreenActivity.this,
                Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(FirstScreenActivity.this,
                    Manifest.permission.WRITE_CONTACTS)) {
                // Show an explanation to the user *asynchronously*
                String message = "It is necessary to grant access to contacts " +
                        "in order to set different ringtones for different contacts. ";
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(FirstScreenActivity.this,
                                new String[]{Manifest.permission.WRITE_CONTACTS},
                                PERMISSIONS_REQUEST_CODE_WRITE_CONTACTS);
                    }
                });
            } else {
                // Request the permission. The result will be received in onRequestPermissionResult()
                ActivityCompat.requestPermissions(FirstScreenActivity.this,
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        PERMISSIONS_REQUEST_CODE_WRITE_CONTACTS);
            }
        } else {
            // Permission is already granted
            requestPermissionWriteSettings();
        }
    }

    /**
     * Last link. From API 23 write settings is special access checked with
     * Settings.System.canWrite and granted on a system screen, so the code opens that screen and
     * waits for onActivityResult with code 4; below 23 it is checked and requested like the other
     * permissions.
     */
    private void requestPermissionWriteSettings() {
        boolean tmpCanWriteSettings;
        if(android.os.Build.VERSION.SDK_INT >= 23){
            tmpCanWriteSettings = Settings.System.canWrite(context);
        }else{
            tmpCanWriteSettings = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);
        }
        if(tmpCanWriteSettings){
            firstScreenActivityPermissionGranted();
        }else{
            if(android.os.Build.VERSION.SDK_INT >= 23) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI makes the settings screen open for this app only.
                myIntent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(myIntent,PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
            }else{
                if (ActivityCompat.shouldShowRequestPermissionRationale(FirstScreenActivity.this,
                        Manifest.permission.WRITE_SETTINGS)) {
                    // Show an explanation to the user *asynchronously*
                    String message = "It is necessary to grant access to settings " +
                            "in order to set a melody.";
                    showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FirstScreenActivity.this,
                                    new String[]{Manifest.permission.WRITE_SETTINGS},
                                    PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                        }
                    });
                } else {
                    // Request the permission. The result will be received in onRequestPermissionResult()
                    ActivityCompat.requestPermissions(FirstScreenActivity.this,
                            new String[]{Manifest.permission.WRITE_SETTINGS},
                            PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                }
            }
        }
    }

    /**
     * Shared explanation dialog: OK runs the caller's request, while Cancel dismisses it and shows
     * the denial dialog, so refusing the explanation is handled like refusing the permission.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(FirstScreenActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        firstScreenActivityPermissionDenied();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shown after any refusal. Settings picks a screen by what is still missing. If the three
     * runtime permissions are held, the remaining gap is write settings, so on API 23 and up it
     * opens that screen with code 4. Otherwise it opens the app details screen with code 5, after
     * which all four are rechecked. Exit finishes the activity.
     */
    private void firstScreenActivityPermissionDenied() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(FirstScreenActivity.this);
        String message = "It is necessary to grant all permissions so that application can run normally.";
        dialog.setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ((ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(FirstScreenActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                myIntent.setData(Uri.parse("package:" + FirstScreenActivity.this.context.getPackageName()));
                                startActivityForResult(myIntent,PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                            }else{
                                final Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS);
                            }
                        } else {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_RETURN_FROM_SETTINGS);
                        }
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * App setup once every permission is held. It starts the ad SDKs, writes the flag files, reads
     * the advertising ID off the main thread, then reveals the intro; nothing here waits for the
     * ad initialisation callbacks.
     */
    private void firstScreenActivityPermissionGranted() {

        AdsManager.InitialisationAds(this, getResources().getString(com.brasazo.ads.R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
            @Override
            public void onInitalisationFinish() {

            }

            @Override
            public void onInitialisationError(String error, String desc) {

            }
        });

        SharedPreferences preferenceSettings = getSharedPreferences(
                "PREFERENCE", MODE_PRIVATE);
        // Seeds the flag files on first run, then clears the preference with commit, which writes
        // synchronously so the flag is stored before setup continues.
        if (preferenceSettings.getBoolean("firstrun", true)) {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("1", "podfile");
            write("0", "kntFile");
            write("1", "sokfile");
            preferenceSettings
                    .edit()
                    .putBoolean("firstrun", false)
                    .commit();
        }

        // These writes run on every call and replace each file's whole content, so whenever they
        // succeed the flag files hold these values whatever the first-run branch wrote.
        write("0", "aclnFile");
        write("0", "adcol_vred");
        write("0", "jednptda");
        write("0", "kntFile");
        write("1", "podfile");
        write("1", "sokfile");
        write("0", "setas1pt");
        write("0", "sms1pt");

        // Initialises the Google mobile ads SDK with the app id taken from resources.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // The advertising ID lookup blocks and must not run on the main thread, so it runs here.
        // Constants.USER_ID keeps its previous value if the lookup throws, and nothing waits for
        // this thread.
        final Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Constants.USER_ID = AdvertisingIdClient.getAdvertisingIdInfo(FirstScreenActivity.this).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();

        final PercentRelativeLayout ll_wrapper = findViewById(R.id.relativePercent);

        animImg = findViewById(R.id.animImg);
        // The animation and the start button begin hidden; the timed thread below reveals them.
        animImg.setVisibility(View.INVISIBLE);

        final ImageView startBtn = findViewById(R.id.startBtn);
        startBtn.setVisibility(View.INVISIBLE);
        startBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Navigation happens only in onAdsEnd; onAdsStart and onAdsError take no action.
                AdsManager.showAdsEntrance(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {

                    }

                    @Override
                    public void onAdsError(String error, String desc) {

                    }

                    @Override
                    public void onAdsEnd() {
                        // finish removes this screen, so Back from MasterActivity does not return
                        // here.
                        Intent first_screen_activity = new Intent(FirstScreenActivity.this,
                                MasterActivity.class);
                        startActivity(first_screen_activity);
                        finish();
                    }
                }, FirstScreenActivity.this);
            }
        });

        // Timed intro run off the main thread: at about 3 s the wrapper and loading animation
        // appear, and at about 6 s the animation is removed and the start button shown. Each view
        // change is posted through the view's handler because views may only be changed on the UI
        // thread. Interruptions of sleep are ignored, so an interrupt only shortens a wait.
        Thread th2 = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (Exception e) {
                }
                ll_wrapper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });
                animImg.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        animImg.setVisibility(View.VISIBLE);
                        StartLoadAnim();
                    }
                });
                // sleep 3 seconds
                try {
                    sleep(3000);
                } catch (Exception e) {
                }
                animImg.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        animImg.setAnimation(null);
                        animImg.setVisibility(View.GONE);
                    }
                });
                startBtn.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        startBtn.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        th2.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event to the IronSource SDK.
        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty override, so Back neither finishes this activity nor leaves the app from this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reads a small private file into a string, decoded with the default charset, and returns an
     * empty string if the file is missing or reading fails. The buffer size comes from
     * available(), which for a local file gives the remaining length; a file holding "1" gives a
     * one-byte buffer and the string "1".
     */
    public String read(String fName) {
        String str = "";

        try {
            FileInputStream fIn = openFileInput(fName);
            int size = fIn.available();

            byte[] buffer = new byte[size];

            // Each call fills the buffer from index 0. For a file read in one call, the second
            // call returns -1 and the loop ends. A zero-length buffer makes read return 0, so an
            // empty file yields an empty string.
            while (fIn.read(buffer) > 0) {
            }
            fIn.close();

            str += new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Creates or replaces the named private file with the string's bytes in the default charset;
     * errors are only printed.
     */
    public void write(String str, String fName) {
        try {
            FileOutputStream fOut = openFileOutput(fName, MODE_PRIVATE);

            fOut.write(str.getBytes());

            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawable must be an animation-list, because the background is cast to AnimationDrawable.
     * It is called from the intro thread's posted runnable, right after the view is made visible.
     */
    public void StartLoadAnim() {
        animImg.setBackgroundResource(R.drawable.loadinganim);
        AnimationDrawable frameAnimation =
                (AnimationDrawable) animImg.getBackground();
        frameAnimation.start();
    }
}
