/*
 * Base for wrappers that load ads through the ActivityAdLoader path. It keeps the host activity
 * and a type label for logging. load() forwards the stored adCode and callback to the subclass's
 * loadAd, so both fields must be set before calling it.
 */
package ad.splash;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core.AppConfig;
import com.example.client.sdk.ad.base.ActivityAdLoader;
import com.example.client.sdk.ad.callback.VideoAdCallback;

public abstract class AbsActivityAdWrapper extends ActivityAdLoader {
    public String adType;
    public Activity activity;
    /**
     * What load() loads and reports to; AdManager sets both.
     */
    public String adCode;
    public VideoAdCallback callback;

    public AbsActivityAdWrapper(@NonNull Activity activity, String adType) {
        this.activity = activity;
        this.adType = adType;

    }


    public void load() {
        // Reads both fields at call time, and a null callback is passed on as it is.
        loadAd(adCode, callback);
    }

    public void logAndToast(String info) {
        info = adType + "_" + info;
        Log.e("AbsGDTAdActionWrapper", info);
        if (AppConfig.getInstance().debugToasts) {
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }
    }
}
