package ralvoza;

import java.io.Serializable;

/**
 * One bundled tone: its asset file name, the name shown for it, what it is installed as, with the
 * media URI of each installed copy, and whether it is a favourite. Lists of these are saved with
 * ObjectOutputStream, so a change to the fields can make saved lists unreadable.
 */
public class MyRingtone implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String ringtoneFilename;
	private String customizedName;

	private boolean installRingtone;
	private boolean installNotification;
	private boolean installAlarm;
	private boolean installFavorite;

	private String ringtoneUri;
	private String notificationUri;
	private String alarmUri;

	/**
	 * Position of this tone in the full list, set while the favourites list is built from it.
	 */
	private int altRbr;
	/**
	 * Position this tone was played at before another one was started.
	 */
	private int prethpoz;

	public MyRingtone(String ringtoneFilename, String customizedName) {
		this.ringtoneFilename = ringtoneFilename;
		this.customizedName = customizedName;
	}

	public String getRingtoneFilename() {
		return ringtoneFilename;
	}

	public String getCustomizedName() {
		return customizedName;
	}

	public void setCustomizedName(String customizedName) {
		this.customizedName = customizedName;
	}

	public boolean isInstallRingtone() {
		return installRingtone;
	}

	public void setInstallRingtone(boolean installRingtone) {
		this.installRingtone = installRingtone;
	}

	public boolean isInstallNotification() {
		return installNotification;
	}

	public void setInstallNotification(boolean installNotification) {
		this.installNotification = installNotification;
	}

	public boolean isInstallAlarm() {
		return installAlarm;
	}

	public void setInstallAlarm(boolean installAlarm) {
		this.installAlarm = installAlarm;
	}

	public boolean isInstallFavorite() {
		return installFavorite;
	}

	public void setInstallFavorite(boolean installFavorite) {
		this.installFavorite = installFavorite;
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}

	public void setRingtoneUri(String ringtoneUri) {
		this.ringtoneUri = ringtoneUri;
	}

	public String getNotificationUri() {
		return notificationUri;
	}

	public void setNotificationUri(String notificationUri) {
		this.notificationUri = notificationUri;
	}

	public String getAlarmUri() {
		return alarmUri;
	}

	public void setAlarmUri(String alarmUri) {
		this.alarmUri = alarmUri;
	}

	public int getAltRbr() {
		return altRbr;
	}

	public void setAltRbr(int altRbr) {
		this.altRbr = altRbr;
	}

	public void setPrethpoz(int prethpoz) {
		this.prethpoz = prethpoz;
	}
}
