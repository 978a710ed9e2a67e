package ralvoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import contacts.ContactsProvider;
import media.MediaProvider;

/**
 * The phone's part that Robolectric leaves to the start and the tests: the app newly installed,
 * write settings not yet allowed for it, mounted external storage,
 * a contacts provider and a media provider (stand-ins in stubs/), a connected mobile network and a
 * Wi-Fi network that is not, both with their type names, and the length of each bundled tone for
 * its MediaPlayer, read from the tone's own audio data.
 */
public final class Host {

    private Host() {
    }

    public static void prepare() throws Exception {
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);

        // Bundled tones are opened at their offset in the application package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String folder : new String[]{"muzika", "tonovi"}) {
            for (String name : assets.list(folder)) {
                AssetFileDescriptor afd = assets.openFd(folder + "/" + name);
                try (AudioInputStream audio = AudioSystem.getAudioInputStream(
                        new BufferedInputStream(afd.createInputStream()))) {
                    int ms = (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength()), new ShadowMediaPlayer.MediaInfo(ms, 0));
                }
            }
        }
    }

    /**
     * The user's switch on the system's write-settings screen.
     */
    public static void setWriteSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }
}
