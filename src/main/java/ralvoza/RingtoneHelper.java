package ralvoza;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.brasazo.ralvoza.R;

import java.io.File;

/**
 * Registers audio files in MediaStore and sets system defaults. activity is static, so each new
 * instance replaces it for all callers.
 */
public class RingtoneHelper {

	private static Activity activity;

	private static RingtoneHelper instance = null;
	
	public RingtoneHelper(Activity activity) {
		RingtoneHelper.activity = activity;
	}

	public String prepareDefaultRingtone(String destPath, int kind, String path) {
		String app_name = activity.getString(R.string.app_name);
		File k = new File(destPath);
		System.out.println("f path=" + k.getAbsolutePath());

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, app_name + ": " + path);
		values.put(MediaStore.MediaColumns.SIZE, k.length());
		// Any other kind inserts the file without a type flag.
		switch (kind) {
		case RingtoneManager.TYPE_RINGTONE:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case RingtoneManager.TYPE_ALARM:
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;

		default:
			break;
		}

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

		// Remove any existing entry for this file before inserting a new one
	    activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA
				+ "=?", new String[]{k.getAbsolutePath()});

		// The delete above runs first, so repeated calls for one path keep a single row.
		uri = activity.getContentResolver().insert(uri, values);
		System.out.println("uri=" + uri);
		// null when the media store refused the row.
		return uri != null ? uri.toString() : null;

	}

	/**
	 * kind is a RingtoneManager TYPE_ value. Changing the default requires the write-settings
	 * permission; null, a row the media store refused, leaves the default as it is.
	 */
	public void setDefaultRingtone(int kind, String selectedRingtoneStr) {
		if (selectedRingtoneStr != null) {
			Uri uri = Uri.parse(selectedRingtoneStr);
			RingtoneManager.setActualDefaultRingtoneUri(activity, kind, uri);
		}

	}

	/**
	 * Removes only the MediaStore row, not the file; null is ignored.
	 */
	public void unSetDefaultRingtone(String uri) {

		System.out.println("delete: uri=" + uri);
        if (uri != null) {
            int deleteRows = activity.getContentResolver().delete(Uri.parse(uri), null, null);
            System.out.println("Delete row: " + deleteRows);
        }


	}



}
