/*
 * Starts the ad-related SDKs for the app and relays activity lifecycle calls to ConnectionPolicy.
 * init sets up JLibrary, starts DeviceIdHelper so that any OAID it reports is passed to
 * ConnectionPolicy.setOaid, and then initializes ConnectionPolicy. resume and pause forward an
 * activity's lifecycle steps to ConnectionPolicy.
 */
package device.id;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;

import com.aldevo.bdvsdk.repackage.ConnectionPolicy;

/**
 * 广告SDK初始化
 */
public class AdSdkInitializer {
    public static void init(Application application) {
        JLibrary.InitEntry(application.getApplicationContext());

        DeviceIdHelper deviceIdHelper = new DeviceIdHelper(new DeviceIdHelper.OaidCallback() {
            @Override public void onOaidAvailable(@NonNull String oaid) {
                Log.e("", "OnIdsAvalid: " + oaid);
                ConnectionPolicy.setOaid(oaid);
            }
        });

        deviceIdHelper.start(application.getApplicationContext());

        Log.e("", "BDVHelper init");
        ConnectionPolicy.init(application, "", "", "");
    }

    public static void resume(Activity activity) {
        Log.e("", "BDVHelper onResume ");
        ConnectionPolicy.onResume(activity);
    }

    public static void pause(Activity activity) {
        Log.e("", "BDVHelper onPause ");
        ConnectionPolicy.onPause(activity);
    }
}
