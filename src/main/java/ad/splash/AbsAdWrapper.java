package ad.splash;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.core.AppConfig;
import com.example.client.sdk.ad.AdLoader;

public abstract class AbsAdWrapper implements AdLoader {
    public final String tag = getClass().getSimpleName();
    public String adType;
    public Activity activity;

    public AbsAdWrapper(@NonNull Activity activity, String adType) {
        this.activity = activity;
        this.adType = adType;
    }

    /**
     * Logs at error level with adType prefixed, for example "reward_onADShow"; a toast is also
     * shown when AppConfig.debugToasts is set.
     */
    public void logAndToast(String info) {
        info = adType + "_" + info;
        Log.e("AbsGDTAdActionWrapper", info);
        if (AppConfig.getInstance().debugToasts) {
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }
    }

}
