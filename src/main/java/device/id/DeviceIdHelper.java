/*
 * Obtains the device's OAID from the MDID SDK: start calls initSdk, which registers this object as
 * the IIdentifierListener. The SDK then reports through OnSupport, which forwards the OAID to the
 * OaidCallback given to the constructor.
 */
package device.id;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 获取OAID设备标识符帮助类
 */
public class DeviceIdHelper implements IIdentifierListener {

    public static final String TAG = "";

    public OaidCallback callback;

    public DeviceIdHelper(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * isSupport is not checked; any supplier that is present is read once, shut down, and its OAID
     * passed on, with any Throwable swallowed, including one from the callback.
     */
    @Override public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        try {
            final String oaid = idSupplier.getOAID();
            idSupplier.shutDown();
            if (callback != null) {
                callback.onOaidAvailable(oaid);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * init the MDID SDK
     *
     * @return the SDK's result code, 0 on failure
     */
    public final int initSdk(Context context) {
        try {
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            //ignore
            return 0;
        }
    }

    public void start(Context context) {
        int result = initSdk(context);
        Log.d(TAG, "return value: " + result);
    }

    public interface OaidCallback {
        void onOaidAvailable(@NonNull String oaid);
    }
}
