package ralvoza;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Preview player shared by the rows of a tone screen. It plays a bundled tone from the assets,
 * looked up in muzika/ first and then in tonovi/, and prepares a new MediaPlayer for each tone, so
 * it keeps working after a completion listener has reset and released the one it was handed.
 */
public class RingtonePlayer {

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private String fileToPlay;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public RingtonePlayer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stops the tone playing now; the next call that needs the player prepares this one.
	 */
	public void setFiletoPlay(String fileName) {
		stop();
		fileToPlay = fileName;
	}

	/**
	 * Length of the tone in ms.
	 */
	public int get_trajanje_ms2() {
		return pripremaresur();
	}

	/**
	 * Prepares the tone unless it is prepared already and returns its length in ms, or 0 when the
	 * asset can't be read.
	 */
	public int pripremaresur() {
		if (mediaPlayer == null && fileToPlay != null) {
			MediaPlayer mp = new MediaPlayer();
			try {
				String folder = FileHandler.assetExists(activity.getAssets(), "muzika/" + fileToPlay)
						? "muzika/" : "tonovi/";
				AssetFileDescriptor afd = activity.getAssets().openFd(folder + fileToPlay);
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mp.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				mp.release();
				return 0;
			}
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer completed) {
					// The listener may release it, so it is not used after this.
					if (mediaPlayer == completed) {
						mediaPlayer = null;
					}
					if (onCompletionListener != null) {
						onCompletionListener.onCompletion(completed);
					}
				}
			});
			mediaPlayer = mp;
		}
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	public void play() {
		pripremaresur();
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}
}
