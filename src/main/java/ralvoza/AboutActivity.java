/*
 * Shows the About screen: applies a bundled font to the title, texts and navigation buttons (bold
 * on devices without a phone radio), and loads a banner ad only while a WIFI or MOBILE network is
 * connected. Its buttons switch to the home, favorites or SMS screen, finishing this one each
 * time. While creating the screen it also builds ringtoneList, either from the audio files in the
 * muzika and tonovi asset folders paired with names from string arrays, or, once the TTT setting
 * flag is set, from the saved TTT settings file. Two string resources give the counts that size
 * these name tables, so they are parsed before prepareRingtone runs. read and write keep short
 * strings in app-private files, which the SMS button and the back key use.
 */
package ralvoza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.ralvoza.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AboutActivity extends Activity {
	
	/**
	 * Filled by prepareRingtone or loadRingtoneSetting during onCreate; uninstallAllRingtones and
	 * the save methods work on this same list.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	private FileHandler fileHandler;
	private RingtoneHelper ringtoneHelper;
	Button aboutBtn;
	Button homeBtn;
	Button moreappsBtn;
	Button notbut;
	Button favrbut;
	/**
	 * Drawable ids looked up by name in onCreate. getIdentifier gives 0 for a missing name, and a
	 * 0 background resource leaves the button with no background.
	 */
	int smsIconId;
	int aboutIconId;
	int aboutIconInactiveId;
	int favIconId;
	public Typeface tf;
    private int smsValue;
    /**
     * Parsed from the nmb_melodija and nmb_melodija_n string resources; nmb_melodija holds their
     * sum and sizes the combined name table.
     */
    Integer nmb_notifikacija,nmb_ringtonova;    
    private AdView adView;
    private GridView gridView;
    private ProgressDialog progressD;
    private int nmb_melodija;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, which is why the window is configured
        // first.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ainfoxml);
        // Both strings must hold plain decimal integers, otherwise Integer.valueOf throws and the
        // activity fails to start.
        String str1=getResources().getString(R.string.nmb_melodija);
        String str2=getResources().getString(R.string.nmb_melodija_n);
       nmb_ringtonova=Integer.valueOf(str1);
        nmb_notifikacija=Integer.valueOf(str2);
        // For example, 3 ringtone names and 2 notification names give nmb_melodija 5.
        nmb_melodija=nmb_ringtonova+nmb_notifikacija;
        
        addAdMogoLayout();
        fileHandler = new FileHandler(this);
		ringtoneHelper = new RingtoneHelper(this);
		// prepareRingtone reads nmb_ringtonova and nmb_melodija, so it has to run after the counts
		// above are set.
		prepareRingtone();
        gridView = findViewById(R.id.main_view);    
        
	// The font file must exist in the assets; the same Typeface is reused for every text view and
	// button below.
	tf = Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");
			
	TextView titleText = findViewById(R.id.main_title);
	titleText.setTypeface(tf, Typeface.BOLD);
	
	TextView textV1= findViewById(R.id.textView1);
	TextView textV2= findViewById(R.id.textView2);
	TextView textV3= findViewById(R.id.textView3);
	TextView textV4= findViewById(R.id.textView4);
	TextView textV5= findViewById(R.id.textView5);
	TextView textV6= findViewById(R.id.textView6);
	TextView textV7= findViewById(R.id.textView7);
	TextView textV8= findViewById(R.id.textView8);
	TextView textV9= findViewById(R.id.textView9);
	TextView textV10= findViewById(R.id.textView10);
	TextView textV11= findViewById(R.id.textView11);
	TextView textV12= findViewById(R.id.textView12);
	TextView textTitle= findViewById(R.id.privacyTitle);
	TextView textLink= findViewById(R.id.privacyLink);
	// make the privacy link clickable
	textLink.setClickable(true);
	textLink.setMovementMethod(LinkMovementMethod.getInstance());
	
	// isTabletDevice treats a device with no phone radio as a tablet; those devices get the bold
	// style, and phones get the regular one.
	if(!isTabletDevice() )
	{
		
		textTitle.setTypeface(tf);
		textLink.setTypeface(tf);
		textV1.setTypeface(tf);
		textV2.setTypeface(tf);
		textV3.setTypeface(tf);
		textV4.setTypeface(tf);
		textV5.setTypeface(tf);
		textV6.setTypeface(tf);
		textV7.setTypeface(tf);
		textV8.setTypeface(tf);
		textV9.setTypeface(tf);
		textV10.setTypeface(tf);
		textV11.setTypeface(tf);
		textV12.setTypeface(tf);
		
	}
	else
	{
		textTitle.setTypeface(tf, Typeface.BOLD);
		textLink.setTypeface(tf, Typeface.BOLD);
		textV1.setTypeface(tf, Typeface.BOLD);
		textV2.setTypeface(tf, Typeface.BOLD);
		textV3.setTypeface(tf, Typeface.BOLD);
		textV4.setTypeface(tf, Typeface.BOLD);
		textV5.setTypeface(tf, Typeface.BOLD);
		textV6.setTypeface(tf, Typeface.BOLD);
		textV7.setTypeface(tf, Typeface.BOLD);
		textV8.setTypeface(tf, Typeface.BOLD);
		textV9.setTypeface(tf, Typeface.BOLD);
		textV10.setTypeface(tf, Typeface.BOLD);
		textV11.setTypeface(tf, Typeface.BOLD);
		textV12.setTypeface(tf, Typeface.BOLD);
	}
			
			aboutBtn = findViewById(R.id.aboutButton);
			aboutBtn.setTypeface(tf);
			aboutBtn.setClickable(true);
			

                    homeBtn = findViewById(R.id.homeButton);
			homeBtn.setTypeface(tf);
			homeBtn.setClickable(true);
			
			final int homeIconId = getResources().getIdentifier("ringtones_2", "drawable", getPackageName());
			final int homeIconInactiveId = getResources().getIdentifier("ringtones_1", "drawable", getPackageName());
			
			smsIconId = getResources().getIdentifier("sms_2", "drawable", getPackageName());
			aboutIconId = getResources().getIdentifier("about_2", "drawable", getPackageName());
			// This screen is About, so its button starts with the active icon.
			aboutBtn.setBackgroundResource(aboutIconId);

			favIconId = getResources().getIdentifier("favorite_2", "drawable", getPackageName());
			aboutIconInactiveId = getResources().getIdentifier("about_1", "drawable", getPackageName());
	
			moreappsBtn = findViewById(R.id.moreappsButton);
			moreappsBtn.setTypeface(tf);
			moreappsBtn.setClickable(true);
			
			favrbut = findViewById(R.id.favorbtn);
			favrbut.setTypeface(tf);
			favrbut.setClickable(true);
			
			
			notbut = findViewById(R.id.notifbtn);
			notbut.setTypeface(tf);
			notbut.setClickable(true);
			final int notIconInactiveId = getResources().getIdentifier("sms_1", "drawable", getPackageName());
            notbut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					String smsStr1;
					// The stored text must be a decimal integer for Integer.valueOf to accept it.
					// smsValue is set before the switch to the SMS screen.
					smsStr1 = read("sms1pt");
                    smsValue = Integer.valueOf(smsStr1);
					 StartSMSActivity();
				}
			});
			
			
			
			
			homeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// The icons are swapped before leaving, so About shows as inactive and Home as
					// active while the transition plays.
					aboutBtn.setBackgroundResource(aboutIconInactiveId);
					homeBtn.setBackgroundResource(homeIconId);
			// start MasterActivity
					Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
					startActivity(intent);
					// finish removes About from the back stack. Calling overridePendingTransition
					// right after startActivity and finish replaces the default animation with the
					// zoom pair.
					finish();
					overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
				}
			});
			
            favrbut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					aboutBtn.setBackgroundResource(aboutIconInactiveId);
					favrbut.setBackgroundResource(favIconId);
			// start FavoriteActivity
					Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
				}
			});
			
			
			
			// About is already the current screen, so a tap here does nothing.
			aboutBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// nothing to do
				}
			});
			
			
			
			adView = this.findViewById(R.id.adView0);
	        // Without a connection, the banner is set to GONE so it takes no layout space. With
	        // one, it is made VISIBLE again after the request is sent.
	        if (isOnline()) {
	        	AdRequest adRequest = new AdRequest.Builder()
				.build();
	        	adView.loadAd(adRequest);
				if (adView.getVisibility() == View.GONE) {
					adView.setVisibility(View.VISIBLE);
				}
	        } else {
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.GONE);
				}
			}
            
	    }
	
	 @Override
	  protected void onPause() {
	    adView.pause();
	    super.onPause();
	  }
	 
	    /**
	     * The buffer is sized by available() and filled by read calls until one returns 0 or -1,
	     * and the bytes are decoded with the platform default charset. A missing file or an I/O
	     * error returns an empty string, because text is only appended after the stream is closed.
	     * An empty file also yields an empty string.
	     */
	    public String read(String name) {
	        String text = "";
	        try {
	        	FileInputStream fin =openFileInput(name);
	            byte[] buffer= new byte[fin.available()];
	            while (fin.read(buffer) > 0){
	            }
	            fin.close();
	            text += new String (buffer);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		return text;
	    }
	    
	    /**
	     * MODE_PRIVATE replaces any existing contents, so the file holds only the latest data. I/O
	     * errors are printed and otherwise ignored.
	     */
	    public void write(String data, String fileName){
	        try {
	            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
	            fos.write(data.getBytes());
	            fos.close();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }

	    }
	    
	    @Override
		public void onBackPressed() {
	        // Stores the marker "1" in sokfile before returning to MasterActivity with the same
	        // zoom animation the navigation buttons use.
	        Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
	        String stroka="1";
	        write(stroka, "sokfile");
	        	startActivity(intent);
			finish();
			overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			super.onBackPressed();
			
		}
	    
	      @Override
	  	protected void onResume() {
	  		super.onResume();
	  		
	  		if (adView != null) {
	  			adView.resume();
	  		}
	  	}
	      
	      
	      
	      /**
	       * Its single View parameter matches the signature android:onClick handlers need; the
	       * target address comes from the option_menu_more_link string.
	       */
	      public void moreApps(View v){
	  		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.option_menu_more_link))));
	  	}

	      	private void openHTTPLink(String strLink) {
	      		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
	      		startActivity(i);
	      	}
	      
	  	
	  	private void addAdMogoLayout() {
			LinearLayout layout = findViewById(R.id.main_layout);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	  	
	  	/**
	  	 * For each ringtone, and each of its three install flags that is set, deletes its file
	  	 * from the matching folder under external storage, has RingtoneHelper unset that default
	  	 * and clears the flag. The cleared flags live only in ringtoneList until a save method
	  	 * writes it. The three current-sound preferences are then reset to
	  	 * TTTDEFAULT_RINGTONE_FILENAME, and commit writes them synchronously.
	  	 */
	  	private void uninstallAllRingtones() {

		String storageCard = Environment
				.getExternalStorageDirectory().toString();

		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(storageCard
						+ Constants.DIR_ALARM, ringtone.getRingtoneFilename());

				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());

				ringtone.setInstallAlarm(false);
			}

			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(storageCard
						+ Constants.DIR_NOTIFICATION, ringtone
						.getRingtoneFilename());

				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getNotificationUri());

				ringtone.setInstallNotification(false);
			}

			if (ringtone.isInstallRingtone()) {
				fileHandler
						.removeFileFromDest(
								storageCard + Constants.DIR_RINGTONE, ringtone
										.getRingtoneFilename());

				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());

				ringtone.setInstallRingtone(false);
			}
		}

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Constants.CURRENT_ALARM, Constants.TTTDEFAULT_RINGTONE_FILENAME);
		editor.putString(Constants.CURRENT_NOTIFICATION, Constants.TTTDEFAULT_RINGTONE_FILENAME);
		editor.putString(Constants.CURRENT_RINGTONE, Constants.TTTDEFAULT_RINGTONE_FILENAME);
		editor.commit();
	}
	  	
	  	/**
	  	 * Offers a plain-text share through the system chooser, titled with the activity title.
	  	 * The subject comes from share_title, and the body is the prefix string followed by the
	  	 * content string.
	  	 */
	  	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String textPrefix = getString(R.string.share_text_prefix);
		String textContent = getString(R.string.share_text_content);
		
		Intent Itnt = new Intent(Intent.ACTION_SEND);
		Itnt.setType("text/plain");
		Itnt.putExtra(Intent.EXTRA_SUBJECT, title);
		
		Itnt.putExtra(Intent.EXTRA_TEXT, textPrefix + textContent);
		startActivity(Intent.createChooser(Itnt, getTitle()));
	}

	  	@Override
	  	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  	if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (event.getRepeatCount() == 0) {

				}
			}
			return super.onKeyDown(keyCode, event);
		}
	  	
	  	private void prepareRingtone() {

		SharedPreferences settings = PreferenceManager.
			getDefaultSharedPreferences(this);
		
	
		// This method only reads the flag; while it is false, the list is rebuilt from the assets
		// on each start.
		if (settings.getBoolean(Constants.TTTSETTING_FILE_EXIST, false) == false) {
			System.out.println("file not exists!");
			String str1 = getResources().getString(R.string.nmb_melodija);
			Integer nmb_rintonova = Integer.valueOf(str1);
			String str2 = getResources().getString(R.string.nmb_melodija_n);

			Integer nmb_notifikacija= Integer.valueOf(str2);
			// start prepare ringtone object
			AssetManager am = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> ringArray = new ArrayList<String>();
			ArrayList<String> notArray = new ArrayList<String>();
			try {
				
				String[] ringtoneFileList = am.list("muzika");
				String[] ringtoneNameList = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] notificationNameList = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				// The combined table holds ringtone names first, then notification names. With 3
				// and 2 names, slots 0 to 2 come from ringtone_sys_name_list, and slots 3 and 4
				// from entries 0 and 1 of the notification list. Each string array must hold at
				// least its count, or the copy throws ArrayIndexOutOfBoundsException.
				String[] totalName = new String[nmb_melodija];
				for( int i=0; i < nmb_ringtonova; i++ )
				{                 
					totalName[i] = ringtoneNameList[i];
				}
				for( int i=nmb_ringtonova; i < nmb_melodija; i++ )
				{                          
					totalName[i] = notificationNameList[i-nmb_ringtonova];
				}
				
				
				
				
				// filter out media file
				for (String file : ringtoneFileList) {
					// Only the text after the last dot is compared, ignoring case: song.MP3 is
					// kept and cover.png is skipped.
					String[] tempArray = file.split("\\.");
					if (tempArray[tempArray.length - 1].equalsIgnoreCase("mp3")
							|| tempArray[tempArray.length - 1]
									.equalsIgnoreCase("wav")
							|| tempArray[tempArray.length - 1]
									.equalsIgnoreCase("wma")) {
						ringArray.add(file);
					}
				}

				// totalName.length minus nmb_notifikacija is the ringtone count. Asset ringtones
				// are added only when the audio file count matches it exactly, pairing the i-th
				// listed file with the i-th name; on a mismatch none are added.
				if (ringArray.size() == totalName.length-nmb_notifikacija) {
					for (int i = 0; i < totalName.length-nmb_notifikacija; i++) {
						MyRingtone tempRingtone = new MyRingtone(ringArray.get(i),
								totalName[i]);
						ringtoneList.add(tempRingtone);
					}
				}
				
				String[] notificationFileList = am.list("tonovi");
				String[] notificationNameList2 = getResources().getStringArray(
						R.array.ringtone_sys_name_list_not);

				for (String file : notificationFileList) {
					String[] tempArray = file.split("\\.");

					if (tempArray[tempArray.length - 1].equalsIgnoreCase("mp3")
							|| tempArray[tempArray.length - 1]
									.equalsIgnoreCase("wav")
							|| tempArray[tempArray.length - 1]
									.equalsIgnoreCase("wma"))
					{
						notArray.add(file);
					}
				}

				if (notArray.size() == notificationNameList2.length) {
					// The index starts at 41, but every access subtracts 41. So notification file
					// k is paired with name k for k from 0 to the array length minus one, and
					// these entries are appended after the ringtones.
					for (int i = 41; i < notificationNameList2.length + 41; i++) {
						MyRingtone tempRingtone = new MyRingtone(notArray.get(i -
								41), notificationNameList2[i - 41]);
						ringtoneList.add(tempRingtone);
					}
				}

			

			}

			catch (IOException e) {
				e.printStackTrace();
			}
			// end prepare ringtone object
			
			

			
		} else {
			System.out.println("file exists!");
			// Once the flag is set, the list comes from the saved file instead of the assets.
			loadRingtoneSetting();
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
	}
	  	
	/**
	 * Loads the saved list, then overwrites each entry's customized name with the resource name at
	 * the same index, so renamed string resources take effect. The saved list must hold at least
	 * nmb_melodija entries, in ringtone-then-notification order, for get(i) to succeed.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler
				.loadDataListFromFile(Constants.TTTFILE_RINGTONE_SETTING);

		String[] ringtoneNameList = getResources().getStringArray(
				R.array.ringtone_sys_name_list);
		String[] notificationNameList = getResources().getStringArray(
				R.array.ringtone_sys_name_list_not);
        String[] totalName = new String[nmb_melodija];
        for( int i=0; i < nmb_ringtonova; i++ )
        {
            totalName[i] = ringtoneNameList[i];
        }
        for( int i=nmb_ringtonova; i < nmb_melodija; i++ )
        {
            totalName[i] = notificationNameList[i-nmb_ringtonova];
        }
        for (int i = 0; i < totalName.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(totalName[i])) {
				ringtoneList.get(i).setCustomizedName(totalName[i]);
			}
		}
	}
	  	
	  	/**
	  	 * The three save methods write the same ringtoneList to three different setting files: the
	  	 * TTT file, the unprefixed file and the ZZZ file.
	  	 */
	  	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList,
				Constants.TTTFILE_RINGTONE_SETTING);
	}
	  	
	  	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList,
				Constants.FILE_RINGTONE_SETTING);
	}  	
	  	
	  	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList,
				Constants.ZZZFILE_RINGTONE_SETTING);
	}

		/**
		 * Scans every network the system reports and returns true if any one of type WIFI or
		 * MOBILE is both connected and available. result is only ever set to true, so a later
		 * disconnected network cannot clear it.
		 */
		public boolean isOnline() {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infoAvailableNetworks = cm.getAllNetworkInfo();
			if (infoAvailableNetworks != null) {
				for (NetworkInfo network : infoAvailableNetworks) {
					if (network.getTypeName().equalsIgnoreCase("WIFI")
							|| network.getTypeName().equalsIgnoreCase(
									"MOBILE")) {
						if (network.isConnected()&& network.isAvailable())
							result = true;
					}
				}
			}
		}
		return result;
	}
	  	
	  	
	  	 /**
	  	  * A device reporting PHONE_TYPE_NONE has no phone radio and is counted as a tablet.
	  	  */
	  	 public  boolean isTabletDevice() 
		  	  { 
		  	         TelephonyManager manager = (TelephonyManager) getSystemService(
		  	                                                    Context.TELEPHONY_SERVICE ); 
		  	         int type = manager. getPhoneType(); 
		  	         if (type== TelephonyManager.PHONE_TYPE_NONE) 
		  	                return true; 
		  	         else  
		  	               return  false; 
		  	         
		  	  } 
	   
	  	 
	  	 /**
	  	  * Follows the same pattern as the home and favorites handlers: marks About inactive and
	  	  * shows the SMS icon as active, then starts SmsActivity, finishes and applies the zoom
	  	  * animation.
	  	  */
	  	 private void StartSMSActivity()
	  	    {
	  		     aboutBtn.setBackgroundResource(aboutIconInactiveId);
				notbut.setBackgroundResource(smsIconId);
			    // start SmsActivity
						Intent intent = new Intent(getApplicationContext(), SmsActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	  	    }
	      

}
