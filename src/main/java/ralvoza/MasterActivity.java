/*
 * Runs the main grid screen of a ringtone app. It sizes per-tile drawable arrays from two numeric
 * string resources, then either builds the MyRingtone list from the "muzika" and "tonovi" asset
 * folders or reloads a saved copy, and gives both to MainTastAdapter. Uradi1 and slide_statusi are
 * public entry points that turn a list position into an action or a set of button drawables. An
 * install copies a tone to external storage on a worker thread and registers it there;
 * copyFileHandler then makes it the system default on the main thread. currentClickedIndex and
 * currentInstallRingtoneType are shared by the install methods, the copy thread and the handler,
 * so both must be set before an install starts and must stay fixed until the handler has run.
 */
package ralvoza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.manager.AdsManager;
import com.brasazo.ralvoza.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MasterActivity extends Activity {

    /**
     * Gate for onBackPressed: while false, a fallback exit-dialog timer is already pending. It is
     * set back to true when that timer fires or when an exit ad ends.
     */
    boolean isNeedToShowAds = true;
    /**
     * Allows only one exit dialog at a time. exitDialog clears it before showing the dialog, and
     * either dialog button sets it back to true.
     */
    boolean isNeedToShowExitDialog = true;

    private FileHandler fileHandler;
    private Context context;

    /**
     * Set from the number in the private file "sms1pt" each time the notification button is
     * pressed.
     */
    private int intrJdnpt79;

    private GridView gridView;
    /**
     * A position in this list is the tile position used by every install, uninstall and favourite
     * method. Ringtones come first, then notification tones.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private RingtoneHelper ringtoneHelper;

    /**
     * Last grid position tapped. The item click listener sets it before it asks the adapter to
     * redraw.
     */
    public int positionSelected = 0;


    private AdView adBne;

    private InterstitialAd adMobSMS;

    private MainTastAdapter adapter;
    private MediaPlayer player;
    /**
     * Position that the install and uninstall methods, the copy thread and setDefaultRingtone all
     * read. It stays -1 until the first tile action or contact result.
     */
    private int currentClickedIndex = -1;
    /**
     * RingtoneManager type read by the copy thread and by setDefaultRingtone. -111 matches none of
     * the TYPE_ constants, so both switches skip every case until Uradi1 sets a real type.
     */
    private int currentInstallRingtoneType = -111;

    /**
     * The copy thread posts an empty message here once its file copy and MediaStore registration
     * are done. Because this Handler is built while the activity is constructed, it runs on the
     * main thread, where it can dismiss the dialog and show the toast.
     */
    private Handler copyFileHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressD != null && progressD.isShowing()) {
                progressD.dismiss();
            }
            showMessageDidInstall();
        }
    };

    /**
     * Non-cancelable progress dialog shown while a copy runs. It is dismissed by copyFileHandler
     * or in onDestroy.
     */
    private ProgressDialog progressD;
    private String[] ImnMelodija;
    public Typeface tf;

    Button btn, homeBtn, moreappsBtn, aboutBtn, favrbut, notbut;
    /**
     * Total number of tiles: nmb_ringtonova plus nmb_notifikacija, both parsed from string
     * resources in onCreate.
     */
    public int nmb_melodija;
    Integer nmb_ringtonova, nmb_notifikacija;
    /**
     * The drawable arrays below are indexed by tile position and each has nmb_melodija entries. In
     * the bgSlike family, the first nmb_ringtonova entries hold numbered drawables and the
     * remaining entries share one sms_ or button_item drawable.
     */
    private int[] bgSlikeNormal;
    private int[] bgSlikeNormal_2;
    private int[] bgSlikeActive;
    private int[] bgSlike;
    private int[] anmSlikeNormal;
    private int[] anmSlikeNormal_2;
    private int[] anmSlikeActive;
    /**
     * One zero per tile, passed to the adapter together with the drawable arrays.
     */
    private int[] pozSlide;
    /**
     * Resource ids for the home button's unselected drawable and the selected drawables of the
     * SMS, about and favourite buttons. They are applied just before this screen starts another
     * screen and finishes.
     */
    int pozNID, pozNAID, infoIAID, favIAID;


    String nameAplk, idAplikacije, jb_author;
    long lastDown;
    long lastDuration;


    /**
     * Registers an interstitial listener whose only action is to log load failures with their
     * message and code, then requests an interstitial.
     */
    private void loadIronSourceExit() {

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });


        // This request is made after the listener is attached, so its failure is logged. The
        // request made in onCreate before this method is called is not covered.
        IronSource.loadInterstitial();
    }




    /**
     * Builds every per-tile array before the adapter is created, because the adapter receives the
     * arrays themselves. It then wires the navigation buttons and the grid, and loads the banner
     * only when a network is up.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which comes further down; the
        // platform rejects requestFeature once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);

        jb_author = getResources().getString(R.string.jb_author);


        setContentView(R.layout.master_ly);


        // Initialises the interstitial SDK with the app key from resources and asks for a first
        // interstitial. loadIronSourceExit then asks for another one.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        loadIronSourceExit();


        // "PREFERENCE" with mode 0 (private) holds only the firstrun flag. On the first launch,
        // four private files are seeded with "0" or "1", and the flag is then committed as false,
        // so this block runs once until app data is cleared.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);
        if (settings.getBoolean("firstrun", true)) {  //true-only runs first time the app is started
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");

            write("1", "sokfile");
            settings.edit().putBoolean("firstrun", false).commit();
        }


        //Dobijanje_broja_rings_sms
        nameAplk = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);

        String defaultValueRing = getResources().getString(R.string.nmb_melodija);
        String defaultValueSms = getResources().getString(R.string.nmb_melodija_n);
        // Integer.valueOf throws NumberFormatException unless these resources are plain integers.
        // Example: "20" and "5" give 20 ringtones, 5 notification tones and nmb_melodija 25.
        nmb_ringtonova = Integer.valueOf(defaultValueRing);
        nmb_notifikacija = Integer.valueOf(defaultValueSms);
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;
        //===========================================================================
        //alle Bilder von Anfang


        //======================================
        //bgSlikeNormal (regular_1)
        bgSlikeNormal = new int[nmb_melodija];
        // The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. With 20 ringtones,
        // index 0 gets regular_1 and index 19 gets regular_20. getIdentifier returns 0 for a name
        // with no drawable.
        for (int s = 0; s < nmb_melodija - nmb_notifikacija; s++) {

            String ime_slike = "regular_" + (s + 1);

            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());

            bgSlikeNormal[s] = rID;
        }
        //==========================================
        //bgSlikeActive (click_1)
        bgSlikeActive = new int[nmb_melodija];
        for (int s = 0; s < nmb_melodija - nmb_notifikacija; s++) {
            String ime_slike = "click_" + (s + 1);
            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());
            bgSlikeActive[s] = rID;
        }

        //==========================================
        //bgSlike (button_item_1)
        bgSlike = new int[nmb_melodija];
        for (int s = 0; s < nmb_melodija - nmb_notifikacija; s++) {

            String ime_slike = "button_item_" + (s + 1);

            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());

            bgSlike[s] = rID;
        }


        // The notification tiles, indices nmb_ringtonova to nmb_melodija-1 (20 to 24 in the
        // example), all share the single sms_regular drawable. The next two loops do the same with
        // sms_click and button_item.
        for (int s = nmb_ringtonova; s < nmb_melodija; s++) {
            int rID = getResources().getIdentifier("sms_regular",
                    "drawable", getPackageName());
            bgSlikeNormal[s] = rID;
        }


        for (int s = nmb_ringtonova; s < nmb_melodija; s++) {
            int rID = getResources().getIdentifier("sms_click",
                    "drawable", getPackageName());
            bgSlikeActive[s] = rID;
        }


        for (int s = nmb_ringtonova; s < nmb_melodija; s++) {

            int rID = getResources().getIdentifier("button_item",
                    "drawable", getPackageName());
            bgSlike[s] = rID;
        }


        //=============================
        //===============================================================
        bgSlikeNormal_2 = new int[nmb_melodija];
        // Filled the same way as bgSlikeNormal: numbered regular_ drawables for ringtones, then
        // sms_regular for notification tones.
        for (int s = 0; s < nmb_melodija - nmb_notifikacija; s++) {
            String ime_slike = "regular_" + (s + 1);
            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());
            bgSlikeNormal_2[s] = rID;
        }

        //======================================
        for (int s = nmb_ringtonova; s < nmb_melodija; s++) {
            int rID = getResources().getIdentifier("sms_regular",
                    "drawable", getPackageName());
            bgSlikeNormal_2[s] = rID;
        }


        // Both normal animation arrays start fully transparent for every tile. onPause resets
        // anmSlikeNormal to the same values.
        anmSlikeNormal = new int[nmb_melodija];
        anmSlikeNormal_2 = new int[nmb_melodija];


        //=============================

        for (int s = 0; s < nmb_melodija; s++) {
            anmSlikeNormal[s] = android.R.color.transparent;
            anmSlikeNormal_2[s] = android.R.color.transparent;
        }


        anmSlikeActive = new int[nmb_melodija];

        // Every tile gets the same eq_animation id; the lookup is repeated inside the loop and
        // always returns the same value.
        for (int s = 0; s < nmb_melodija; s++) {

            String ime_slike = "eq_animation";
            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());
            anmSlikeActive[s] = rID;
        }


        //===============================================================
        pozSlide = new int[nmb_melodija];
        for (int s = 0; s < nmb_melodija; s++) {
            pozSlide[s] = 0;
        }


        // Only looks up main_layout and builds layout parameters.
        addAdMogoLayout();

        // fileHandler must exist before prepareRingtone runs, because the reload path reads the
        // saved list through it.
        fileHandler = new FileHandler(this);
        ringtoneHelper = new RingtoneHelper(this);
        // Build the ringtone list from the assets on first run,
        // otherwise load the saved ringtone list.
        prepareRingtone();
        // Prepare android grid view
        gridView = findViewById(R.id.main_view);
        // Prepare ring tast adapter
        if (ringtoneList != null) {
            // The adapter receives the list and all drawable arrays themselves, so later writes to
            // them, as in onPause, show up on the next notifyDataSetChanged.
            adapter = new MainTastAdapter(MasterActivity.this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
            gridView.setAdapter(adapter);
        }


        tf = Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");

        homeBtn = findViewById(R.id.homeButton);
        homeBtn.setTypeface(tf);
        homeBtn.setClickable(true);

        ///Namestanje_početnog_ekrana
        int willi_1 = getResources().getIdentifier("ringtones_2",
                "drawable", getPackageName());

        pozNID = getResources().getIdentifier("ringtones_1",
                "drawable", getPackageName());
        pozNAID = getResources().getIdentifier("sms_2",
                "drawable", getPackageName());

        infoIAID = getResources().getIdentifier("about_2",
                "drawable", getPackageName());

        favIAID = getResources().getIdentifier("favorite_2",
                "drawable", getPackageName());

        // ringtones_2 marks the home button as the current screen. The other buttons keep their
        // layout drawables until the user leaves.
        homeBtn.setBackgroundResource(willi_1);

        moreappsBtn = findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable(true);

        aboutBtn = findViewById(R.id.aboutButton);
        aboutBtn.setTypeface(tf);
        aboutBtn.setClickable(true);


        TextView txtmain_title = findViewById(R.id.main_title);
        txtmain_title.setTypeface(tf, Typeface.BOLD);


        favrbut = findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);


        notbut = findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);


        //Dodavanje_slušaoca_na_dugme_notifikacije
        notbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // read returns an empty string when it cannot open the file, and
                // Integer.valueOf("") throws NumberFormatException. This file must therefore hold
                // an integer before the button is pressed.
                String str0 = read("sms1pt");
                intrJdnpt79 = Integer.valueOf(str0);

                StartSMSActivity();
            }
        });


        //Dodavanje_slušaoca_na_dugme_početnog_ekrana
        homeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_SINGLE_TOP means that while this activity is on top, the existing
                // instance gets the intent instead of a new copy being stacked.
                Intent i = new Intent(MasterActivity.this, MasterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);

            }
        });
        //============================================


        //Dodavanje_slušaoca_na_dugme_favoriti

        favrbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens favourites and swaps the button drawables. finish() takes this screen off
                // the back stack, so pressing back there does not return here.
                Intent i = new Intent(getApplicationContext(), FavoriteActivity.class);
                startActivity(i);

                homeBtn.setBackgroundResource(pozNID);
                favrbut.setBackgroundResource(favIAID);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }

        });

        //Dodavanje slušaoca na dugme informacije
        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(i);
                homeBtn.setBackgroundResource(pozNID);
                aboutBtn.setBackgroundResource(infoIAID);

                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }
        });
        //============================================


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {


                // The toast shows the raw position number. notifyDataSetChanged makes the grid
                // rebind its visible tiles after positionSelected changes.
                positionSelected = position;
                Toast.makeText(MasterActivity.this, "SACEKUSA: " + positionSelected, Toast.LENGTH_SHORT).show();
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();


            }
        });
        /////////////////ad banner
        adBne = findViewById(R.id.adView0);
        // The banner is requested and shown only when isOnline finds a connected WIFI or MOBILE
        // network; otherwise it is hidden with GONE and takes no space.
        if (isOnline()) {
            AdRequest request = new AdRequest.Builder()
                    .build();
            adBne.loadAd(request);
            if (adBne.getVisibility() == View.GONE) {
                adBne.setVisibility(View.VISIBLE);
            }
        } else {
            if (adBne.getVisibility() == View.VISIBLE) {
                adBne.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Reads "tttfirst_run" from the default preferences without storing the result.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.getBoolean("tttfirst_run", true);
    }

    @Override
    public void onPause() {
        // adBne is looked up in onCreate, so this call depends on onCreate having completed.
        adBne.pause();
        super.onPause();
        // adapter is created in onCreate only when ringtoneList is non-null, and this line calls
        // it directly.
        adapter.getRingtonePlayer().stop();
        // Saving here makes flags changed by tile actions survive a restart. The flag is committed
        // only after the save, so it never claims a saved list that was not written.
        saveRingtoneSetting();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tttsetting_exist", true).commit();
        // Resets the first nmb_ringtonova normal backgrounds to their numbered drawables and all
        // normal animations to transparent, then redraws the grid with the reset state.
        for (int s = 0; s < nmb_ringtonova; s++) {

            String ime_slike = "regular_" + (s + 1);

            int rID = getResources().getIdentifier(ime_slike,
                    "drawable", getPackageName());

            bgSlikeNormal[s] = rID;
        }

        for (int s = 0; s < nmb_melodija; s++) {
            anmSlikeNormal[s] = android.R.color.transparent;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null check only; by this point onCreate has already assigned adBne.
        if (adBne != null) {
            adBne.resume();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");

        // Dismissing here keeps the progress dialog from staying attached to a destroyed activity
        // if the copy is still running.
        if (progressD != null && progressD.isShowing()) {
            progressD.dismiss();
        }
        finish();
    }

    /**
     * Marks the tone at the given list position as favourite. The flag lives on the MyRingtone object
     * and is saved with the list in onPause. If the stored default ringtone name equals this file
     * name, the pref is reset to "tttccc", which throughout this class means no tone is recorded.
     */
    private void setFavorite(int position) {
        currentClickedIndex = position;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String install_favoritename = prefs.getString("ringtone", "tttccc");
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list. The same
        // holds in every method that indexes ringtoneList.
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        if (install_favoritename.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();

        }

        Toast.makeText(MasterActivity.this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
        // Only the in-memory entry changes here. The adapter shows the new state from
        // slide_statusi on its next redraw.
        ringtone.setInstallFavorite(true);
    }


    /**
     * Mirror of setFavorite: clears the "ringtone" pref if it names this file, shows the unset
     * toast and clears the favourite flag.
     */
    private void unsetFavorite(int position) {
        currentClickedIndex = position;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String install_favoritename = prefs.getString("ringtone", "tttccc");
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        if (install_favoritename.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }

        Toast.makeText(MasterActivity.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
        ringtone.setInstallFavorite(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            event.getRepeatCount();

        }
        // Every key, back included, goes on to the default handling; for back, that calls
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses between building the list from assets and reloading the saved one. This depends on
     * nmb_ringtonova and nmb_melodija already being set by onCreate.
     */
    private void prepareRingtone() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // onPause commits "tttsetting_exist" as true right after saving the list, so it is false
        // only before the first pause after install or a data clear.
        boolean ringtone_setting_exist = prefs.getBoolean("tttsetting_exist", false);
        // true = load saved ringtone
        // false = set default ringtone first
        if (!ringtone_setting_exist) {
            System.out.println("file not exists!");

            String defaultValueSms = getResources().getString(R.string.nmb_melodija_n);
            // This local shadows the field of the same name and is parsed from the same resource,
            // so both hold the same value.
            Integer nmb_notifikacija = Integer.valueOf(defaultValueSms);


            Resources resources = getResources();
            AssetManager assetManager = resources.getAssets();
            ringtoneList = new ArrayList<MyRingtone>();

            ArrayList<String> ringtoneMp3Filename_list = new ArrayList<String>();
            ArrayList<String> ringtoneWmaFilename_list = new ArrayList<String>();


            try {
                // Prepare ringtone filenames
                String[] mp3_files = assetManager.list("muzika");
                String[] ringtoneName_list = getResources().getStringArray(R.array.ringtone_sys_name_list);
                String[] ringtoneName_list_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

                // asd holds display names by tile position: ringtone names first, then
                // notification names. With 20 and 5, asd[20] is ringtoneName_list_not[0]. Each
                // array must hold at least its count, or the copy throws
                // ArrayIndexOutOfBoundsException.
                String[] asd = new String[nmb_melodija];
                for (int as = 0; as < nmb_ringtonova; as++) {
                    asd[as] = ringtoneName_list[as];

                }
                for (int gh = nmb_ringtonova; gh < nmb_melodija; gh++) {
                    asd[gh] = ringtoneName_list_not[gh - nmb_ringtonova];
                }

                // Keeps a name only when its text after the last dot is mp3, wav or wma, ignoring
                // case. "a.MP3" is kept, "a.txt" is dropped, and a name with no dot is compared as
                // a whole.
                for (String filename : mp3_files) {
                    String filename_list[] = filename.split("\\.");
                    if (filename_list[filename_list.length - 1].equalsIgnoreCase("mp3") ||
                            filename_list[filename_list.length - 1].equalsIgnoreCase("wav") ||
                            filename_list[filename_list.length - 1].equalsIgnoreCase("wma")
                    ) {
                        ringtoneMp3Filename_list.add(filename);
                    }
                }

                // asd.length - nmb_notifikacija equals nmb_ringtonova. Entries are created only
                // when the number of audio files equals that count exactly, pairing file i with
                // asd[i] by position; on any mismatch, no ringtones are added.
                if (ringtoneMp3Filename_list.size() == asd.length - nmb_notifikacija) {

                    for (int i = 0; i < asd.length - nmb_notifikacija; i++) {
                        // Prepare each ring tone object and add them to ring tone list
                        MyRingtone ringtone = new MyRingtone(ringtoneMp3Filename_list.get(i), asd[i]);

                        ringtoneList.add(ringtone);
                    }
                }

                // Prepare notification tone filenames
                String[] wma_files = assetManager.list("tonovi");
                String[] notificationName_list = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                for (String filename : wma_files) {
                    String filename_list[] = filename.split("\\.");
                    if (filename_list[filename_list.length - 1].equalsIgnoreCase("mp3") ||
                            filename_list[filename_list.length - 1].equalsIgnoreCase("wav") ||
                            filename_list[filename_list.length - 1].equalsIgnoreCase("wma")
                    ) {


                        ringtoneWmaFilename_list.add(filename);
                    }
                }
                // The same all-or-nothing rule: notification entries are added only when the
                // number of audio files in "tonovi" equals the number of names in
                // ringtone_sys_name_list_not.
                if (ringtoneWmaFilename_list.size() == notificationName_list.length) {

                    // i runs from nmb_ringtonova+1 to length+nmb_ringtonova, so i - nmb_ringtonova
                    // - 1 runs from 0 to length-1. With 20 and 5, i is 21 to 25, indices are 0 to
                    // 4, and the entries land at list positions 20 to 24.
                    for (int i = nmb_ringtonova + 1; i < notificationName_list.length + nmb_ringtonova + 1; i++) {
                        // Prepare each ring tone object and add them to ring tone list
                        MyRingtone ringtone = new MyRingtone(ringtoneWmaFilename_list.get(i - nmb_ringtonova - 1), notificationName_list[i - nmb_ringtonova - 1]);
                        ringtoneList.add(ringtone);
                    }
                }
            } catch (IOException e) {
                // An IOException from list() leaves the list holding whatever was added before the
                // failure. It may be empty, and the method goes on with it.
                e.printStackTrace();
            }
        } else {
            System.out.println("file exists!");
            loadRingtoneSetting();
        }
        System.out.println("ringtoneList size = " + ringtoneList.size());
    }

    /**
     * The saved list keeps install flags, but display names are rebuilt from the current string
     * arrays and overwritten by position. The list must hold at least nmb_melodija entries, or get
     * throws.
     */
    private void loadRingtoneSetting() {
        // 1. Load ringtone list from settings ...
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");


        // 2. Correct ringtone name ...
        String[] ringtoneName_list = getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] ringtoneName_list_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        String[] asd = new String[nmb_melodija];

        for (int i = 0; i < nmb_ringtonova; i++) {
            asd[i] = ringtoneName_list[i];
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            asd[i] = ringtoneName_list_not[i - nmb_ringtonova];
        }


        for (int i = 0; i < asd.length; i++) {
            // A name is written only when it differs, so an entry whose name still matches its
            // resource is left untouched.
            if (!ringtoneList.get(i).getCustomizedName().equals(asd[i])) {
                ringtoneList.get(i).setCustomizedName(asd[i]);
            }
        }
    }

    /**
     * Writes the list under the same file name that loadRingtoneSetting reads back.
     */
    private void saveRingtoneSetting() {
        fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    }

    /**
     * Same steps as installRingtone, except that it uses the currentClickedIndex already set
     * instead of taking a position.
     */
    private void installRingtone_org0(final String folder) {
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);


        if (folder.equals("/ralvoza/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (folder.equals("/ralvoza/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (folder.equals("/ralvoza/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            final String destPath = Environment.getExternalStorageDirectory().toString() + folder;
            File file = new File(destPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            progressD = ProgressDialog.show(MasterActivity.this, getString(R.string.progress_dialog_title_wait),
                    getString(R.string.progress_dialog_message_installing), false, false);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
                    String sdCard = Environment.getExternalStorageDirectory().toString();

                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            String ru = sdCard + "/ralvoza/ringtones/" + ringtone.getRingtoneFilename();
                            String RU = ringtoneHelper.prepareDefaultRingtone(ru, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setRingtoneUri(RU);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            String nu = sdCard + "/ralvoza/notifications/" + ringtone.getRingtoneFilename();
                            String NU = ringtoneHelper.prepareDefaultRingtone(nu, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setNotificationUri(NU);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            String au = sdCard + "/ralvoza/alarms/" + ringtone.getRingtoneFilename();
                            String AU = ringtoneHelper.prepareDefaultRingtone(au, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setAlarmUri(AU);
                            break;
                    }
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }


    /**
     * Same steps as uninstallRingtone, except that it uses the currentClickedIndex already set
     * instead of taking a position.
     */
    private void uninstallRingtone_org0(final String folder) {
        boolean delete_file_successfully = false;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String install_ringtonename_tab1 = prefs.getString("ringtone", "tttccc");
        String install_alarmname_tab1 = prefs.getString("alarm", "tttccc");
        String install_notificationname_tab1 = prefs.getString("notification", "tttccc");
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String uriToDelete = null;
        if (folder.equals("/ralvoza/ringtones/")) {
            if (install_ringtonename_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            uriToDelete = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (folder.equals("/ralvoza/notifications/")) {
            if (install_notificationname_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            uriToDelete = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (folder.equals("/ralvoza/alarms/")) {
            if (install_alarmname_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            uriToDelete = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdCard = Environment.getExternalStorageDirectory().toString();
            delete_file_successfully = fileHandler.removeFileFromDest(sdCard + folder, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + delete_file_successfully);
            if (delete_file_successfully) {
                // remove from ringtone manager ...
                ringtoneHelper.unSetDefaultRingtone(uriToDelete);
            }
        }
    }

    /**
     * Installs the tone at the given position as the kind named by folder. The install flag is set from
     * folder, but the copy thread picks the MediaStore kind from currentInstallRingtoneType, so
     * callers must set both to the same kind.
     */
    private void installRingtone(final String folder, int position) {
        currentClickedIndex = position;

        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);


        // The install flag is set before the storage check, so it stays true even when no copy
        // happens; onPause will save it that way.
        if (folder.equals("/ralvoza/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (folder.equals("/ralvoza/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (folder.equals("/ralvoza/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        // When external storage is not mounted, there is no copy, no dialog and no handler
        // message, so no default is set for this install.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // For ringtones, destPath is the external storage root plus "/ralvoza/ringtones/". The
            // folders are created on the first install of each kind.
            final String destPath = Environment.getExternalStorageDirectory().toString() + folder;
            File file = new File(destPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The final false makes the dialog non-cancelable, so it stays up until
            // copyFileHandler dismisses it.
            progressD = ProgressDialog.show(MasterActivity.this, getString(R.string.progress_dialog_title_wait),
                    getString(R.string.progress_dialog_message_installing), false, false);
            // The thread reads ringtoneList and currentClickedIndex again, and setDefaultRingtone
            // reads the index later still. currentClickedIndex must not change before the handler
            // has run.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
                    String sdCard = Environment.getExternalStorageDirectory().toString();

                    // Each case rebuilds the file path from a fixed folder rather than from
                    // destPath. It registers the file through ringtoneHelper and stores the
                    // returned URI string on the entry for that kind.
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            String ru = sdCard + "/ralvoza/ringtones/" + ringtone.getRingtoneFilename();
                            String RU = ringtoneHelper.prepareDefaultRingtone(ru, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setRingtoneUri(RU);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            String nu = sdCard + "/ralvoza/notifications/" + ringtone.getRingtoneFilename();
                            String NU = ringtoneHelper.prepareDefaultRingtone(nu, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setNotificationUri(NU);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            String au = sdCard + "/ralvoza/alarms/" + ringtone.getRingtoneFilename();
                            String AU = ringtoneHelper.prepareDefaultRingtone(au, currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setAlarmUri(AU);
                            break;
                    }
                    // Sent after the switch in every case, including a type that matched no case.
                    // The main thread then dismisses the dialog and calls setDefaultRingtone.
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }


    private void uninstallRingtone(final String folder, int position) {
        currentClickedIndex = position;

        boolean delete_file_successfully = false;
        // Each kind has its own pref holding the file name last made default, with "tttccc"
        // meaning none. A pref is cleared only when its name matches this entry's file, ignoring
        // case.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String install_ringtonename_tab1 = prefs.getString("ringtone", "tttccc");
        String install_alarmname_tab1 = prefs.getString("alarm", "tttccc");
        String install_notificationname_tab1 = prefs.getString("notification", "tttccc");
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String uriToDelete = null;
        // For the chosen kind, this clears the pref, clears the flag, keeps the old URI for
        // removal and nulls it on the entry. All of this happens even if storage is unmounted or
        // the file cannot be deleted.
        if (folder.equals("/ralvoza/ringtones/")) {
            if (install_ringtonename_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            uriToDelete = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (folder.equals("/ralvoza/notifications/")) {
            if (install_notificationname_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            uriToDelete = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (folder.equals("/ralvoza/alarms/")) {
            if (install_alarmname_tab1.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            uriToDelete = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdCard = Environment.getExternalStorageDirectory().toString();
            // The MediaStore entry is removed through unSetDefaultRingtone only when
            // removeFileFromDest reports that the file was deleted.
            delete_file_successfully = fileHandler.removeFileFromDest(sdCard + folder, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + delete_file_successfully);
            if (delete_file_successfully) {
                // remove from ringtone manager ...
                ringtoneHelper.unSetDefaultRingtone(uriToDelete);
            }
        }
    }

    /**
     * Runs on the main thread from copyFileHandler once the copy thread has finished.
     */
    private void showMessageDidInstall() {
        setDefaultRingtone(currentInstallRingtoneType);
    }

    /**
     * Hands the stored URI for the chosen kind to ringtoneHelper and records the file name in that
     * kind's pref, which uninstall later compares against. A type matching no case still shows the
     * default-ringtone toast and sets nothing.
     */
    private void setDefaultRingtone(int ringtoneType) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        int label = R.string.toast_set_default_ringtone;
        switch (ringtoneType) {
            case RingtoneManager.TYPE_RINGTONE:
                label = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
                prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                label = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
                prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_ALARM:
                label = R.string.toast_set_default_alarm;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
                prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
                break;
        }
        Toast.makeText(MasterActivity.this, label, Toast.LENGTH_SHORT).show();
    }

    /**
     * ACTION_VIEW on the parsed link; startActivity throws ActivityNotFoundException when no
     * installed app can handle it.
     */
    private void openHTTPLink(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(i);
    }

    private void addAdMogoLayout() {

        LinearLayout subLayout = findViewById(R.id.main_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * For every entry and every installed kind, this deletes the file, unsets the stored URI and
     * clears the flag. Unlike uninstallRingtone, the unset here does not depend on the delete
     * result. All three prefs are then reset in one commit.
     */
    private void uninstallAllRingtones() {
        boolean delete_file_successfully = false;
        String sdCard = Environment.getExternalStorageDirectory().toString();
        for (MyRingtone ringtone : ringtoneList) {
            if (ringtone.isInstallAlarm()) {
                delete_file_successfully = fileHandler.removeFileFromDest(sdCard + "/ralvoza/alarms/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification()) {
                delete_file_successfully = fileHandler.removeFileFromDest(sdCard + "/ralvoza/notifications/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
                ringtone.setInstallNotification(false);
            }


            if (ringtone.isInstallRingtone()) {
                delete_file_successfully = fileHandler.removeFileFromDest(sdCard + "/ralvoza/ringtones/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MasterActivity.this).edit();
        editor.putString("alarm", "tttccc");
        editor.putString("notification", "tttccc");
        editor.putString("ringtone", "tttccc");
        editor.commit();
    }

    /**
     * Plain-text share whose body is the prefix string joined to the content string. The chooser
     * is titled with this activity's title.
     */
    private void shareViaUtils() {
        String title = getString(R.string.share_title);
        String prefix = getString(R.string.share_text_prefix);
        String content = getString(R.string.share_text_content);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, prefix + content);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    /**
     * The public single View parameter fits android:onClick in a layout. It opens the link from
     * option_menu_more_link.
     */
    public void moreApps(View view) {

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.option_menu_more_link)));
        startActivity(i);
    }


    /**
     * Does the same as the about button's listener: opens AboutActivity, swaps the drawables and
     * finishes with the zoom transition.
     */
    public void AboutFApp(View v) {
        //Iscrtavanje_drugog_ekrana
        Intent i = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(i);

        homeBtn.setBackgroundResource(pozNID);
        aboutBtn.setBackgroundResource(infoIAID);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);


    }

    /**
     * Reads a whole private file into a buffer sized by available() and decodes it with the
     * platform charset; a file holding "12" gives "12". A missing or unreadable file gives "",
     * with the error only printed.
     */
    public String read(String fileName) {
        String st = "";
        try {
            FileInputStream fis = openFileInput(fileName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            // Once the buffer is full, or if the file is empty, read returns -1 or 0 and the loop
            // ends.
            while (fis.read(buffer) > 0) {
            }
            fis.close();
            st += new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return st;
    }

    /**
     * MODE_PRIVATE replaces any earlier contents, so each call leaves exactly str in the file.
     * Errors are only printed.
     */
    public void write(String str, String fileName) {
        try {
            FileOutputStream fos = openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            byte[] buffer = str.getBytes();
            fos.write(buffer);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks AdsManager for an exit ad and also schedules the exit dialog after 500 ms as a
     * fallback. isNeedToShowAds lets only the first press schedule the fallback until an ad ends
     * or the fallback runs.
     */
    @Override
    public void onBackPressed() {

        // The exit ad is requested on every back press. Only its end callback leads to exitDialog;
        // the error callback does nothing.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();
            }

            @Override
            public void onAdsError(String message, String adSource) {

            }
        }, MasterActivity.this);

        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            // A Handler built on the main thread runs this after 500 ms. If the ad also ends,
            // exitDialog is called twice, and isNeedToShowExitDialog keeps a second dialog from
            // opening.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNeedToShowAds = true;
                    exitDialog();
                }
            }, 500);
        }


    }

    private void exitDialog() {


        // A dialog is shown only if none is open. The flag is cleared before the dialog appears,
        // so a second call while it is visible returns at once.
        if (isNeedToShowExitDialog) {
            isNeedToShowExitDialog = false;
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Yes restores the three counter files to the values seeded on first
                            // run, then finishes this screen.
                            isNeedToShowExitDialog = true;
                            write("0", "aclnFile");
                            write("0", "adcol_vred");
                            write("1", "sokfile");

                            finish();


                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // No only re-arms the flag so that a later back press can show the
                            // dialog again.
                            isNeedToShowExitDialog = true;
                        }
                    }).show();
        }

    }

    /**
     * The position is written to the private file kntFile, and onActivityResult reads it back from
     * there instead of from a field, then starts the contact picker with RINGTONE_CONTACT.
     */
    public void postContactR(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        String static_ringt = Integer.toString(position);
        write(static_ringt, "kntFile");
        startActivityForResult(intent, RINGTONE_CONTACT);
    }

    /**
     * Splits the path into a folder and a file name, lists that asset folder and looks for an
     * exact, case-sensitive match. "muzika/a.mp3" lists "muzika" and looks for "a.mp3". A path
     * with no folder lists the root "", and an IOException gives false.
     */
    private static boolean assetExists(AssetManager pAssetManager, String pAssetName) {
        boolean bResult = false;


        try {
            File tempFile = new File(pAssetName);
            String strPath = tempFile.getParent();
            if (strPath == null) {
                strPath = "";
            }
            String strCheckFile = tempFile.getName();
            String[] strAssetFiles = pAssetManager.list(strPath);

            if (strAssetFiles != null && strAssetFiles.length > 0) {
                for (String s : strAssetFiles) {
                    if (strCheckFile.equals(s)) {
                        bResult = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            bResult = false; //catch eliminates any exceptions from being thrown
        }

        return bResult;
    }

    /**
     * Request code used by postContactR and checked in onActivityResult, so results from other
     * requests are ignored.
     */
    private static final int RINGTONE_CONTACT = 7;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Runs only for a contact picked through postContactR; a cancelled pick gives a different
        // result code and skips all of this.
        if (reqCode == RINGTONE_CONTACT && resultCode == Activity.RESULT_OK) {
            String str44 = read("kntFile");
            // Integer.valueOf throws NumberFormatException if kntFile is empty, so postContactR
            // must have written it first.
            currentClickedIndex = Integer.valueOf(str44);


            Uri contactData = data.getData();
            // The last path segment of the picked contact URI is the id used in the contact update
            // below.
            String id = contactData.getLastPathSegment();

            Context context = getApplicationContext();
            // Gains a CUSTOM_RINGTONE value only on the MediaStore paths below. The contact row
            // matching id is then updated with it through ContactsContract.
            ContentValues values = new ContentValues();


            File k;
            // The tone goes to a "Ringtones" folder on external storage when it is mounted,
            // otherwise to this app's cache directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //ima - postoji sd kartica
                k = new File(Environment.getExternalStorageDirectory(), "Ringtones");

            } else {
                //nema - nema sd kartice
                k = context.getCacheDir();

            }

            if (!k.exists()) {
                k.mkdirs();
            }
            MyRingtone ringtone = ringtoneList.get(currentClickedIndex);


            File destation = new File(k, ringtone.getRingtoneFilename());


            // The copy happens only when the file is not there yet, so a second contact assignment
            // reuses the existing file.
            if (!destation.exists()) {
                // Copy the tone from the assets

                try {
                    destation.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    InputStream is;

                    AssetManager assetManager = context.getAssets();

                    // The tone is taken from "muzika" when it exists there, otherwise from
                    // "tonovi", matching the folders the list was built from.
                    if (assetExists(getAssets(), "muzika" + '/' + ringtone.getRingtoneFilename())) {
                        is = assetManager.open("muzika" + '/' + ringtone.getRingtoneFilename());

                    } else

                        is = assetManager.open("tonovi" + '/' + ringtone.getRingtoneFilename());

                    InputStream ins = new BufferedInputStream(is);
                    OutputStream out = new FileOutputStream(destation);
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1. Any exception during the copy
                    // is caught without further action.
                    while ((len = ins.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    out.close();
                    ins.close();
                } catch (Exception e) {
                }

            }


            // Looks up MediaStore rows whose DATA column equals the absolute path of the copied
            // file.
            String[] proj = new String[]{
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.IS_RINGTONE
            };


            String selectionClause = MediaStore.Audio.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{destation.getAbsolutePath()};
            String sortOrder = null;

            Cursor cur = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    , proj, selectionClause, selectionArgs, sortOrder);
            boolean isset = false;
            if (cur != null) {

                int idCol = cur.getColumnIndex(proj[1]);
                int pathCol = cur.getColumnIndex(proj[0]);
                int is_ringtone = cur.getColumnIndex(proj[4]);
                // Only rows whose IS_RINGTONE column reads "1" count. Each match sets the URI from
                // the path's content URI plus _id, so the last matching row wins.
                while (cur.moveToNext()) {
                    String path = cur.getString(pathCol);
                    boolean matches = false;
                    if (cur.getString(is_ringtone) != null &&
                            cur.getString(is_ringtone).equals("1")) {
                        matches = true;
                    }

                    if (matches) {//if it is a ringtone
                        String _id = cur.getString(idCol);
                        Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), _id);

                        values.put(Contacts.People.CUSTOM_RINGTONE, uri.toString());
                        isset = true;
                    }
                }
                cur.close();

                // With no matching row, any row for this path is deleted and a new one is inserted
                // with IS_RINGTONE set, and the URI from the insert is used for the contact.
                if (!isset) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(destation.getAbsolutePath());
                    ContentValues valuess = new ContentValues();
                    context.getContentResolver().delete(uri, "_data=?", new String[]{destation.getAbsolutePath()});
                    valuess.put(MediaStore.MediaColumns.DATA, destation.getAbsolutePath());
                    valuess.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
                    valuess.put(MediaStore.MediaColumns.SIZE, destation.length());
                    valuess.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    valuess.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Uri uricontactAdd = MediaStore.Audio.Media.getContentUriForPath(destation.getAbsolutePath());
                    Uri newUri = context.getContentResolver().insert(uricontactAdd, valuess);
                    String uriString = newUri.toString();
                    values.put(Contacts.People.CUSTOM_RINGTONE, uriString);
                    Log.i("LOG", "uriString: " + uriString);
                }

            }


            // Perform the update
            context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts._ID + " = ?",
                    new String[]{id});

            // Queries the picked contact; the confirmation toast is shown only when at least one
            // row comes back.
            Cursor c = managedQuery(contactData, null, null, null, null);

            /* Make sure the cursor has a record */
            if (c.moveToFirst()) {
                c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * ECLAIR is API level 5. From there on, ContactsContract supplies the URI; below it, the
     * legacy People table is used.
     */
    public Uri getContactContentUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            return ContactsContract.Contacts.CONTENT_URI;
        }
        return Contacts.People.CONTENT_URI;
    }

    /**
     * Opens SmsActivity but, unlike StartSMSActivity, does not finish this screen, so back returns
     * here.
     */
    public void notfk(View v) {


        Intent intent1 = new Intent(getApplicationContext(), SmsActivity.class);
        startActivity(intent1);
        overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);

    }

    /**
     * True when either the mobile or the wifi network reports connected or connecting. When both
     * are null, or neither is connected, the result is false.
     */
    public boolean isOnline2() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo0 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfo1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


        boolean isConnected = false;
        if (netInfo0 != null || netInfo1 != null) {
            if ((netInfo0 != null && netInfo0.isConnectedOrConnecting())
                    || (netInfo1 != null && netInfo1.isConnectedOrConnecting())) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }


        return isConnected;

    }


    /**
     * Scans every network reported. The result is true when any network with type name WIFI or
     * MOBILE, in any case, is both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo netInfo : info) {
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                    if (netInfo.isConnected() && netInfo.isAvailable())

                        isConnected = true;


            }
            for (NetworkInfo netInfo1 : info) {
                if (netInfo1.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (netInfo1.isConnected() && netInfo1.isAvailable())
                        isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Runs a tile action for a list position. action follows the slot order of slide_statusi: 0
     * ringtone, 1 contact, 2 notification, 3 alarm, 4 favourite. Each install kind toggles: an
     * installed kind is uninstalled, otherwise it is installed.
     */
    public void Uradi1(int action, int position) {

        final MyRingtone ringtone = ringtoneList.get(position);
        Intent v = new Intent(getApplicationContext(), MasterActivity.class);


        // An action outside 0 to 4 matches no case and does nothing.
        switch (action) {
            case 0:
                if (ringtone.isInstallRingtone()) {
                    uninstallRingtone("/ralvoza/ringtones/", position);
                    Toast.makeText(MasterActivity.this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
                } else {
                    // Set before installRingtone, because the copy thread and setDefaultRingtone
                    // both read this field to decide which default to apply.
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;

                    PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);

                    installRingtone("/ralvoza/ringtones/", position);

                }

                break;

            case 1:// contact

                // Contact has no toggle: each tap saves the position and opens the contact picker.
                postContactR(position);


                break;

            case 2:
                if (ringtone.isInstallNotification()) {
                    uninstallRingtone("/ralvoza/notifications/", position);
                    Toast.makeText(MasterActivity.this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;

                    PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);
                    installRingtone("/ralvoza/notifications/", position);
                }

                break;
            case 3:

                if (ringtone.isInstallAlarm()) {
                    uninstallRingtone("/ralvoza/alarms/", position);
                    Toast.makeText(MasterActivity.this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;

                    PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);


                    installRingtone("/ralvoza/alarms/", position);
                }


                break;
            case 4:
                // Toggles the favourite flag. The toast shown here comes in addition to the one
                // inside setFavorite or unsetFavorite.
                if (ringtone.isInstallFavorite()) {
                    unsetFavorite(position);
                    Toast.makeText(MasterActivity.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    setFavorite(position);
                    Toast.makeText(MasterActivity.this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();


                }
                break;
        }


    }

    /**
     * Six drawables for a tile's action buttons, in the order Uradi1 uses for action. The _2
     * variant marks a kind already set for this tone. Slots 1 and 5 both use the contact drawable.
     */
    public int[] slide_statusi(int index) {
        int[] slike = new int[6];
        Resources resources = getResources();

        final MyRingtone ringtone = ringtoneList.get(index);
        // Each install kind picks its _2 drawable when the entry's flag is set. For example, a
        // tone installed only as an alarm gives set_ring_1, set_sms_1 and set_alarm_2.
        int eld0 = ringtone.isInstallRingtone() ? R.drawable.set_ring_2 : (R.drawable.set_ring_1);
        int eld1 = R.drawable.set_contact_1;
        int eld2 = ringtone.isInstallNotification() ? R.drawable.set_sms_2 : (R.drawable.set_sms_1);
        int eld3 = ringtone.isInstallAlarm() ? R.drawable.set_alarm_2 : (R.drawable.set_alarm_1);
        int eld4 = ringtone.isInstallFavorite() ? R.drawable.set_fav_2 : (R.drawable.set_fav_1);
        int eld5 = R.drawable.set_contact_1;

        slike[0] = eld0;
        slike[1] = eld1;
        slike[2] = eld2;
        slike[3] = eld3;
        slike[4] = eld4;
        slike[5] = eld5;


        return slike;
    }

    /**
     * Swaps the home and notification button drawables, opens SmsActivity, finishes this screen
     * and plays the zoom transition.
     */
    private void StartSMSActivity() {
        homeBtn.setBackgroundResource(pozNID);
        notbut.setBackgroundResource(pozNAID);
        Intent i = new Intent(getApplicationContext(), SmsActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
