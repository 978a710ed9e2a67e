/*
 * Copies bundled audio assets to a destination path, deletes copied files, and saves or loads a
 * list of MyRingtone objects with Java serialization in app-private storage. The held activity
 * supplies both the asset manager and the private file calls. assetExists decides which asset
 * folder copyFileToDest reads from. saveDataListToFile and loadDataListFromFile work as a pair on
 * the same file name. Failures are printed and swallowed, so a failed load returns null.
 */
package ralvoza;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class FileHandler {

	private Activity activity;

	public FileHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Lists the parent directory inside the assets and looks for an exact name match; for example
	 * "muzika/a.mp3" lists "muzika" and searches it for "a.mp3". A path with no parent lists the
	 * asset root (""), and an IOException counts as absent.
	 */
	static boolean assetExists(AssetManager mgr, String path) {

		try {
			final File file = new File(path);
			String parentPath = file.getParent();
			if (parentPath == null) {
				parentPath = "";
			}

			final String fileName = file.getName();
			final String[] entries = mgr.list(parentPath);

			if (entries != null && entries.length > 0) {
				for (final String entry : entries) {
					if (fileName.equals(entry)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
        }

		return false;
	}

	public void copyFileToDest(String source, String path) {

		AssetManager am = activity.getAssets();

		try {
			// The two strings are joined with no separator, so path must end with one, as in
			// "/dir/" + "a.mp3"; removeFileFromDest joins its arguments the same way.
			String destPath = path + source;
			System.out.println("destPath: " + destPath);
			FileOutputStream out = new FileOutputStream(destPath);

			InputStream in;

			// Files are looked up in the music folder first, then in the ringtones folder
			if (assetExists(activity.getAssets(), "muzika/" + source))
				in = am.open("muzika/" + source);
			else
				in = am.open("tonovi/" + source);

			// Copies one byte per loop through the buffered stream until read returns -1; any
			// IOException is printed and the copy stops where it failed.
			BufferedInputStream br = new BufferedInputStream(in);

			int t;

			while ((t = br.read()) != -1) {
				out.write(t);
			}

			out.flush();
			in.close();
			br.close();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file existed and the delete succeeded.
	 */
	public boolean removeFileFromDest(String path, String file) {
		File f = new File(path + file);
		if (f.exists()) {
			return f.delete();
		} else
			return false;
	}

	public void saveDataListToFile(ArrayList<MyRingtone> mulistaAll,
								 String filePath) {
		try {
			FileOutputStream fos = activity.openFileOutput(
					filePath, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(mulistaAll);
			fos.close();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String filePath) {
		/**
		 * Extracting Data From The File
		 */
		ArrayList<MyRingtone> list = null;
		try {
			FileInputStream fis = activity.openFileInput(filePath);
			ObjectInputStream is = new ObjectInputStream(fis);
			// The unchecked cast relies on the file holding what saveDataListToFile wrote; any
			// read or class error leaves list null.
			list = (ArrayList<MyRingtone>) is.readObject();
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return list;
	}

}
