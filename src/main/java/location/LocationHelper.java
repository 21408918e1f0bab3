/*
 * Shares one LocationClient across all instances through static fields: the first constructor
 * creates it with the cached default options, and later instances reuse it whatever Context they
 * are given. lock serializes creation, start and stop, while listener registration and setOption
 * use the client without the lock and need some instance to have been constructed first.
 */
package location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    public static LocationClient client;
    /**
     * Cached by getDefaultOption, so every call returns the same object, and later callers see any
     * changes made to it.
     */
    public static LocationClientOption clientOption;
    public static Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 注册定位监听
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns true for any non-null listener; a null listener is ignored and gives false.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位监听
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 开始定位
     */
    public void start() {
        // The isStarted check means repeated start calls from several instances do not restart a
        // running client; stop applies the same check in reverse.
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 结束定位
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * 设置定位的相关参数
     */
    public static boolean setOption(LocationClientOption option) {
        // A running client is stopped before the new option is applied and is not restarted here,
        // so start must be called again afterwards. A null option changes nothing and returns
        // false.
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 获取SDK版本信息
     *
     * @return 当前SDK版本信息
     */
    public String getVersion() {
        return client != null ? client.getVersion() : null;
    }

    /**
     * 获取默认的定位参数
     */
    public LocationClientOption getDefaultOption() {
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            clientOption.setCoorType("");
            // Requests a location every 1000 ms while the client runs.
            clientOption.setScanSpan(1000);
            // 需要地址信息
            clientOption.setIsNeedAddress(true);
            // 不需要位置描述
            clientOption.setIsNeedLocationDescribe(false);
            // 不需要设备方向结果
            clientOption.setNeedDeviceDirect(false);
            // GPS有效时不按照1S1次频率输出GPS结果
            clientOption.setLocationNotify(false);
            // stop时杀死定位进程
            clientOption.setIgnoreKillProcess(false);
            clientOption.setIsNeedLocationDescribe(false);
            // 需要POI列表
            clientOption.setIsNeedLocationPoiList(true);
            // 收集crash信息
            clientOption.SetIgnoreCacheException(false);
            // 打开GPS
            clientOption.setOpenGps(true);
            // 不需要高度信息
            clientOption.setIsNeedAltitude(false);
        }

        return clientOption;
    }
}
