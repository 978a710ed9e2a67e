/*
 * Shows the user's favorite sounds in a grid and lets each one be set as ringtone, notification,
 * alarm or contact ringtone, or removed from favorites. onCreate reads the sound counts from
 * resources and builds drawable-id arrays indexed by full-list position. It builds the full list
 * from a saved settings file, or on first use from the "muzika" and "tonovi" asset folders, then
 * filters it into mFilteredList and hands both to FavTastAdapt. The adapter calls Uradi1 with an
 * action slot and a filtered index; installs copy the file on a worker thread, then
 * copyFileHandler finishes on the main thread. currentClickedIndex and currentInstallRingtoneType
 * carry the selection between these steps, and onPause writes the list back to
 * "tttringtone.setting".
 */
package ralvoza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.provider.BaseColumns;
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

import com.brasazo.ralvoza.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FavoriteActivity extends Activity {

	// za slike i zvuk u grid view
	private int[] bgSlikeNormal;
	private int[] bgSlikeActive;
	private int[] bgSlike;

	/**
	 * Indexed by position in mFilteredList, not the full list; filterList_dugm fills them from the
	 * full-position arrays.
	 */
	private int[] bgSlikeNormal_fav;
	private int[] bgSlikeActive_fav;
	private int[] bgSlike_fav;

	private int[] anmSlikeNormal;
	private int[] anmSlikeActive;

	private int[] anmSlikeNormal_2;

	private int[] bgSlikeNormal_2_fav;
	/**
	 * Sized to the full sound count, but filterList_dugm fills only the first entries, one per
	 * favorite, and the rest stay 0.
	 */
	private int[] bgSlikeNormal_7_fav;

	/**
	 * Total number of grid slots, ringtones first and notifications after them; set in onCreate as
	 * nmb_ringtonova plus nmb_notifikacija.
	 */
	private int nmb_melodija;

	public Typeface tf;

	Button btn, homeBtn, moreappsBtn, aboutBtn, notbut, favrbut;

	int pozNAID, pozNID, infoIAID;
	int favIAID, favNEAKTIAID;
	
	String nameAplk;
	String idAplikacije;
	
	Integer nmb_ringtonova, nmb_notifikacija;

	/**
	 * Index into mFilteredList of the item being acted on; -1 until the first action, and read
	 * again by the worker thread and by onActivityResult.
	 */
	private int currentClickedIndex = -1;
	/**
	 * Holds a RingtoneManager type; -111 matches none of the switch cases, so before any install
	 * they fall through to default.
	 */
	private int currentInstallRingtoneType = -111;
	static String MOBC_HASH;

	private GridView	gridView;
	
	// used for operation in background threads
	private Handler copyFileHandler = new Handler() {
		// The Handler is created with the activity on the main thread, so this runs on the main
		// looper after the worker thread posts its empty message, which lets it touch the dialog
		// and show a toast.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
                        
			if(progressD != null) {
				if (progressD.isShowing()) {
					progressD.dismiss();
				}
			}
			showMessageDidInstall();
		}
	};

	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;

	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Only the favorite entries of ringtoneList, holding the same objects, each tagged through
	 * setAltRbr with its full-list position.
	 */
	private ArrayList<MyRingtone> mFilteredList;
	private FileHandler fileHandler;
	private FavTastAdapt adapter;
	private RingtoneHelper ringtoneHelper;

	private ProgressDialog progressD;
	private MediaPlayer ringtonePlayer;
	
	private AdView adBne;
	
	// sirina zvucnika
	private int[] pozSlide;
	
	private int smsPointIndex;
	
	String jb_author;
	/**
	 * Notification display names; their count is expected to match nmb_melodija_n.
	 */
	private String[] ImnMelodija;

	/**
	 * Sets up a fullscreen window, per-slot drawable ids, the ringtone list, the adapter, the tab
	 * buttons and the banner, in that order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.master_ly);

		ImnMelodija=getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		
		jb_author=getResources().getString(R.string.jb_author);
		
		// On first launch three private files are seeded with "0", so later reads of them parse as
		// a number.
		SharedPreferences settings = getSharedPreferences("PREFERENCE", 0);

		if(settings.getBoolean("firstrun", true)){

			//ucita ucitao nije,postavalj px na 0

			write("0", "aclnFile");
			
			write("0", "adcol_vred");
			
			write("0", "kntFile");

			//podesava first run
			settings.edit().putBoolean("firstrun", false).commit();
		}
		
		// naziv aplikac
		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		
		// broj ringtonova
		String nebros=getResources().getString(R.string.nmb_melodija);
		String nebros_n=getResources().getString(R.string.nmb_melodija_n);
		// Integer.valueOf throws NumberFormatException if the resource text is not a plain
		// integer.
		nmb_ringtonova=Integer.valueOf(nebros);
		nmb_notifikacija=Integer.valueOf(nebros_n);
		// Example: 10 ringtones and 3 notifications give 13 slots, where indices 0..9 are
		// ringtones and 10..12 are notifications.
		nmb_melodija=nmb_ringtonova+nmb_notifikacija;

		// The loop bound nmb_melodija-nmb_notifikacija equals nmb_ringtonova, so with 10 ringtones
		// slots 0..9 get "regular_1".."regular_10"; getIdentifier returns 0 for a name that has no
		// drawable.
		bgSlikeNormal = new int[nmb_melodija];
		for (int j = 0; j < nmb_melodija-nmb_notifikacija; j++)
		{
			String prob = "regular_"+(j+1);
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			bgSlikeNormal[j]=pos_sl;
		}
		
		
		bgSlikeActive = new int[nmb_melodija];
		for (int j = 0; j < nmb_melodija-nmb_notifikacija; j++)
		{
			String prob = "click_"+(j+1);
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			bgSlikeActive[j]=pos_sl;
		}
		
		bgSlike = new int[nmb_melodija];
		for (int j = 0; j < nmb_melodija-nmb_notifikacija; j++)
		{
			String prob = "button_item_"+(j+1);
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			bgSlike[j]=pos_sl;
		}

		// Every notification slot shares one drawable per state, so the same id is looked up for
		// each index from nmb_ringtonova up.
		int pos_sl1=0, pos_sl2=0, pos_sl3=0;
		for (int j = nmb_ringtonova; j < nmb_melodija; j++)
		{
			pos_sl1 = getResources().getIdentifier("sms_regular", "drawable", getPackageName());
			bgSlikeNormal[j]=pos_sl1;
		}
		
		for (int j = nmb_ringtonova; j < nmb_melodija; j++)
		{
			pos_sl2 = getResources().getIdentifier("sms_click", "drawable", getPackageName());
			bgSlikeActive[j]=pos_sl2;
		}
		
		for (int j = nmb_ringtonova; j < nmb_melodija; j++)
		{
			pos_sl3 = getResources().getIdentifier("button_item", "drawable", getPackageName());
			bgSlike[j]=pos_sl3;
		}
				
		// Same ids as bgSlikeNormal; onPause rebuilds this array the same way so any change the
		// adapter makes to it is undone.
		bgSlikeNormal_2_fav = new int[nmb_melodija];
		for (int j = 0; j < nmb_melodija-nmb_notifikacija; j++)
		{
			String prob = "regular_"+(j+1);
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			bgSlikeNormal_2_fav[j]=pos_sl;
		}
		
		for (int j = nmb_ringtonova; j < nmb_melodija; j++)
		{
			int pos_sl4 = getResources().getIdentifier("sms_regular", "drawable", getPackageName());
			bgSlikeNormal_2_fav[j]=pos_sl4;
		}
		
		// Every slot starts with a transparent overlay; anmSlikeActive below holds the equalizer
		// animation for each slot.
		anmSlikeNormal = new int[nmb_melodija];

		for (int j = 0; j < nmb_melodija; j++)
			{
			anmSlikeNormal[j]=android.R.color.transparent;
			}

		anmSlikeNormal_2 = new int[nmb_melodija];

		for (int j = 0; j < nmb_melodija; j++)
			{
			anmSlikeNormal_2[j]=android.R.color.transparent;
			}

		anmSlikeActive = new int[nmb_melodija];
		for (int j = 0; j < nmb_melodija; j++)
		{
			String prob = "eq_animation";
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			anmSlikeActive[j]=pos_sl;
			
		}
		// sirina zvucnika
		pozSlide = new int[nmb_melodija];

		for (int j = 0; j < nmb_melodija; j++)
			{
			pozSlide[j]=0;
			}
		
		addAdMogoLayout();

		// These helpers must exist before prepareRingtone, since loadRingtoneSetting reads its
		// data through fileHandler.
		fileHandler = new FileHandler(this);
		ringtoneHelper = new RingtoneHelper(this);

		prepareRingtone();
		// filterList must run before filterList_dugm, which sizes its arrays from
		// mFilteredList.size().
		filterList();
		filterList_dugm();

		gridView = findViewById(R.id.main_view);
		// The adapter is attached only when a ringtone list exists.
		if(ringtoneList!=null){
			adapter = new FavTastAdapt(this,ringtoneList, mFilteredList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeActive_fav, bgSlikeNormal_fav, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
			gridView.setAdapter(adapter);
		}

		// The font is loaded from the assets folder and applied to every tab button and to the
		// title.
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/trebuc.ttf");

		homeBtn = findViewById(R.id.homeButton);
		homeBtn.setTypeface(tf);
		homeBtn.setClickable(true);
		
		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		
		aboutBtn = findViewById(R.id.aboutButton);
		aboutBtn.setTypeface(tf);
		aboutBtn.setClickable(true);
		
		TextView title = findViewById(R.id.main_title);
		title.setTypeface(tf, Typeface.BOLD);
		
		notbut = findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true);
		
		// Drawable ids for the pressed or active look of each tab, looked up by name;
		// getIdentifier gives 0 when a name is missing.
		int pozAID		= getResources().getIdentifier("ringtones_2", "drawable", getPackageName());
		pozNAID			= getResources().getIdentifier("sms_1", "drawable", getPackageName());
		favIAID			= getResources().getIdentifier("favorite_2", "drawable", getPackageName());
		favNEAKTIAID	= getResources().getIdentifier("favorite_1", "drawable", getPackageName());
		pozNAID			= getResources().getIdentifier("sms_2", "drawable", getPackageName());
		infoIAID		= getResources().getIdentifier("about_2", "drawable", getPackageName());

		favrbut = findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);

		// The favorites tab is drawn active because this screen is the favorites view.
		favrbut.setBackgroundResource(favIAID);

		notbut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				// The stored text is parsed as an integer before switching to the SMS screen.
				String smsptB=read("sms1pt");
				
				smsPointIndex=Integer.valueOf(smsptB);
				
				StartSMSActivity();
			}});

		// The tab backgrounds are swapped before finishing, then MasterActivity opens with the
		// reverse zoom transition.
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				favrbut.setBackgroundResource(favNEAKTIAID);
				homeBtn.setBackgroundResource(pozAID);
				Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
				startActivity(intent);
				finish();					
				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);

			}
		});
		
		// Clicking the favorites tab while already on it does nothing.
		favrbut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
			}
		});

		aboutBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(intent);

				favrbut.setBackgroundResource(favNEAKTIAID);
				aboutBtn.setBackgroundResource(infoIAID);
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});

		// ako je net dostupan pokazi goglove banere 
			adBne = findViewById(R.id.adView0);
			// The banner is requested and shown only when isOnline finds a connected Wi-Fi or
			// mobile network; otherwise it is hidden.
			if(isOnline()){
			AdRequest adRequest = new AdRequest.Builder().build();
			adBne.loadAd(adRequest);
					
			if (adBne.getVisibility() == View.GONE) {
				adBne.setVisibility(View.VISIBLE);
				}
			}
			else{
				if (adBne.getVisibility() == View.VISIBLE) {
					adBne.setVisibility(View.GONE);
					}
			}
			
	}

	@Override
	public void onStart(){
		super.onStart();
		System.out.println("onStart");

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstRun = settings.getBoolean("tttfirst_run", true);
	}

	/**
	 * Runs whenever the screen leaves the foreground, including just before finish(), so the
	 * favorite and install flags reach the settings file before the next screen loads them.
	 */
	@Override
	public void onPause() {
		adBne.pause();
		super.onPause();
		System.out.println("onPause!");
		
		adapter.getRingtonePlayer().stop();
		
		// Writes the filtered entries back into the full list, then saves it to
		// "tttringtone.setting".
		saveRingtoneSetting();
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// With this flag set, the next prepareRingtone loads the saved file instead of scanning
		// the asset folders.
		settings.edit().putBoolean("tttsetting_exist", true).commit();

		// Restores the default drawables and transparent overlays, then notifyDataSetChanged tells
		// the grid to redraw with them.
		for (int j = 0; j < nmb_melodija-nmb_notifikacija; j++)
		{
			String prob = "regular_"+(j+1);
			int pos_sl = getResources().getIdentifier(prob, "drawable", getPackageName());
			bgSlikeNormal_2_fav[j]=pos_sl;
		}
		
		for (int j = nmb_ringtonova; j < nmb_melodija; j++)
		{
			int pos_sl4 = getResources().getIdentifier("sms_regular", "drawable", getPackageName());
			bgSlikeNormal_2_fav[j]=pos_sl4;
		}

		for (int j = 0; j < nmb_melodija; j++)
		{
		anmSlikeNormal[j]=android.R.color.transparent;
		}
		
		adapter.notifyDataSetChanged();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
        // adBne is checked for null here but not in onPause.
        if (adBne != null)
        	adBne.resume();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");

		if(progressD != null) {
			if (progressD.isShowing()) {
				progressD.dismiss();
			}
		}
	}

	/**
	 * Sets the favorite flag on the filtered item at index and clears the stored "ringtone"
	 * preference if it names this file; "tttccc" marks that preference as holding no file.
	 */
	private void markFavorite(int index) {
		currentClickedIndex = index;

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtoneToDelete = mFilteredList.get(currentClickedIndex);

		String favoriteRingtoneFileName = settings.getString("ringtone", "tttccc");

		if (favoriteRingtoneFileName.equalsIgnoreCase(ringtoneToDelete.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		
		System.out.println("mmm1 = "+currentClickedIndex+"\n"+
				"jorin = "+currentClickedIndex);
		ringtoneToDelete.setInstallFavorite(true);
		}

	/**
	 * Clears the favorite flag, then restarts this screen; the old instance pauses and saves
	 * before the new one is created, so the rebuilt list no longer holds this item.
	 */
	private void unmarkFavorite(int index) {
		currentClickedIndex = index;

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtoneToDelete = mFilteredList.get(currentClickedIndex);

		String favoriteRingtoneFileName = settings.getString("ringtone", "tttccc");

		if (favoriteRingtoneFileName.equalsIgnoreCase(ringtoneToDelete.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		
		System.out.println("mmm1 = "+currentClickedIndex+"\n"+
				"jorin = "+currentClickedIndex);
		ringtoneToDelete.setInstallFavorite(false);

		startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
		finish();	

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
	    }

	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fills ringtoneList either from the saved settings file or, when none has been written yet,
	 * by pairing audio files in the assets with display names from resources.
	 */
	private void prepareRingtone() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		boolean synExist = settings.getBoolean("tttsetting_exist", false);
		if (synExist) {
			System.out.println("file exists!");
			loadRingtoneSetting();
		} else {
			System.out.println("file not exists!");

			
			int nm_rng=Integer.valueOf(getResources().getString(R.string.nmb_melodija));
			int nm_nn=Integer.valueOf(getResources().getString(R.string.nmb_melodija_n));

			
		AssetManager am = getResources().getAssets();

		ringtoneList = new ArrayList<MyRingtone>();

			ArrayList<String> ringtoneFileNameList = new ArrayList<String>();
			ArrayList<String> notificationFileNameList = new ArrayList<String>();

		//escanuj sve fileove u folderima muzika i tonovi
		try {
				String[] links_m = am.list("muzika");
				
				String[] linksTemp = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] ntl = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				
				// Display names for all slots, ringtone names first then notification names, in
				// the same order as the grid slots.
				String[] links = new String[nmb_melodija];
				for (int j = 0; j < nmb_ringtonova; j++) {
					links[j] = linksTemp[j];
				}
				for (int j = nmb_ringtonova; j < nmb_melodija; j++) {
					links[j] = ntl[j-nmb_ringtonova];
				}
							
			// The last dot-separated part is taken as the extension, so "song.mp3" passes; a name
			// with no dot is compared as a whole.
			for (String link : links_m) {
				String[] type = link.split("\\.");

				if (type[type.length - 1].equalsIgnoreCase("mp3")
						|| type[type.length - 1].equalsIgnoreCase("wav")
						|| type[type.length - 1].equalsIgnoreCase("wma")) {
					ringtoneFileNameList.add(link);
				}
			}
			
				// Ringtones are added only when the number of audio files equals nmb_ringtonova;
				// files are paired with names by their position in the listing.
				if (ringtoneFileNameList.size() == links.length - nm_nn) {
					for (int i = 0; i < links.length - nm_nn; i++) {
					    MyRingtone ringtone = new MyRingtone(ringtoneFileNameList.get(i), links[i]);
					    ringtoneList.add(ringtone);
					}
				}
				
			String[] links2 = am.list("tonovi");
				String[] links3 = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
			
			for (String link : links2) {
				String[] type = link.split("\\.");

				if (type[type.length - 1].equalsIgnoreCase("mp3")
						|| type[type.length - 1].equalsIgnoreCase("wav")
						|| type[type.length - 1].equalsIgnoreCase("wma")) {
					notificationFileNameList.add(link);
				}
			}

			if (notificationFileNameList.size() == links3.length) {
					// i runs from nm_rng+1, and i-nm_rng-1 gives 0-based indices; with nm_rng=10
					// and 3 names, i is 11, 12, 13 and the indices are 0, 1, 2.
					for (int i = nm_rng+1; i < links3.length+nm_rng+1; i++) {
					    MyRingtone ringtone = new MyRingtone(notificationFileNameList.get(i-nm_rng-1), links3[i-nm_rng-1]);
					    ringtoneList.add(ringtone);
					}
				}

		} catch (IOException e) {
			e.printStackTrace();
		}

		}
		System.out.println("ringtoneList size = "+ringtoneList.size());
	}

	/**
	 * Loads the saved list, then replaces each entry's customized name with the current resource
	 * name at the same index, so renamed resources show up without a fresh scan; the file must
	 * hold at least nmb_melodija entries.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		
		String[] linksTemp = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] ntl = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		
		String[] links = new String[nmb_melodija];
		for (int j = 0; j < nmb_ringtonova; j++) {
			links[j] = linksTemp[j];
		}
		for (int j = nmb_ringtonova; j < nmb_melodija; j++) {
			links[j] = ntl[j-nmb_ringtonova];
		}

		for (int i = 0; i < links.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(links[i])) {
				ringtoneList.get(i).setCustomizedName(links[i]);
			}
		}
	}

	/**
	 * The copy-back must come first so that any entry replaced in mFilteredList is the one saved.
	 */
	private void saveRingtoneSetting() {
		filterList_zasave();
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	/**
	 * Writes the full list to a separate settings file name.
	 */
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}

	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}
	
	
	/**
	 * Install ringtones.
	 * 
	 * @param folderPath the folderPath that ringtones will be put in
	 * @param index index of ringtone to be installed in sdcard
	 * 
	 */
	private void installRingtone(String folderPath, int index) {
		// The install flag is set from the folder path before the storage check.
		currentClickedIndex = index;

		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		if (folderPath.equals("/ralvoza/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (folderPath.equals("/ralvoza/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (folderPath.equals("/ralvoza/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		// The copy runs only when external storage is mounted; the target folder is created first.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final String destinationRingtonePath =
				Environment.getExternalStorageDirectory().toString() + folderPath;

			File outputFile = new File(destinationRingtonePath);
			if (!outputFile.exists()) {
				outputFile.mkdirs();
			}

			// A non-cancelable progress dialog stays up until copyFileHandler dismisses it after
			// the worker finishes.
			progressD = ProgressDialog.show(this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
							false, false);

			// The copy and the media registration run off the main thread; prepareDefaultRingtone
			// returns a URI string that is kept on the item for later default setting and removal.
			new Thread(new Runnable() {
				public void run() {

					fileHandler.copyFileToDest(
							ringtone.getRingtoneFilename(),
							destinationRingtonePath);

					MyRingtone ringtoneToSetDefault = mFilteredList.get(currentClickedIndex);
					String rootPath = Environment.getExternalStorageDirectory().toString();
					// currentInstallRingtoneType chooses which folder path and which URI field are
					// used, so Uradi1 must set it before calling installRingtone.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						String ringtonePath = rootPath + "/ralvoza/ringtones/"
							+ ringtoneToSetDefault.getRingtoneFilename();
						String ringtoneUri = ringtoneHelper.prepareDefaultRingtone(
								ringtonePath,
								currentInstallRingtoneType,
								ringtoneToSetDefault.getCustomizedName());
						
						ringtoneToSetDefault.setRingtoneUri(ringtoneUri);

						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						String notificationPath = rootPath
							+ "/ralvoza/notifications/"
							+ ringtoneToSetDefault.getRingtoneFilename();
						
						String notificationUri = ringtoneHelper.prepareDefaultRingtone(
								notificationPath,
								currentInstallRingtoneType,
								ringtoneToSetDefault.getCustomizedName());

						ringtoneToSetDefault.setNotificationUri(notificationUri);

						break;
					case RingtoneManager.TYPE_ALARM:
						String alarmPath = rootPath + "/ralvoza/alarms/"
							+ ringtoneToSetDefault.getRingtoneFilename();
						String alarmUri = ringtoneHelper.prepareDefaultRingtone(
								alarmPath,
								currentInstallRingtoneType,
								ringtoneToSetDefault.getCustomizedName());

						ringtoneToSetDefault.setAlarmUri(alarmUri);
						
						break;
					default:
						break;
					}
					// send message back so progress dialog can be dismissed
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();

		}
	}

	/**
	 * Reverses an install for one slot: clears the matching preference if it names this file,
	 * clears the flag and URI, then deletes the file from external storage.
	 */
	private void uninstallRingtone(String folderPath, int index) {
		currentClickedIndex = index;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtoneToDelete = mFilteredList.get(currentClickedIndex);
		String uri = null;
		if (folderPath.equals("/ralvoza/ringtones/")) {
			String favoriteRingtoneFileName = settings.getString("ringtone", "tttccc");

			if (favoriteRingtoneFileName.equalsIgnoreCase(ringtoneToDelete.getRingtoneFilename())) {
				settings.edit().putString("ringtone", "tttccc").commit();
			}
			ringtoneToDelete.setInstallRingtone(false);
			// The URI is taken before it is cleared so it can still be passed to
			// unSetDefaultRingtone after the file is deleted.
			uri = ringtoneToDelete.getRingtoneUri();
			ringtoneToDelete.setRingtoneUri(null);
		} else if (folderPath.equals("/ralvoza/notifications/")) {
			String notificationFileName = settings.getString("notification", "tttccc");

			if (notificationFileName.equalsIgnoreCase(ringtoneToDelete.getRingtoneFilename())) {
				settings.edit().putString("notification", "tttccc").commit();
			}

			ringtoneToDelete.setInstallNotification(false);
			uri = ringtoneToDelete.getNotificationUri();
			ringtoneToDelete.setNotificationUri(null);
		} else if (folderPath.equals("/ralvoza/alarms/")) {
			String alarmFileName = settings.getString("alarm", "tttccc");

			if (alarmFileName.equalsIgnoreCase(ringtoneToDelete.getRingtoneFilename())) {
				settings.edit().putString("alarm", "tttccc").commit();
				
			}

			ringtoneToDelete.setInstallAlarm(false);
			uri = ringtoneToDelete.getAlarmUri();
			ringtoneToDelete.setAlarmUri(null);
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String rootPath =
				Environment.getExternalStorageDirectory().toString();
			boolean isdeleteSuccess = fileHandler.removeFileFromDest(
					rootPath + folderPath,
					ringtoneToDelete.getRingtoneFilename());

				System.out.println("delete ringtone successfully? "
						+ isdeleteSuccess);
			
			// The system entry is unset only when the file was actually removed.
			if (isdeleteSuccess) {
					ringtoneHelper.unSetDefaultRingtone(uri);
			}
		}
	}


	/**
	 * Called on the main thread by copyFileHandler once the worker thread has copied the file.
	 */
	private void showMessageDidInstall() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		setDefaultRingtone(currentInstallRingtoneType);
	}

	/**
	 * Makes the installed item the system default for the given type using the URI stored by the
	 * worker thread, and records its file name under the matching preference key for later
	 * uninstall checks.
	 */
	private void setDefaultRingtone(int ringtoneType) {

		SharedPreferences settings =
			PreferenceManager.getDefaultSharedPreferences(this);

		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		// The ringtone message is the default, so a type matching no case still shows it.
		int toastMessageId = R.string.toast_set_default_ringtone;

		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getRingtoneUri());
			settings.edit().putString("ringtone",
					ringtone.getRingtoneFilename()).commit();

			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastMessageId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getNotificationUri());
			settings.edit().putString("notification",
					ringtone.getRingtoneFilename()).commit();

			break;
		case RingtoneManager.TYPE_ALARM:
			toastMessageId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getAlarmUri());
			settings.edit().putString("alarm",
					ringtone.getRingtoneFilename()).commit();

			break;
		default:
			break;
		}

		Toast.makeText(this, toastMessageId, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unused")
	private void openHTTPLink(String link) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(i);
	}

	@SuppressWarnings("unused")
	private void addAdMogoLayout() {
		LinearLayout layout = findViewById(R.id.main_layout);
		LinearLayout.LayoutParams wclp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Removes each installed file from its folder, unsets its system entry and clears its flag,
	 * checking alarm, notification and ringtone separately for every item, then resets all three
	 * preference keys to "tttccc".
	 */
	private void uninstallAllRingtones() {
		// ringtone delete from sdcard
		String rootPath =
			Environment.getExternalStorageDirectory().toString();
		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(
						rootPath + "/ralvoza/alarms/",
						ringtone.getRingtoneFilename());
				// unset ringtone from system database
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}

			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(
						rootPath + "/ralvoza/notifications/",
						ringtone.getRingtoneFilename());
				// unset ringtone from system database
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}

			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(
						rootPath + "/ralvoza/ringtones/",
						ringtone.getRingtoneFilename());
				// unset ringtone from system database
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}

	/**
	 * Opens a chooser to share the subject and prefix plus link text from string resources as
	 * plain text.
	 */
	private void shareViaUtils() {
		String subject = getString(R.string.share_title);
		String shareTextPrefix = getString(R.string.share_text_prefix);
		String url = getString(R.string.share_text_content);

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT,
				shareTextPrefix + url);
		startActivity(Intent.createChooser(i, getTitle()));
	}

	/** Called when the button is clicked. */
	
    public void moreApps(View view) {
    	startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.option_menu_more_link))));
    }
	/**
	 * Does the same as the about tab's click listener.
	 */
	public void AboutFApp(View view) {
	Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
	startActivity(intent);

	favrbut.setBackgroundResource(favNEAKTIAID);
	aboutBtn.setBackgroundResource(infoIAID);
	finish();
	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
 }
	
	//citanje iz file-a
	public String read(String fileName)
	{
		// Returns "" when the file is missing or unreadable; the byte buffer is sized from
		// available() and decoded with the platform default charset.
		String content = "";

		try
		{
			// otvaranje lokalnog fajla
			FileInputStream fileInputStream = openFileInput(fileName);

			//napraviti baffer da bi se sacuvan sadrzaj fajla
			byte[] buffer = new byte[fileInputStream.available()];

			//odmah citati sadrzaj fajla iz buffera
			while (fileInputStream.read(buffer) > 0)
			{}
			fileInputStream.close();
			content += new String(buffer);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return content;
	}
	
	//pisanje u file
	public void write(String dataToSave, String fileName)
	{	try
	{

		// MODE_PRIVATE replaces the whole file on each call, so the file holds only the latest
		// value.
		FileOutputStream fileOutputStream = openFileOutput(fileName,
				this.MODE_PRIVATE);

		fileOutputStream.write(dataToSave.getBytes());

		fileOutputStream.close();
	}
	catch (FileNotFoundException e)
	{
		e.printStackTrace();
	}
	catch (IOException e)
	{
		e.printStackTrace();
	}

	}	

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
	
		// Stores "1" in "sokfile" before returning to MasterActivity.
		String sokfileB="1";
		
		write(sokfileB, "sokfile");
		
		startActivity(intent);				
		finish();					
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		
		super.onBackPressed();
	}

	/**
	 * The filtered index is saved to "kntFile" so onActivityResult can find the item when the
	 * contact picker returns, even if the activity was recreated meanwhile.
	 */
	public void postContactR(int index) {
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		
		String sokfileB=Integer.toString(index);
		
		write(sokfileB, "kntFile");
		
		startActivityForResult(intent, RINGTONE_CONTACT);
	}
	/**
	 * Splits the path into folder and file name and lists the folder; for "muzika/a.mp3" it lists
	 * "muzika" and compares each entry with "a.mp3". An IOException gives false.
	 */
	private static boolean assetExists(AssetManager assets, String assetName) {
		try {
			File asset = new File(assetName);
			String pName = asset.getParent();
			if (pName == null) pName = "";
			String fName = asset.getName();
			String[] aList = assets.list(pName);
			if (aList != null && aList.length > 0) {
				for (String a : aList) {
					if (fName.equals(a)) return true;
				}
			}
		} catch (IOException e) {
		}
		
		return false;
	}

	/**
	 * Handles only the contact-picker result with RESULT_OK: copies the chosen sound to a file,
	 * finds or creates its MediaStore ringtone entry and saves that URI as the contact's custom
	 * ringtone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RINGTONE_CONTACT) {
			if (resultCode == RESULT_OK) {
				
				String kntFileB=read("kntFile");
				currentClickedIndex=Integer.valueOf(kntFileB);				
				final Uri contactDataUri = data.getData();
				// The last path segment of the picked contact URI is the contact id used in the
				// update below.
				String songId = contactDataUri.getLastPathSegment();

				Context context = getApplicationContext();
				ContentValues values = new ContentValues();

				File outPath = null;
				// Uses the "Ringtones" folder on external storage when mounted, otherwise the app
				// cache directory.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
				outPath = new File(Environment.getExternalStorageDirectory(),
				"Ringtones");
				
				} else {
				outPath = context.getCacheDir();
				}

				if(!outPath.exists()){
				outPath.mkdirs();
				}

				final MyRingtone ringtoneContact =  mFilteredList.get(currentClickedIndex);
				File file = new File(outPath, ringtoneContact.getRingtoneFilename());
				
				// An existing file is reused as it is; a new one is filled from the "muzika" asset
				// folder if the name is there, otherwise from "tonovi", copied in 1024-byte
				// chunks.
				if(!file.exists()){
					try {
					file.createNewFile();
					} catch (IOException e) {
					e.printStackTrace();
					}

					try {
						AssetManager assetManager = context.getAssets();
		                InputStream is;
		                if(assetExists(getAssets(), "muzika/"+ringtoneContact.getRingtoneFilename())){
							is = assetManager.open("muzika/"+ringtoneContact.getRingtoneFilename());
			            } else {
							is = assetManager.open("tonovi/"+ringtoneContact.getRingtoneFilename());
						}

		                BufferedInputStream bis = new BufferedInputStream(is);
		                FileOutputStream fos = new FileOutputStream(file);

		                byte buffer[] = new byte[1024];
		                int count;
		                while ((count = bis.read(buffer)) > 0) {
		                    fos.write(buffer, 0, count);
		                }
		                fos.flush();
		                fos.close();
		                bis.close();

					} catch (Exception e) {
					}
				}		

				String[] cursora = new String[] { MediaStore.MediaColumns.DATA, BaseColumns._ID, MediaStore.MediaColumns.TITLE,MediaStore.MediaColumns.DISPLAY_NAME,MediaStore.Audio.Media.IS_RINGTONE };

				// Looks up a MediaStore audio row whose DATA path equals this file.
				Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursora, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);
				boolean RingPostoji=false;

				if (cursor != null) {

				int mIdxId = cursor.getColumnIndex(BaseColumns._ID);
				int mIdxData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				int mIdxRingTone = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

				while (cursor.moveToNext()) {
				String path = cursor.getString(mIdxData);

				// Only a row already flagged IS_RINGTONE "1" is reused; its content URI is built
				// from the row id.
				if(cursor.getString(mIdxRingTone)!= null && cursor.getString(mIdxRingTone).equals("1")){
				String uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), cursor.getString(mIdxId)).toString();
				values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri);

				RingPostoji=true;
				}


				}

				cursor.close();
				// Without such a row, any old row for this path is deleted and a new one is
				// inserted as a ringtone, and the returned URI is used.
				if(!RingPostoji){
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
				ContentValues view = new ContentValues();

				context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() });

				view.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
				view.put(MediaStore.Audio.Media.TITLE, ringtoneContact.getRingtoneFilename());
				view.put(MediaStore.Audio.Media.SIZE, file.length());					
				view.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
				view.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				ContentResolver contentResolver = context.getContentResolver();

				Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
				uri = contentResolver.insert(newUri, view);

				final String uriString = uri.toString();
				values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);

				Log.i("LOG", "uriString: " + uriString);
				}
				}

				// Writes the chosen URI into the CUSTOM_RINGTONE column of the picked contact's
				// row.
				getApplicationContext().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI,values,Contacts.People._ID + " = ?", new String[] { String.valueOf(songId) });

				// The toast is shown only when the picked contact can be read.
				Cursor cursor11 = managedQuery(contactDataUri, null, null, null,null);
				if (cursor11.moveToFirst()) {
					final String name = cursor11.getString(cursor11.getColumnIndexOrThrow("display_name"));

					Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();


				}
		  }
		}
	}

	/**
	 * ECLAIR is API level 5; older releases only have the legacy People table.
	 */
	public Uri getContactContentUri() {
		Uri ContactContentUri;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			ContactContentUri = ContactsContract.Contacts.CONTENT_URI;
		} else {
			ContactContentUri =Contacts.People.CONTENT_URI;
		}
	    return ContactContentUri;
	}
	
	/**
	 * Rebuilds mFilteredList from the favorite entries; i is the full-list index and j the
	 * filtered index. Example: favorites at full positions 1 and 4 give a two-item list with alt
	 * positions 1 and 4.
	 */
	public void filterList() {
		int i=0, j=0;
		
		mFilteredList = new ArrayList<MyRingtone>();
		for (MyRingtone ringtone : ringtoneList) {
			
			if (ringtone.isInstallFavorite()) {
				// pamti poziciju u punoj listi
				mFilteredList.add(ringtoneList.get(i));
				mFilteredList.get(j).setAltRbr(i);
				j++;
			}
			
			i++;
		}
		
	}
	
	/**
	 * Puts each filtered item back into ringtoneList at the full position recorded by filterList.
	 */
	public void filterList_zasave() {
		
		for (int q = 0; q < mFilteredList.size(); q++) {
			int rbr=mFilteredList.get(q).getAltRbr();
			ringtoneList.set(rbr,mFilteredList.get(q));
		}
	}
	
	/**
	 * Copies drawable ids from full-list index i to filtered index j with the same walk as
	 * filterList, so both stay aligned; favorites at 1 and 4 give bgSlikeNormal_fav =
	 * {bgSlikeNormal[1], bgSlikeNormal[4]}.
	 */
	public void filterList_dugm() {
		int i=0, j=0;
		
		bgSlikeNormal_fav = new int[mFilteredList.size()];
		bgSlikeActive_fav = new int[mFilteredList.size()];
		bgSlike_fav = new int[mFilteredList.size()];
		bgSlikeNormal_7_fav = new int[nmb_melodija];
				
		for (MyRingtone ringtone : ringtoneList) {
			
			if (ringtone.isInstallFavorite()) {
				bgSlikeNormal_fav[j]=bgSlikeNormal[i];
				bgSlikeActive_fav[j]=bgSlikeActive[i];
				bgSlike_fav[j]=bgSlike[i];
				bgSlikeNormal_7_fav[j]=bgSlikeNormal[i];
				j++;
			}
			
			i++;
		}
	}
	
    /**
     * Returns true if any network named WIFI or MOBILE reports both connected and available; when
     * there is no ConnectivityManager the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean veza=false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")))
                    if (ni.isConnected() && ni.isAvailable())
                        veza=true;
            }
            
        }
        if (!veza)
        	return false;
        else
        	return true;
    }
    
    /**
     * action is the action slot (0 ringtone, 1 contact ringtone, 2 notification, 3 alarm, 4
     * favorite), and position is the index in mFilteredList. Slots 0, 2 and 3 toggle: an
     * installed item is removed, otherwise it is installed.
     */
    public void Uradi1(int action, int position) {
    	MyRingtone ringtone = mFilteredList.get(position);

		Intent brk = new Intent(getApplicationContext(), MasterActivity.class);

	      // Before each install the type is stored in currentInstallRingtoneType, because the
	      // worker thread and setDefaultRingtone read it later.
	      switch(action){
	      //ringtone
	      case 0:
	    		if (ringtone.isInstallRingtone()) {
	    			uninstallRingtone("/ralvoza/ringtones/", position);
	    			Toast.makeText(this,R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
	    		} else {
	    			SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(this);
	    				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	    				installRingtone("/ralvoza/ringtones/", position);
	    		}

	    		break;
	      // set as contact ringtone
	      case 1:
	    	  postContactR(position);
	    	  break;
	    
	    	  //notification
	      case 2:
	    		if (ringtone.isInstallNotification()) {
	    			uninstallRingtone("/ralvoza/notifications/",position);
	    			Toast.makeText(this,R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
	    		} else {
	    			SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(this);
	    				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
	    				installRingtone("/ralvoza/notifications/",position);
	    		}
	    		break;
	    		//alarm
	      case 3:
	    		if (ringtone.isInstallAlarm()) {
	    			uninstallRingtone("/ralvoza/alarms/",position);
	    			Toast.makeText(this,R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
	    		} else {
	    			SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(this);
	    				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
	    				installRingtone("/ralvoza/alarms/",position);
	    		}
	    		break;
	    	// unfavorite
	      case 4:
	    	  
	    		// Slot 4 toggles the favorite flag; unmarkFavorite also restarts the screen.
	    		if (ringtone.isInstallFavorite()) {
	    			unmarkFavorite(position);
	    			Toast.makeText(this,R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	    		} else {
	    			SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(this);

	    			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
    				markFavorite(position);
	    			Toast.makeText(this,R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	    		}
	    		break;
	      }
  }

    /**
     * Builds six drawable ids for the action slots of filtered item i; indices 0, 2, 3 and 4 use
     * the "_2" image when the matching flag is set and "_1" otherwise, while 1 and 5 always hold
     * the contact image.
     */
    public int[] slide_statusi(int i){
    	
    	Resources res = getResources();
    	int[] simpleSlideStatuses = new int[6];
    	MyRingtone ringtone = mFilteredList.get(i);

    	int slideRingtone = ringtone.isInstallRingtone()?R.drawable.set_ring_2:R.drawable.set_ring_1;
    	int slideContactRingtone = R.drawable.set_contact_1;
    	int slideNotification = ringtone.isInstallNotification()? R.drawable.set_sms_2: R.drawable.set_sms_1;
    	int slideAlarm = ringtone.isInstallAlarm()? R.drawable.set_alarm_2: R.drawable.set_alarm_1;
    	int slideFavorite = ringtone.isInstallFavorite()? R.drawable.set_fav_2: R.drawable.set_fav_1;
    	simpleSlideStatuses[0] = slideRingtone;
    	simpleSlideStatuses[1] = R.drawable.set_contact_1;
    	simpleSlideStatuses[2] = slideNotification;
    	simpleSlideStatuses[3] = slideAlarm;
    	simpleSlideStatuses[4] = slideFavorite;
    	simpleSlideStatuses[5] = slideContactRingtone;

    	return simpleSlideStatuses;
    }
    
    /**
     * Shows the favorites tab as inactive and the SMS tab as active, then replaces this screen
     * with SmsActivity.
     */
    private void StartSMSActivity(){
		favrbut.setBackgroundResource(favNEAKTIAID);					

		notbut.setBackgroundResource(pozNAID);				

		final Intent intent1 = new Intent(getApplicationContext(), SmsActivity.class);
		startActivity(intent1);
		finish();					

		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);		
	
	}

    
}
