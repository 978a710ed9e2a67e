/*
 * Lists the bundled audio tones in a grid and lets the user install one to external storage as
 * ringtone, notification or alarm, assign it to a contact, or mark it as favorite. onCreate sizes
 * per-item drawable id arrays to nmb_ringtonova + nmb_notifikacija, builds the tone list with
 * prepareRingtone and hands both to SmsTastAdapter. Uradi1, Uradi_ne and slide_statusi are public
 * entry points keyed by list position. An install copies the file on a worker thread, stores the
 * URI RingtoneHelper returns, and posts to copyFileHandler, which sets the system default on the
 * main thread. currentClickedIndex and currentInstallRingtoneType are shared state that must be
 * set before that chain runs. onPause saves the list so later starts load it instead of rescanning
 * assets.
 */
package ralvoza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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

public class SmsActivity extends Activity {
	/**
	 * Request code passed to startActivityForResult in postContactR and matched in
	 * onActivityResult to recognise the contact picker's result.
	 */
	private static final int RINGTONE_CONTACT = 0x0000007;
	/**
	 * Built in onCreate when ringtoneList exists. onPause uses it to stop playback and to redraw
	 * after resetting the icon arrays.
	 */
	private SmsTastAdapter adapter;
	private GridView gridView;

	private int[] bgSlikeActive; // povratna boja!active
	private int[] bgSlikeNormal; // povratna boja!normalno
	private int[] bgSlike; // pozadina itema za povratnu boju!normalno
	/**
	 * Every entry is the sms_regular drawable id. It is handed to the adapter as its own array.
	 */
	private int[] bgSlikeNormal_2;
	/**
	 * One int per item, all zero at start, handed to the adapter.
	 */
	private int[] pozSlide;
	/**
	 * Total item count, for example 20 ringtones + 10 notification tones = 30. It sizes every
	 * per-item array here and the merged name arrays in prepareRingtone and loadRingtoneSetting.
	 */
	private int nmb_melodija;
	private MediaPlayer player;
	/**
	 * Display names of the notification tones, read from ringtone_sys_name_list_not in onCreate.
	 */
	private String[] ImnMelodija;
	String nameAplk;

	
	/**
	 * Tone models in grid order: tones from the muzika asset folder first, then those from tonovi.
	 * Every position argument in this class indexes this list.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	
	/**
	 * Used here to copy asset files into storage, remove installed files, and save or load the
	 * tone list.
	 */
	private FileHandler fileHandler;
	/**
	 * Registers a copied file and returns its URI, sets or unsets a default from such a URI.
	 */
	private RingtoneHelper ringtoneHelper;
	/**
	 * Shown by the install methods before the copy thread starts, and dismissed by copyFileHandler
	 * or onDestroy.
	 */
	private ProgressDialog progressD;
	
	/**
	 * List index of the item being acted on, -1 until an item is used. The copy thread,
	 * setDefaultRingtone and onActivityResult read it instead of taking a position, so it must
	 * point at the right item before they run.
	 */
	private int currentClickedIndex;
	/**
	 * Starts at -111, which matches none of the RingtoneManager TYPE_ cases, so the copy thread
	 * stores no URI until Uradi1 or Uradi_ne sets a real type.
	 */
	private int currentInstallRingtoneType;

	/**
	 * Created in onCreate on the main thread, so its messages are handled there. That lets the
	 * copy thread hand off dialog and toast work.
	 */
	private Handler copyFileHandler;
	String idAplikacije;
	private AdView adBne;
	Button homeBtn, moreappsBtn, btn, aboutBtn;
	Button favrbut, notbut;
	public Typeface tf;
	static String MOBC_HASH;
	int infoIAID;
	/**
	 * Drawable ids looked up by name in onCreate: infoIAID is about_2, favIAID is favorite_2 and
	 * pozNEAKTNAID is sms_1.
	 */
	int favIAID;
	int pozNAID;
	int pozNID;
	int pozVrecAID;
	int pozNEAKTNAID;
	int intrJdnpt79;
	private int tipfor;
	public InterstitialAd ppadm2;
	String jb_author;
	/**
	 * Parsed from string resources in onCreate and again in prepareRingtone. Item indices below
	 * nmb_ringtonova are ringtones, and the next nmb_notifikacija are notification tones.
	 */
	Integer nmb_notifikacija, nmb_ringtonova;
	/**
	 * Registers an IronSource interstitial listener whose only non-empty callback logs load
	 * failures, then requests an interstitial load.
	 */
	private void loadIronSourceSetAs() {
		IronSource.setInterstitialListener(new InterstitialListener() {
			/**
			 * Invoked when the interstitial ad is ready to be shown.
			 */
			@Override
			public void onInterstitialAdReady() {
			}

			/**
			 * called when no interstitial ad could be loaded
			 * 
			 */
			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
				// A failed load is logged with its message and code. Nothing here retries it.
				Log.d("IronSource", error.getErrorMessage() + "  "
						+ error.getErrorCode());
			}

			/**
			 * Invoked when the Interstitial Ad Unit is opened
			 */
			@Override
			public void onInterstitialAdOpened() {

			}

			/*
			 * Invoked when the ad is closed and the user is about to return to
			 * the application.
			 */
			@Override
			public void onInterstitialAdClosed() {

			}

			/**
			 * Invoked when the ad was shown successfully.
			 */
			@Override
			public void onInterstitialAdShowSucceeded() {

			}

			/**
			 * Invoked when the ad show failed.
			 */
			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {

			}

			/**
			 * Invoked when end user clicked on the interstitial ad
			 */
			@Override
			public void onInterstitialAdClicked() {

			}
		});
		// Requested after the listener is set, so the result of this load reaches the callbacks
		// above.
		IronSource.loadInterstitial();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Window features must be requested before setContentView. Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		jb_author = getResources().getString(R.string.jb_author);
		setContentView(R.layout.master_ly);
		// The SDK is initialised with the app key from resources for the interstitial unit only,
		// before any loadInterstitial call.
		IronSource.init(this, getResources().getString(R.string.IronSource_app_key), IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.loadInterstitial();
		loadIronSourceSetAs();
		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		 // The firstrun default is true, so this block runs on the first launch and then never
		 // again while the PREFERENCE file exists. It seeds the private files with "0", and
		 // kntFile later holds the item index for the contact flow.
		 if(settings.getBoolean("firstrun", true))
		 {
		 
		  write("0","aclnFile");
		  write("0","adcol_vred");
		  write("0","kntFile");
		  write("0","kntFile");
		  // commit writes synchronously, so the flag is stored before onCreate continues.
		  settings.edit().putBoolean("firstrun", false).commit();
		 }
		  nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		String nmb_ringtonova_s = getResources().getString(R.string.nmb_melodija);
		String nmb_notifikacija_s = getResources().getString(R.string.nmb_melodija_n);
		
		// Integer.valueOf throws NumberFormatException if either resource string is not a plain
		// decimal integer, which would stop onCreate.
		nmb_ringtonova = Integer.valueOf(nmb_ringtonova_s);
		nmb_notifikacija = Integer.valueOf(nmb_notifikacija_s);
		
		 			// For example, 20 ringtones and 10 notification tones give 30 items, indices 0
		 			// to 29.
		 			nmb_melodija = nmb_ringtonova + nmb_notifikacija;
		bgSlikeNormal = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			String mDrawableName1 = "sms_regular";
			int ImageResource = getResources().getIdentifier(mDrawableName1,
					"drawable", getPackageName());
			bgSlikeNormal[i] = ImageResource;
		}
		bgSlikeActive = new int[nmb_melodija];
		// Ringtone items get click_N with N one-based. Index 0 gets click_1 and index 19 gets
		// click_20. This loop stops at nmb_melodija - nmb_notifikacija, which is nmb_ringtonova.
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String mDrawableName2 = "click_" + (i + 1);
			int ImageResource1 = getResources().getIdentifier(mDrawableName2,
					"drawable", getPackageName());// dobijas naziv slike i
													// vratis njen id radi lakseg
													// pristupanja u niz
			bgSlikeActive[i] = ImageResource1;
		}
		bgSlike = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			String mDrawableName7 = "button_item";
			int ImageResource7 = getResources().getIdentifier(mDrawableName7,
					"drawable", getPackageName());// dobijas naziv slike i vratis
													// njen id radi lakseg
													// pristupanja u niz
			bgSlike[i] = ImageResource7;
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String mDrawableName1 = "sms_regular";
			int ImageResource1 = getResources().getIdentifier(mDrawableName1,
					"drawable", getPackageName());
			bgSlikeNormal[i] = ImageResource1;
		}
		// Only this loop fills the notification range of bgSlikeActive, for example indices 20 to
		// 29 of 30, because the loop above stops below nmb_ringtonova.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String mDrawableName2 = "sms_click";
			int ImageResource2 = getResources().getIdentifier(mDrawableName2,
					"drawable", getPackageName());
			bgSlikeActive[i] = ImageResource2;
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String mDrawableName7 = "button_item";
			int ImageResource7 = getResources().getIdentifier(mDrawableName7,
					"drawable", getPackageName());// dobijas naziv slike i vratis
													// njen id radi lakseg
													// pristupanja u niz
			bgSlike[i] = ImageResource7;
		}
		bgSlikeNormal_2 = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			String mDrawableName5 = "sms_regular";
			int ImageResource5 = getResources().getIdentifier(mDrawableName5,
					"drawable", getPackageName());
			bgSlikeNormal_2[i] = ImageResource5;
		}
		anmSlikeNormal = new int[nmb_melodija];
		anmSlikeNormal_2 = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			// android.R.color.transparent is a framework color resource id, used here in place of
			// a drawable found by name.
			anmSlikeNormal[i] = android.R.color.transparent;
			anmSlikeNormal_2[i] = android.R.color.transparent;
		}
		anmSlikeActive = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			// Every item's active animation is the eq_animation drawable.
			String mDrawableName1 = "eq_animation";
			int ImageResource1 = getResources().getIdentifier(mDrawableName1,
					"drawable", getPackageName());
			anmSlikeActive[i] = ImageResource1;
		}
		pozSlide = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			pozSlide[i] = 0;
		}
		addAdMogoLayout(); 
		// -1 marks that no item has been used yet.
		currentClickedIndex = -1;
		currentInstallRingtoneType = -111;
		
		fileHandler = new FileHandler(this);
		ringtoneHelper = new RingtoneHelper(this);
		
		// Must run after nmb_melodija is computed, since it sizes the merged name array with it,
		// and before the adapter is built from ringtoneList.
		prepareRingtone();
		
		copyFileHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// progressD is null if no install has shown a dialog yet. isShowing keeps an
				// already dismissed dialog from being dismissed again.
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
				}
				
				// By now the copy thread has stored the new URI on the item, so the default can be
				// set from it.
				showMessageDidInstall();
				
			}
		};
		
		gridView = this.findViewById(R.id.main_view);
		
		// Without a list the grid gets no adapter and the adapter field stays null.
		if(ringtoneList != null){
			// The adapter receives the tone list, four background id arrays, the two counts that
			// split the list into ringtones and notification tones, three animation id arrays and
			// pozSlide.
			adapter = new SmsTastAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2,nmb_ringtonova,nmb_notifikacija, anmSlikeNormal, anmSlikeActive,anmSlikeNormal_2,pozSlide);
			gridView.setAdapter(adapter);
		} 
		

		// The font must exist at this assets path. createFromAsset fails when the asset is
		// missing.
		tf = Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");
		 
		homeBtn = findViewById(R.id.homeButton);
		homeBtn.setTypeface(tf);	
		homeBtn.setClickable(true);
		
		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		
		aboutBtn = findViewById(R.id.aboutButton);
		aboutBtn.setTypeface(tf);
		aboutBtn.setClickable(true);
		 
		
		TextView txtTitle = findViewById(R.id.main_title);
		txtTitle.setTypeface(tf,Typeface.BOLD);
		
		 
		
		favrbut = findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);	
		favrbut.setClickable(true);
		
		 
		notbut = findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);	
		notbut.setClickable(true);
		
		// The notification tab shows its sms_2 drawable while this screen is open. pozNEAKTNAID
		// (sms_1) replaces it when leaving for About.
		int smsActiveId = getResources().getIdentifier("sms_2", "drawable", getPackageName());
		notbut.setBackgroundResource(smsActiveId);
		
		pozNEAKTNAID = getResources().getIdentifier("sms_1", "drawable", getPackageName());
		 
		 infoIAID = getResources().getIdentifier("about_2", "drawable", getPackageName());
		 favIAID = getResources().getIdentifier("favorite_2", "drawable", getPackageName());
		 
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Navigation happens only in onAdsEnd. If AdsManager reports just an error, the
				// error is logged and the user stays on this screen.
				AdsManager.showAdsLeavingSms(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {
					}					
					@Override
					public void onAdsEnd() {
						Intent i = new Intent(SmsActivity.this, MasterActivity.class);
						startActivity(i);
						finish();
					}

					@Override
					public void onAdsError(String y, String eror) {
						Log.d(y, eror);
					}
				}, SmsActivity.this);
						
			}
		});
	 
		 
		
		favrbut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Same pattern as the home button, but onAdsEnd opens FavoriteActivity.
				AdsManager.showAdsLeavingSms(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {
					}					
					@Override
					public void onAdsEnd() {
						Intent i2 = new Intent(SmsActivity.this, FavoriteActivity.class);
						startActivity(i2);
						finish();							
					}

					@Override
					public void onAdsError(String y, String eror) {
						Log.d(y, eror);
					}
				}, SmsActivity.this);
			}
		});
		
		notbut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// already on this screen
			}
		});
		
		aboutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(inte);
				// Tab backgrounds are swapped before finish so the bar shows About as active
				// during the exit transition.
				notbut.setBackgroundResource(pozNEAKTNAID);
				aboutBtn.setBackgroundResource(infoIAID);
				finish();
				// overridePendingTransition takes effect only when called right after
				// startActivity or finish, so it has to stay last.
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
		
		adBne = findViewById(R.id.adView0);
		// The banner is requested only when isOnline reports a connected network. Offline it is
		// set to GONE so it takes no layout space.
		if (isOnline()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			// Load the adView with the ad request.
			adBne.loadAd(adRequest);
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
	 * Per-item animation ids: anmSlikeNormal and anmSlikeNormal_2 start transparent, and
	 * anmSlikeActive holds eq_animation. onPause resets anmSlikeNormal.
	 */
	private int[] anmSlikeNormal_2;
	private int[] anmSlikeActive;
	private int[] anmSlikeNormal;
	public void onStart() {
		super.onStart();
		
		System.out.println("onStart");
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	       prefs.getBoolean("tttfirst_run", true);
	}
	
	/**
	 * Pauses the banner, stops preview playback, saves the list and marks it saved. It then resets
	 * icon arrays and redraws, so the grid shows no item as active when the user returns.
	 */
	public void onPause() {
		
		adBne.pause();
		
		super.onPause();
		
		System.out.println("onPause!");
		// Stops any preview started from the grid before the activity leaves the foreground.
		adapter.getRingtonePlayer().stop();
		
		// The list file is written before tttsetting_exist is committed, so prepareRingtone's file
		// branch runs only after a save has been attempted.
		saveRingtoneSetting();
		PreferenceManager.getDefaultSharedPreferences(SmsActivity.this).edit().putBoolean("tttsetting_exist", true).commit();
		// Notification-range items go back to the sms_regular background, for example indices 20
		// to 29 of 30.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String mDrawableName1 = "sms_regular";
			int ImageResource1 = getResources().getIdentifier(mDrawableName1,
					"drawable", getPackageName());
			bgSlikeNormal[i] = ImageResource1;
		}
	
		for (int i = 0; i < nmb_melodija; i++) {
			anmSlikeNormal[i] = android.R.color.transparent;
		}
		// The adapter redraws from the arrays just reset.
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Resumes the banner paused in onPause. The null check covers a banner that was never found.
	 */
	protected void onResume() {
		super.onResume();
		if (adBne != null) {
			adBne.resume();
		}
	}

	/**
	 * A dialog still showing when the activity is destroyed would leak its window, so it is
	 * dismissed here.
	 */
	public void onDestroy() {
		
		super.onDestroy();
		
		System.out.println("onDestroy");
		
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}

		
	}
	
// ************** favorite ringtone ********************
	
	private void setFavorite(int position) {
		// The favorite flag lives on the model only. It reaches storage when onPause saves the
		// list.
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone mRT = ringtoneList.get(currentClickedIndex);
		String currentDefaultRingtoneName = prefs.getString("ringtone", "tttccc");
		// "tttccc" is both the default and the value written when clearing, so it marks "no file
		// stored". The comparison ignores case.
		if (currentDefaultRingtoneName.equalsIgnoreCase(mRT.getRingtoneFilename()) ) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		
		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		mRT.setInstallFavorite(true);
	}
	
	private void unsetFavorite(int position) {
		// Mirror of setFavorite: it clears a matching "ringtone" entry and then clears the flag.
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone mRT = ringtoneList.get(currentClickedIndex);
		String currentDefaultRingtoneName = prefs.getString("ringtone", "tttccc");
		String filename = mRT.getRingtoneFilename();
		if (currentDefaultRingtoneName.equalsIgnoreCase(filename) ) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		mRT.setInstallFavorite(false);
	}

	// *****************************************************
	
	

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		

		// Every key, back included, goes on to the default handling. A back press then reaches
		// onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * With no saved list, builds it from assets by pairing audio files with resource names by
	 * position. Otherwise it loads the list saved by onPause. Each section is added only when its
	 * file count equals its name count exactly; a mismatch leaves that section out.
	 */
	private void prepareRingtone() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean settingFileExists = prefs.getBoolean("tttsetting_exist", false);
		if (!settingFileExists) {
			System.out.println("file not exists!");
			String nmb_ringtonova_s = getResources().getString(R.string.nmb_melodija);
			String nmb_notifikacija_s = getResources().getString(R.string.nmb_melodija_n);
			
			// The same counts onCreate parsed, read again from the same resources.
			nmb_ringtonova = Integer.valueOf(nmb_ringtonova_s);
			nmb_notifikacija = Integer.valueOf(nmb_notifikacija_s);
			AssetManager assetManager = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> ringtoneOrderList = new ArrayList<String>();
			ArrayList<String> ringtoneOrderList_n = new ArrayList<String>();
			try {
				String[] ringtoneList_assets = assetManager.list("muzika");
				String[] customizedRingtoneName = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] customizedRingtoneName_n = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				
				// Ringtone names fill indices 0 to nmb_ringtonova-1, and notification names
				// follow. For example, 20 and 10 names fill slots 0 to 19 and 20 to 29.
				String[] customizedRingtoneName_total = new String[nmb_melodija];
				
				for (int i = 0; i< nmb_ringtonova; i++) {
					customizedRingtoneName_total[i] = customizedRingtoneName [i];
				}
				for (int i = nmb_ringtonova; i< nmb_melodija; i++) {
					customizedRingtoneName_total[i] = customizedRingtoneName_n [i-nmb_ringtonova];
				}
				for (String a : ringtoneList_assets) {
					// The extension is the text after the last dot, compared ignoring case.
					// "tone.01.MP3" yields "MP3" and is kept, while a name without a dot is tested
					// as a whole.
					String[] tokens = a.split("\\.");
					if (tokens[tokens.length-1].equalsIgnoreCase("mp3") || tokens[tokens.length-1].equalsIgnoreCase("wav") || tokens[tokens.length-1].equalsIgnoreCase("wma")) {
						ringtoneOrderList.add(a);
					}
					
					
				}
				// length - nmb_notifikacija equals nmb_ringtonova, so muzika must hold exactly
				// that many audio files.
				if (ringtoneOrderList.size() == customizedRingtoneName_total.length-nmb_notifikacija) {
					for (int i = 0; i < customizedRingtoneName_total.length-nmb_notifikacija; i++) {
						MyRingtone r = new MyRingtone(ringtoneOrderList.get(i), customizedRingtoneName_total[i]);
						ringtoneList.add(r);
					}
				}
			

			String[] ringtoneList_notifika = assetManager.list("tonovi");
			

			for (String a : ringtoneList_notifika) {
				String[] tokens = a.split("\\.");
				if (tokens[tokens.length-1].equalsIgnoreCase("mp3") || tokens[tokens.length-1].equalsIgnoreCase("wav") || tokens[tokens.length-1].equalsIgnoreCase("wma")) {
					ringtoneOrderList_n.add(a);
				}
				
				
			}
			if (ringtoneOrderList_n.size() == customizedRingtoneName_n.length) {
				// i runs from nmb_ringtonova+1 to nmb_ringtonova+length, and i-nmb_ringtonova-1
				// maps that back to 0..length-1. With 20 ringtones and 10 names, i is 21 to 30 and
				// the index is 0 to 9. The items are appended, so if the ringtone section was
				// skipped they start at list index 0.
				for (int i = nmb_ringtonova + 1; i < customizedRingtoneName_n.length+nmb_ringtonova+1; i++) {
					MyRingtone r_n = new MyRingtone(ringtoneOrderList_n.get(i-nmb_ringtonova-1), customizedRingtoneName_n[i-nmb_ringtonova-1]);
					ringtoneList.add(r_n);
				}
			}
			
			}catch (IOException e) {
				
				// A failed asset listing is only printed. Items already added stay in the list.
				e.printStackTrace();
			}
		
		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
		}
		
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}
	
	/**
	 * Loads the saved list and overwrites each item's customized name with the current resource
	 * name at the same index, so changed strings show up while install and favorite flags are
	 * kept. The saved list must hold at least nmb_melodija items, since get(i) runs up to that
	 * index.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] custimozedRingtoneName_s = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] custimozedRingtoneName_n = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		
		String[] custimozedRingtoneName_total = new String[nmb_melodija];
		
		for (int i = 0; i< nmb_ringtonova; i++) {
			custimozedRingtoneName_total[i] = custimozedRingtoneName_s [i];
		}
		for (int i = nmb_ringtonova; i< nmb_melodija; i++) {
			custimozedRingtoneName_total[i] = custimozedRingtoneName_n [i-nmb_ringtonova];
		}
		
		for (int i = 0; i < custimozedRingtoneName_total.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(custimozedRingtoneName_total[i])) {
				ringtoneList.get(i).setCustomizedName(custimozedRingtoneName_total[i]);
			}
		}
	}
	
	/**
	 * This file name must match the one loadRingtoneSetting reads.
	 */
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}
	
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}
	
	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}
	
	/**
	 * Same steps as installRingtone, except the item comes from currentClickedIndex, which the
	 * caller must set first.
	 */
	private void installRingtone_org0(final String ringtonePath) {
		final MyRingtone tmpRingtone = ringtoneList.get(currentClickedIndex);
		
		if (ringtonePath.equals("/ralvoza/ringtones/")) {
			tmpRingtone.setInstallRingtone(true);
		} else if (ringtonePath.equals("/ralvoza/notifications/")) {
			tmpRingtone.setInstallNotification(true);
		} else if (ringtonePath.equals("/ralvoza/alarms/")) {
			tmpRingtone.setInstallAlarm(true);
		}
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + ringtonePath;
			final File destFile = new File(destPath);
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			progressD = ProgressDialog.show(this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
					false, false);

			new Thread(new Runnable() {

				public void run() {

					fileHandler.copyFileToDest(tmpRingtone.getRingtoneFilename(), destPath);
					MyRingtone currentRingtone = ringtoneList
							.get(currentClickedIndex);

					String extStoPath = Environment.getExternalStorageDirectory().toString();

					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						String ringtoneUri = ringtoneHelper
								.prepareDefaultRingtone(extStoPath
										+ "/ralvoza/ringtones/"
										+ currentRingtone
												.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setRingtoneUri(ringtoneUri);
						break;

					case RingtoneManager.TYPE_NOTIFICATION:
						String notificationUri = ringtoneHelper
								.prepareDefaultRingtone(
										extStoPath
												+ "/ralvoza/notifications/"
												+ currentRingtone
														.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setNotificationUri(notificationUri);
						break;

					case RingtoneManager.TYPE_ALARM:
						String alarmUri = ringtoneHelper
								.prepareDefaultRingtone(extStoPath
										+ "/ralvoza/alarms/"
										+ currentRingtone.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setAlarmUri(alarmUri);
						break;

					default:
						break;
					}

					copyFileHandler.sendEmptyMessage(0);
				}

			}).start();

		}
	}
	
	
	/**
	 * Same steps as uninstallRingtone, using currentClickedIndex as set by the caller.
	 */
	private void uninstallRingtone_org0(String ringtonePath) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone tmpRingtone = ringtoneList.get(currentClickedIndex);
		String delUriStr = null;
		if (ringtonePath.equals("/ralvoza/ringtones/")) {
			
			String currentDefaultRingtoneName = prefs.getString("ringtone", "tttccc");
			if (currentDefaultRingtoneName.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("ringtone", "tttccc").commit();
			}
			tmpRingtone.setInstallRingtone(false);
			delUriStr = tmpRingtone.getRingtoneUri();
			String delUri = null;
			tmpRingtone.setRingtoneUri(delUri);
		} else if (ringtonePath.equals("/ralvoza/notifications/")) {
			String currentDefaultNoti = prefs.getString("notification", "tttccc");
			if (currentDefaultNoti.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("notification", "tttccc").commit();
			}
			tmpRingtone.setInstallNotification(false);
			delUriStr = tmpRingtone.getNotificationUri();
			String delUri = null;
			tmpRingtone.setNotificationUri(delUri);
		} else if (ringtonePath.equals("/ralvoza/alarms/")) {
			String currentDefaultAlarm = prefs.getString("alarm", "tttccc");
			if (currentDefaultAlarm.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("alarm", "tttccc").commit();
			}
			tmpRingtone.setInstallAlarm(false);
			delUriStr = tmpRingtone.getAlarmUri();
			String delUri = null;
			tmpRingtone.setAlarmUri(delUri);
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String extStoPath = Environment.getExternalStorageDirectory().toString();
			boolean flg = fileHandler.removeFileFromDest(extStoPath + ringtonePath, tmpRingtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + flg);
			if (flg) {
				ringtoneHelper.unSetDefaultRingtone(delUriStr);
			}
		}
		
	}
	
	/**
	 * Marks the item installed for the given folder, then, when external storage is mounted,
	 * copies the asset there on a worker thread and registers it. The path must equal one of the
	 * three folder strings, or no flag is set. currentInstallRingtoneType chooses the URI field,
	 * so it has to agree with the path; Uradi1 sets both together.
	 */
	private void installRingtone(String ringtonePath, int position) {
		currentClickedIndex = position;
		final MyRingtone tmpRingtone = ringtoneList.get(currentClickedIndex);
		
		if (ringtonePath.equals("/ralvoza/ringtones/")) {
			tmpRingtone.setInstallRingtone(true);
		} else if (ringtonePath.equals("/ralvoza/notifications/")) {
			tmpRingtone.setInstallNotification(true);
		} else if (ringtonePath.equals("/ralvoza/alarms/")) {
			tmpRingtone.setInstallAlarm(true);
		}
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + ringtonePath;
			final File destFile = new File(destPath);
			// mkdirs creates any missing parent folders under external storage.
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			// The last two arguments make the dialog determinate and not cancelable, so it stays
			// until copyFileHandler or onDestroy dismisses it.
			progressD = ProgressDialog.show(this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
					false, false);

			new Thread(new Runnable() {

				public void run() {

					// The item is read again by currentClickedIndex after the copy, and its URI
					// field is the one the switch below fills.
					fileHandler.copyFileToDest(tmpRingtone.getRingtoneFilename(), destPath);
					MyRingtone currentRingtone = ringtoneList
							.get(currentClickedIndex);

					String extStoPath = Environment.getExternalStorageDirectory().toString();

					// Each case rebuilds the full path of the copied file for its folder and
					// stores the registered URI in that type's field on the item.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						String ringtoneUri = ringtoneHelper
								.prepareDefaultRingtone(extStoPath
										+ "/ralvoza/ringtones/"
										+ currentRingtone
												.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setRingtoneUri(ringtoneUri);
						break;

					case RingtoneManager.TYPE_NOTIFICATION:
						String notificationUri = ringtoneHelper
								.prepareDefaultRingtone(
										extStoPath
												+ "/ralvoza/notifications/"
												+ currentRingtone
														.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setNotificationUri(notificationUri);
						break;

					case RingtoneManager.TYPE_ALARM:
						String alarmUri = ringtoneHelper
								.prepareDefaultRingtone(extStoPath
										+ "/ralvoza/alarms/"
										+ currentRingtone.getRingtoneFilename(),
										currentInstallRingtoneType,
										currentRingtone.getCustomizedName());
						currentRingtone.setAlarmUri(alarmUri);
						break;

					default:
						break;
					}

					// Hands control to copyFileHandler on the main thread. The message code is not
					// inspected there.
					copyFileHandler.sendEmptyMessage(0);
				}

			}).start();

		}
		
	}
	/**
	 * Clears the matching default entry if it names this file, clears the flag and URI, and keeps
	 * the old URI. When storage is mounted it deletes the file, and only after a reported deletion
	 * does it unset the default from that URI. A path matching none of the three folders leaves
	 * delUriStr null.
	 */
	private void uninstallRingtone(String ringtonePath, int position) {
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone tmpRingtone = ringtoneList.get(currentClickedIndex);
		String delUriStr = null;
		if (ringtonePath.equals("/ralvoza/ringtones/")) {
			
			// Each type has its own preference key, "ringtone", "notification" or "alarm", holding
			// the file name set as default.
			String currentDefaultRingtoneName = prefs.getString("ringtone", "tttccc");
			if (currentDefaultRingtoneName.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("ringtone", "tttccc").commit();
			}
			tmpRingtone.setInstallRingtone(false);
			delUriStr = tmpRingtone.getRingtoneUri();
			String delUri = null;
			tmpRingtone.setRingtoneUri(delUri);
		} else if (ringtonePath.equals("/ralvoza/notifications/")) {
			String currentDefaultNoti = prefs.getString("notification", "tttccc");
			if (currentDefaultNoti.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("notification", "tttccc").commit();
			}
			tmpRingtone.setInstallNotification(false);
			delUriStr = tmpRingtone.getNotificationUri();
			String delUri = null;
			tmpRingtone.setNotificationUri(delUri);
		} else if (ringtonePath.equals("/ralvoza/alarms/")) {
			String currentDefaultAlarm = prefs.getString("alarm", "tttccc");
			if (currentDefaultAlarm.equalsIgnoreCase(tmpRingtone.getRingtoneFilename()) ) {
				prefs.edit().putString("alarm", "tttccc").commit();
			}
			tmpRingtone.setInstallAlarm(false);
			delUriStr = tmpRingtone.getAlarmUri();
			String delUri = null;
			tmpRingtone.setAlarmUri(delUri);
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String extStoPath = Environment.getExternalStorageDirectory().toString();
			boolean flg = fileHandler.removeFileFromDest(extStoPath + ringtonePath, tmpRingtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + flg);
			if (flg) {
				// delUriStr is the URI read before the field was cleared above.
				ringtoneHelper.unSetDefaultRingtone(delUriStr);
			}
		}
	}
	
	
	
	/**
	 * Called from copyFileHandler after a copy finishes, and applies the default for the type that
	 * started the install.
	 */
	private void showMessageDidInstall() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SmsActivity.this);
		
		// AUTO SET AS
		
		setDefaultRingtone(currentInstallRingtoneType);
		
		
	}
	/**
	 * The file name is stored under "ringtone", "notification" or "alarm" to match opt. The
	 * uninstall and favorite paths compare against this name to clear it. An opt that is not a
	 * RingtoneManager TYPE_ value still shows the ringtone toast.
	 */
	private void setDefaultRingtone(int opt) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads the item through currentClickedIndex, so the index must still point at the item
		// just installed.
		MyRingtone currentRingtone = ringtoneList.get(currentClickedIndex);
		int message = R.string.toast_set_default_ringtone;
		switch (opt) {
		case RingtoneManager.TYPE_RINGTONE:
			
			message = R.string.toast_set_default_ringtone;
			// The URI used is the one the copy thread stored before it posted its message.
			ringtoneHelper.setDefaultRingtone(opt, currentRingtone.getRingtoneUri());
			prefs.edit().putString("ringtone", currentRingtone.getRingtoneFilename()).commit();
			break;
			
		case RingtoneManager.TYPE_NOTIFICATION:
			
			message = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(opt, currentRingtone.getNotificationUri());
			prefs.edit().putString("notification", currentRingtone.getRingtoneFilename()).commit();
			break;
			
		case RingtoneManager.TYPE_ALARM:
			
			message = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(opt, currentRingtone.getAlarmUri());
			prefs.edit().putString("alarm", currentRingtone.getRingtoneFilename()).commit();
			break;
		}
		Toast.makeText(SmsActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	private void openHTTPLink(String addr) {
		// startActivity throws ActivityNotFoundException if no installed app can view the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addr));
		startActivity(intent);
	}
	
	@SuppressWarnings("deprecation")
	private void addAdMogoLayout() {
		
LinearLayout layout = findViewById(R.id.main_layout);
LinearLayout.LayoutParams adMogoLayoutLayoutParams = 
new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
); 
		
	}
	
	
	/**
	 * For each item and each installed type, removes the file, unsets the default with the stored
	 * URI and clears the flag. Then all three preference keys are reset to "tttccc" in one commit.
	 * Unlike uninstallRingtone, it unsets regardless of the removal result and does not check
	 * whether storage is mounted.
	 */
	private void uninstallAllRingtones() {
		String extStoPath = Environment.getExternalStorageDirectory().toString();
		for (MyRingtone mRT : ringtoneList) {
			if (mRT.isInstallAlarm()) {
				fileHandler.removeFileFromDest(extStoPath + "/ralvoza/alarms/", mRT.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mRT.getAlarmUri());
				mRT.setInstallAlarm(false);
			}
			if (mRT.isInstallNotification()) {
				fileHandler.removeFileFromDest(extStoPath + "/ralvoza/notifications/", mRT.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mRT.getNotificationUri());
				mRT.setInstallNotification(false);
			}
			if (mRT.isInstallRingtone()) {
				fileHandler.removeFileFromDest(extStoPath + "/ralvoza/ringtones/", mRT.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mRT.getRingtoneUri());
				mRT.setInstallRingtone(false);
			}
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("alarm", "tttccc");
		prefsEditor.putString("notification", "tttccc");
		prefsEditor.putString("ringtone", "tttccc");
		prefsEditor.commit();
	}
	
	
	/**
	 * use system sharing
	 */
	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String prefix = getString(R.string.share_text_prefix);
		String content = getString(R.string.share_text_content);
		// The subject is share_title and the body is share_text_prefix followed directly by
		// share_text_content. The chooser is titled with the activity title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (prefix + content));
		startActivity(Intent.createChooser(intent, getTitle()));
	}
	
	/**
	 * Its public (View) signature fits an android:onClick attribute. The link comes from
	 * option_menu_more_link.
	 */
	public void moreApps(View view) {
		Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.option_menu_more_link)));
		startActivity(mIntent);
	}
	
	/**
	 * Does what the About button listener in onCreate does, in the same order.
	 */
	public void AboutFApp(View view) {
		Intent mIntent = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(mIntent);
		notbut.setBackgroundResource(pozNEAKTNAID);
		aboutBtn.setBackgroundResource(infoIAID);
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	  /**
	   * Returns the whole content of a private file as a String, or "" when the file is missing or
	   * unreadable, since message starts empty and errors are only printed.
	   */
	  public String read(String fileName){
	        String message = "";
	        try{
	            FileInputStream fis = openFileInput(fileName);
	            // available() sizes the buffer, which covers the small digit files written by
	            // write.
	            byte[] buffer = new byte[fis.available()];
	            while (fis.read(buffer) > 0);
	            fis.close();
	            // new String uses the platform default charset, UTF-8 on Android. The digit
	            // strings stored here decode the same way.
	            message += new String(buffer);
	        }catch (FileNotFoundException e){
	            e.printStackTrace();
	        }catch (IOException e){
	            e.printStackTrace();
	        }
	        return message;
	    }
	  public void write(String message, String fileName){
	        try{
	            // MODE_PRIVATE replaces any previous content rather than appending, so kntFile
	            // holds only the latest index.
	            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
	            fos.write(message.getBytes());
	            fos.close();
	        }catch (FileNotFoundException e){
	            e.printStackTrace();
	        }catch (IOException e){
	            e.printStackTrace();
	        }
	    }
  		@Override
  		public void onBackPressed() {
		// super.onBackPressed is not called, so the screen is left only when AdsManager calls
		// onAdsEnd, which opens MasterActivity.
		AdsManager.showAdsLeavingSms(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {
			}					
			@Override
			public void onAdsEnd() {
				Intent i = new Intent(SmsActivity.this, MasterActivity.class);
				startActivity(i);
				finish();
			}

			@Override
			public void onAdsError(String y, String eror) {
				Log.d(y, eror);
			}
		}, SmsActivity.this);
			}

		/**
		 * opt is a list position: Uradi1 and Uradi_ne pass their position argument. Unlike the
		 * field, the file still exists if the activity is recreated while the picker is in front.
		 */
		public void postContactR(int opt) {
	        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	        // remember the clicked ringtone until the contact is picked
	        write(Integer.toString(opt), "kntFile");
	        startActivityForResult(contactIntent, RINGTONE_CONTACT);
		}
		/**
		 * Splits the path into parent folder and file name, lists that asset folder and compares
		 * names exactly. For "muzika/a.mp3", it lists "muzika" and looks for "a.mp3". A path
		 * without a slash lists the asset root, and a failed listing returns false.
		 */
		private static boolean assetExists(AssetManager assets, String filePath) {
            try {
                    String[] pathComp = filePath.split("/");
                    String fileName = pathComp[pathComp.length - 1];
                    File file = new File(filePath);
                    String parent = file.getParent();
                    if (parent == null) {
                            parent = "";
                    }
                    String[] fileNames = assets.list(parent);
                    if (fileNames != null && fileNames.length > 0) {
                            for (String name : fileNames) {
                                    if (fileName.equals(name)) {
                                            return true;
                                    }
                            }
                    }
            } catch (IOException e) {
            }
            return false;
    }

	   @Override
	   public void onActivityResult(int reqCode, int resultCode, Intent data) {
	      super.onActivityResult(reqCode, resultCode, data);

	      if (reqCode == RINGTONE_CONTACT ) {
	    	  if (resultCode == Activity.RESULT_OK) {  
	    	  // Restores the index saved by postContactR. An empty or non-numeric file makes
	    	  // Integer.valueOf throw, while the "0" seeded on first run maps to item 0.
	    	  currentClickedIndex = Integer.valueOf(read("kntFile"));
	    	  Uri contactData = data.getData();  
	      	  // The contact id is the URI's last segment. For ".../contacts/42" it is "42", used
	      	  // below as the _ID to update.
	      	  String contactId = contactData.getLastPathSegment();
	    	  Context context = getApplicationContext();  
	    	  ContentValues values = new ContentValues();  
	    	  
	    	  File ringtoneFolder = null;
	            // The copy goes to a Ringtones folder on external storage, or to the app cache
	            // folder when storage is not mounted.
	            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	                ringtoneFolder = new File(Environment.getExternalStorageDirectory(), "Ringtones");
	            }else{
	                ringtoneFolder = context.getCacheDir();
	            }
	            if (!ringtoneFolder.exists()){
	                ringtoneFolder.mkdirs();
	            }
	            MyRingtone tmpRingtone = ringtoneList
						.get(currentClickedIndex);
	            File ringtoneFile = new File(ringtoneFolder, tmpRingtone.getRingtoneFilename());  
		            // A file already at this path is reused as it is, so the copy happens only
		            // once per file name.
		            if (!ringtoneFile.exists()){  
		                try {
		                	ringtoneFile.createNewFile();
		                } catch (IOException e) {
							e.printStackTrace();
						}
		                try {  
		                	
		                	// load the tone file from the assets directory  
		                	AssetManager assetMngr = context.getAssets();  
		                	
		                	InputStream is = null;
		                	// The tone is looked up in muzika first and opened from tonovi
		                	// otherwise. That matches where prepareRingtone found its files.
		                	if (assetExists(getAssets(),"muzika/" + tmpRingtone.getRingtoneFilename())) {
		                		is = assetMngr.open("muzika/" + tmpRingtone.getRingtoneFilename());
		        			}
		        			
		        				else {
		        				 is = assetMngr.open("tonovi/" + tmpRingtone.getRingtoneFilename());
		        			}
	        				
	                	InputStream cpis = new BufferedInputStream(is);  
	                	OutputStream cpos = new FileOutputStream(ringtoneFile);  
	                	// Copies in 1024-byte chunks until read returns 0 or -1.
	                	byte[] verica = new byte[1024];  
	                	int viki;  
	                	while((viki = cpis.read(verica)) > 0){  
	                		cpos.write(verica, 0, viki);  
	                	}  
	                	cpos.flush();  
	                	cpos.close();  
	                	cpis.close();  
	                }catch(Exception e){  
	                }  
	            } 
		            String [] proj = new String[]{ 
		                      MediaStore.Audio.Media.DATA, 
		                      MediaStore.Audio.Media._ID, 
		                      MediaStore.Audio.Media.TITLE, 
		                      MediaStore.Audio.Media.DISPLAY_NAME, 
		                      MediaStore.Audio.Media.IS_RINGTONE 
		                        }; 
		                  // Looks for an existing media store row whose DATA equals this file's
		                  // absolute path.
		                  Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
		                      proj, 
		                      MediaStore.Audio.Media.DATA + " = ?", 
		                      new String[]{ ringtoneFile.getAbsolutePath() },  
		                      null 
		                        );
		                  // Stays true until a matching row flagged IS_RINGTONE "1" is found. That
		                  // row's content URI then becomes the contact's CUSTOM_RINGTONE.
		                  boolean dodat = true;
		                  if(c != null){ 
		                      final int idMedia = c.getColumnIndex(MediaStore.MediaColumns._ID); 
		                      final int dataMedia = c.getColumnIndex(MediaStore.MediaColumns.DATA); 
		                      final int isRing = c.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE); 
		                      String uriString; 
		                      while(c.moveToNext()){ 
		                          String fileLocation = c.getString(dataMedia);
		                          if(c.getString(isRing) != null && c.getString(isRing).equals("1")) { // ako je Ringtone 

		                                  values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath( fileLocation ), c.getString(idMedia)).toString()); 
		                                  dodat = false;

		                          } 
		                      } 
		                      c.close(); 
		                      // not yet in the media store: register the copied file as a ringtone
		                      if(dodat == true){
		                      context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)); 
		                      Uri uri = MediaStore.Audio.Media.getContentUriForPath( ringtoneFile.getAbsolutePath() ); 
		                      ContentValues content = new ContentValues(); 
		                      // Deletes any row for the same path first, so the insert below does
		                      // not leave two rows for one file.
		                      context.getContentResolver().delete( uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ ringtoneFile.getAbsolutePath() }); 
		                     content.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath()); 
		                     content.put(MediaStore.MediaColumns.TITLE, tmpRingtone.getRingtoneFilename()); 
		                    content.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length()); 
		                    // The MIME type is written as audio/mp3 whatever the file's extension.
		                    content.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3"); 
		                    content.put(MediaStore.Audio.Media.IS_RINGTONE, true); 
		                    Uri sdUri =  MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath()); 
		                    Uri bla = context.getContentResolver().insert(sdUri, content ); 
		                     uriString = bla.toString(); 
		                    
		                      values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString); 
		                     Log.i("LOG", "uriString: " + uriString); 
		                      
		                    
					}	      
		} 
	                  // Writes CUSTOM_RINGTONE on the contacts row whose _ID is the picked
	                  // contact's id.
	                  context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[]{ String.valueOf(contactId) });
	      		    	// managedQuery ties the cursor to the activity lifecycle, so it is not
	      		    	// closed here.
	      		    	Cursor cursor = managedQuery(contactData, null, null, null, null);  
	    			    if (cursor.moveToFirst()) 
	    			    {
	    			        // Retrieve the contact name from the cursor
	    			        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
	    			    	 // A duration of 1 is Toast.LENGTH_LONG.
	    			    	 Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), 1).show();
	    			      
	    			    }
	    			}
	      }
	   }
	
	  public Uri getContactContentUri() {
	      // ContactsContract arrived in API level 5. Older releases use the legacy Contacts.People
	      // URI.
	      return Build.VERSION.SDK_INT >= 5 ? ContactsContract.Contacts.CONTENT_URI : Contacts.People.CONTENT_URI;
	  }
	  /**
	   * Returns true when any network whose type name is WIFI or MOBILE, ignoring case, is both
	   * connected and available. A connected network of another type, such as ethernet, does not
	   * count.
	   */
	  public boolean isOnline() {
		  boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] netInfo = cm.getAllNetworkInfo();
				for (NetworkInfo ni : netInfo) {
					if (ni.getTypeName().equalsIgnoreCase("WIFI"))
						if (ni.isConnected() && ni.isAvailable())
							haveConnectedWifi = true;
					if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
						if (ni.isConnected() && ni.isAvailable())
							haveConnectedMobile = true;
				}
			}
			return haveConnectedWifi || haveConnectedMobile;
			
	  }
	  /**
	   * action selects the action: 0 ringtone, 1 contact, 2 notification, 3 alarm and 4 favorite. The
	   * first four match the slot order of slide_statusi. Cases 0, 2 and 3 toggle, installing when
	   * the flag is clear and uninstalling when it is set. The install type is set before
	   * installRingtone reads it.
	   */
	  public void Uradi1(final int action, int position){
	  		 // The item's current flag decides between install and uninstall. get throws
	  		 // IndexOutOfBoundsException for a position outside the list.
	  		 MyRingtone tempRingtone = ringtoneList.get(position);
	  		Intent SmsInten = new Intent(getApplicationContext(), MasterActivity.class);
	  		switch (action) {
				case 0:
							if (tempRingtone.isInstallRingtone()) {
								uninstallRingtone("/ralvoza/ringtones/", position);
								// The uninstall toast is shown here. After an install,
								// setDefaultRingtone shows the toast once the copy finishes.
								Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
								
								} else {
									PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
									// The type must be stored before installRingtone starts its
									// thread, which reads it to pick the URI field.
									currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
									installRingtone("/ralvoza/ringtones/", position);
									
		  						}
							 break;
					case 1:
						// The position goes to kntFile and the contact picker opens; the rest
						// happens in onActivityResult.
						postContactR(position);
						 break;
					case 2:
						if (tempRingtone.isInstallNotification()) {
							uninstallRingtone("/ralvoza/notifications/", position);
							Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
							
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
							installRingtone("/ralvoza/notifications/", position);
							
							}
						break;
					case 3:
						
						if (tempRingtone.isInstallAlarm()) {
							uninstallRingtone("/ralvoza/alarms/", position);
							Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
							installRingtone("/ralvoza/alarms/", position);
							}
						break;
					case 4:
							
						// setFavorite and unsetFavorite already show their own toast, and this one
						// follows it.
						if (tempRingtone.isInstallFavorite()) {
							unsetFavorite(position);
							Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
							
							setFavorite(position);
							Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
						}
						break;
						
				default:
				break;
		}
	}

	/**
	 * This handles the same action codes as Uradi1, case for case.
	 */
	public void Uradi_ne(final int action, int position){
	  		 // The whole switch, including the type set before each install, is the same as in
	  		 // Uradi1.
	  		 MyRingtone tempRingtone = ringtoneList.get(position);
	  		Intent SmsInten = new Intent(getApplicationContext(), MasterActivity.class);
	  		switch (action) {
				case 0:
							if (tempRingtone.isInstallRingtone()) {
								uninstallRingtone("/ralvoza/ringtones/", position);
								Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
								
								} else {
									PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
									currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
									installRingtone("/ralvoza/ringtones/", position);
									
		  						}
							 break;
					case 1:
						postContactR(position);
						 break;
					case 2:
						if (tempRingtone.isInstallNotification()) {
							uninstallRingtone("/ralvoza/notifications/", position);
							Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
							
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
							installRingtone("/ralvoza/notifications/", position);
							
							}
						break;
					case 3:
						
						if (tempRingtone.isInstallAlarm()) {
							uninstallRingtone("/ralvoza/alarms/", position);
							Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
							installRingtone("/ralvoza/alarms/", position);
							}
						break;
					case 4:
							
						if (tempRingtone.isInstallFavorite()) {
							unsetFavorite(position);
							Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
						} else {
							PreferenceManager.getDefaultSharedPreferences(SmsActivity.this);
							currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
							
							setFavorite(position);
							Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
						}
						break;
						
				default:
				break;
		}
	}

	/**
	 * Returns six drawable ids for the item's action icons, in the slot order that Uradi1 action
	 * codes 0 to 3 follow. Each toggle slot uses its _2 drawable when its flag is set and _1
	 * otherwise. Slots 1 and 5 are always set_contact_1. For an item with only the ringtone
	 * installed: set_ring_2, set_contact_1, set_sms_1, set_alarm_1, set_fav_1, set_contact_1.
	 */
	public int[] slide_statusi(int pos) {
		int[] ImageResource1;
		getResources();
		ImageResource1 = new int[6];
		MyRingtone tempRingtone = ringtoneList.get(pos);
		
		// These ids are compile-time R.drawable constants, unlike the by-name getIdentifier
		// lookups in onCreate.
		int iconus = tempRingtone.isInstallRingtone() ? R.drawable.set_ring_2
				: R.drawable.set_ring_1;
		
		int iconusnot = tempRingtone.isInstallNotification() ? R.drawable.set_sms_2
				: R.drawable.set_sms_1;
		int iconus0 = R.drawable.set_contact_1;
		int iconusalarm = tempRingtone.isInstallAlarm() ? R.drawable.set_alarm_2
				: R.drawable.set_alarm_1;
		int iconusfav = tempRingtone.isInstallFavorite() ? R.drawable.set_fav_2
				: R.drawable.set_fav_1;
		int iconus00 = R.drawable.set_contact_1;
		
		ImageResource1[0] = iconus;
		ImageResource1[1] = iconus0;
		ImageResource1[2] = iconusnot;
		ImageResource1[3] = iconusalarm;
		ImageResource1[4] = iconusfav;
		ImageResource1[5] = iconus00;

		return ImageResource1;
	}
	}
