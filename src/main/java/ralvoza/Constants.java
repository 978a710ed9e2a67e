/*
 * Collects the preference keys, setting file names, storage folders and menu item ids shared by
 * the app's screens, plus two mutable static fields. The keys and file names come in three
 * parallel groups, unprefixed, TTT and ZZZ. Each group names its own first-run key, settings flag,
 * default sound name and settings file, so the groups store separate state.
 */
package ralvoza;

import android.view.Menu;

 public class Constants {
	
	public static final String FIRST_RUN_PREFERENCE = "first_run";
	public static final String SETTING_FILE_EXIST = "setting_exist";
	
	public final static String TTTFIRST_RUN_PREFERENCE = "tttfirst_run";
	public final static String TTTSETTING_FILE_EXIST = "tttsetting_exist";
	public final static String TTTDEFAULT_RINGTONE_FILENAME = "tttccc";
	public static final String TTTFILE_RINGTONE_SETTING = "tttringtone.setting";
	
	public final static String ZZZFIRST_RUN_PREFERENCE = "zzzfirst_run";
	public final static String ZZZSETTING_FILE_EXIST = "zzzsetting_exist";
	public final static String ZZZDEFAULT_RINGTONE_FILENAME = "zzzccc";
	public static final String ZZZFILE_RINGTONE_SETTING = "zzzringtone.setting";

	public static final String FILE_RINGTONE_SETTING = "ringtone.setting";

	public static final String DEFAULT_RINGTONE_FILENAME = "ccc";

	public static final String CURRENT_RINGTONE = "ringtone";
	public static final String CURRENT_ALARM = "alarm";
	public static final String CURRENT_NOTIFICATION = "notification";

	/**
	 * Menu ids run consecutively from Menu.FIRST to Menu.FIRST + 19, so each one is distinct, and
	 * a new id placed after Menu.FIRST + 19 cannot clash with them.
	 */
	public final static int MENU_INSTALL_RINGTONE = Menu.FIRST;
	public final static int MENU_INSTALL_NOTIFICATION = Menu.FIRST + 1;
	public final static int MENU_INSTALL_ALARM = Menu.FIRST + 2;
	public final static int MENU_CANCEL = Menu.FIRST + 3;
	public final static int MENU_MANAGE_RINGTONE = Menu.FIRST + 4;
	public final static int MENU_MANAGE_NOTIFICATION = Menu.FIRST + 5;
	public final static int MENU_MANAGE_ALARM = Menu.FIRST + 6;
	public final static int MENU_UNINSTALL_RINGTONE = Menu.FIRST + 7;
	public final static int MENU_UNINSTALL_NOTIFICATION = Menu.FIRST + 8;
	public final static int MENU_UNINSTALL_ALARM = Menu.FIRST + 9;
	public final static int MENU_DEFAULT_RINGTONE = Menu.FIRST + 10;
	public final static int MENU_DEFAULT_NOTIFICATION = Menu.FIRST + 11;
	public final static int MENU_DEFAULT_ALARM = Menu.FIRST + 12;
	public final static int MENU_INSTALL_CONTACT = Menu.FIRST + 13;
	public final static int MENU_MANAGE_CONTACT = Menu.FIRST + 14;
	public final static int MENU_UNINSTALL_CONTACT = Menu.FIRST + 15;
	public final static int MENU_DEFAULT_CONTACT = Menu.FIRST + 16;

	public final static int MENU_INSTALL_FAVORITE = Menu.FIRST + 17;
	public final static int MENU_MANAGE_FAVORITE = Menu.FIRST + 18;
	public final static int MENU_UNINSTALL_FAVORITE = Menu.FIRST + 19;
    /**
     * USER_ID and SupersonicIsInit are mutable statics, shared by all code in the process and back
     * to their initial values when the process restarts.
     */
    public static String USER_ID = "";
	/**
	 * These folders are appended to the external storage root, for example the root plus
	 * /ralvoza/ringtones/; DIR_CONTACT sits outside the ralvoza folder.
	 */
	public final static String DIR_RINGTONE = "/ralvoza/ringtones/";
	public final static String DIR_ALARM = "/ralvoza/alarms/";
	public final static String DIR_NOTIFICATION = "/ralvoza/notifications/";
	public final static String DIR_CONTACT = "/ringtones/";

	public static boolean SupersonicIsInit = false;
	public enum SupersonicEnum
	{ 
		Int10,
		IntSMS,
		IntSetAs,
		IntExit;
	}
}
