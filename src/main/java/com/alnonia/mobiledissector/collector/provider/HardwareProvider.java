/*
 * Collects device facts into a HardwareInfo: a stable device id, model and maker, screen size,
 * sensor, GPS and camera support, and hashed network and phone identifiers. The device id is
 * derived once from the phone id, the Wi-Fi MAC, the Bluetooth address or a random UUID, then
 * hashed and kept in CookieStore so later calls return the same value. The Android id is likewise
 * hashed and kept in SharedPreferences. getHardwareInfo calls each helper in turn inside one try,
 * so the first failure leaves the remaining fields unset.
 */
package com.alnonia.mobiledissector.collector.provider;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.entity.HardwareInfo;
import com.alnonia.mobiledissector.sender.localstorage.CookieStore;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.CommonUtil;
import com.alnonia.mobiledissector.util.SharedPreferencedUtil;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.List;
import java.util.UUID;

public class HardwareProvider {
    public static HardwareInfo getHardwareInfo(Context activity) {
        HardwareInfo hardwareInfo = new HardwareInfo();
        try {
            hardwareInfo.setDeviceId(getDeviceId(activity));
            hardwareInfo.setDeviceName(Build.MODEL);
            hardwareInfo.setManufacturer(Build.MANUFACTURER);
            hardwareInfo.setResolution(getResolution(activity));
            hardwareInfo.setHasAccelerometer(isSupportAccelerometer(activity));
            hardwareInfo.setHasGyroscope(isSupportGyroscope(activity));
            hardwareInfo.setHasCompass(isSupportCompass(activity));
            hardwareInfo.setHasGPS(isSupportGPS(activity));
            hardwareInfo.setCameraType(getCameraType(activity));
            hardwareInfo.setMac(getMacAddress(activity));
            hardwareInfo.setIMEI(getImei(activity));
            hardwareInfo.setAndroid(getAndroidId(activity));
            hardwareInfo.setIDFA("-");
        } catch (Exception e) {
            ExceptionSender exSender = new ExceptionSender(activity);
            exSender.handleError("Failed to get HardwareInfo: "+e.getLocalizedMessage(),Constant.ERROR,e,activity);
        }
        return hardwareInfo;
    }

    private static String getDeviceId(Context activity) {
        // A stored id wins, so the id stays the same across launches even if the sources below
        // change.
        String cookieID = getCookieIDFromLocalStore(activity);
        if(cookieID != null && !cookieID.equals("")){
            return cookieID;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Fallback chain: phone device id, then Wi-Fi MAC, then Bluetooth address, then a random
        // UUID. Each step runs only when the previous one gave null or empty.
        cookieID = tm.getDeviceId();
        if(cookieID ==null || cookieID.equals("")){
            cookieID=getLocalMacAddress(activity);
            if (cookieID ==null || cookieID.equals("")){
                cookieID=getBlueToothId();
                if (cookieID ==null || cookieID.equals("")){
                    cookieID=UUID.randomUUID().toString();
                }
            }
        }
        // Whichever source was used, only its hash is stored and returned.
        cookieID = BasicHelper.generalMD5(cookieID);
        setCookieIDFromLocalStore(cookieID,activity);
        return cookieID;
    }

    private static String getCookieIDFromLocalStore(Context context){
        CookieStore cookieStore = CookieStore.getInstance(Constant.IDENTITY,context);
        return cookieStore.getValue(Constant.CookieIDKey);
    }

    private static void setCookieIDFromLocalStore(String str,Context context){
        CookieStore cookieStore = CookieStore.getInstance(Constant.IDENTITY,context);
        cookieStore.addOrSetValue(Constant.CookieIDKey, str);
    }

    /**
     * Unlike getMacAddress, this returns the raw address, possibly null, to feed the device id
     * chain.
     */
    private static String getLocalMacAddress(Context activity){
        String macStr = "";
        // Returns empty on an emulator, which makes getDeviceId move on to the Bluetooth address.
        if(isEmulator(activity)){
            return macStr;
        }
        WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macStr=info.getMacAddress();
        return macStr;
    }

    private static String getMacAddress(Context activity){
        String macStr = "";
        if(isEmulator(activity)){
            return macStr;
        }
        WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macStr=info.getMacAddress();
        if(macStr != null) {
            // Colons are removed and letters upper-cased before hashing, so different spellings of
            // one address hash alike. A null address becomes "-".
            macStr = macStr.replaceAll(":", "").toUpperCase();
            macStr = CommonUtil.md5(macStr);
        } else{
                macStr = "-";
        }
        return macStr;
    }

    private static String getBlueToothId(){
        String blueToothId = null;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth. The resulting exception
            // is caught and logged, and the method returns null.
            String btMac = bluetoothAdapter.getAddress();
            if (btMac != null){
                blueToothId = btMac;
            }
        }
        catch (Exception ex){
            TrackerLog.e(Constant.LOGTAG,ex.getLocalizedMessage());
        }
        return blueToothId;
    }

    private static boolean isEmulator(Context activity) {
        TelephonyManager telmgr=(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = telmgr.getDeviceId();
        // A null, empty or this fixed id counts as an emulator. The literal is the receiver of
        // equalsIgnoreCase, so a null id does not throw there.
        boolean isEmulator = "000000000000000".equalsIgnoreCase(deviceID) || deviceID == null || deviceID.equals("");
        return isEmulator;
    }

    @SuppressWarnings("deprecation")
    private static String getResolution(Context activity) {
        int height = 0;
        int width = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } catch (Exception e) {
            TrackerLog.e(Constant.LOGTAG, e.getLocalizedMessage());
        }
        // The format is width*height; for example, 1080 wide and 1920 high gives "1080*1920".
        return width+"*"+height;
    }

    public static int isSupportAccelerometer(Context activity) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Any sensor of the type gives Constant.TRUE, and an empty list gives Constant.FALSE.
        boolean flag = sensorList.size() > 0;
        return flag?Constant.TRUE:Constant.FALSE;
    }

    public static int isSupportGyroscope(Context activity) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
        boolean flag = sensorList.size() > 0;
        return flag?Constant.TRUE:Constant.FALSE;
    }

    public static int isSupportCompass(Context activity) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        boolean flag = sensorList.size() > 0;
        return flag?Constant.TRUE:Constant.FALSE;
    }

    @SuppressWarnings("deprecation")
    public static int isSupportGPS(Context activity) {
        try {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // If the location service lookup throws, the package feature flag decides instead.
            return (lm.getProvider(LocationManager.GPS_PROVIDER) != null) ? Constant.TRUE :Constant.FALSE;
        } catch (Exception e) {
            PackageManager pm = activity.getPackageManager();
            return pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)?Constant.TRUE:Constant.FALSE;
        }
    }

    // 1: no camera, 2: back only, 3: front only, 4: back and front
    private static int getCameraType(Context activity) {
        int ct = Constant.CAMERA_NONE;
        PackageManager pm = activity.getPackageManager();
        // The general camera feature alone is read as a rear camera, and front support is checked
        // separately in both branches.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                ct = Constant.CAMERA_REARANDFRONT;
            } else {
                ct = Constant.CAMERA_REAR;
            }
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            ct = Constant.CAMERA_FRONT;
        }
        return ct;
    }

    public static String getImei(Context context){
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = manager.getDeviceId();
        // The phone id is returned only after passing through CommonUtil.md5.
        return CommonUtil.md5(imei);
    }

    public static String getODIN1(Context context){
        // Reads ANDROID_ID through Settings.System rather than Settings.Secure and returns it
        // through CommonUtil.SHA1.
        String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return CommonUtil.SHA1(androidId);
    }

    private static String generateAndroidId(Context mContext) {
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // A null id, an id shorter than 15 characters or the one listed fixed value is rejected.
        // In that case "-" is stored and returned, so later getAndroidId calls reuse "-" without
        // asking again.
        if (android_id == null || android_id.equals("9774d56d682e549c") || android_id.length()<15) {
        	SharedPreferencedUtil.putString(mContext, "com.alnonia.mobiledissector.tracking.other", "android_id", "-");
        	
        	return "-";
        }

        // Only the hash is cached, and getAndroidId returns it unchanged on later calls.
        android_id = CommonUtil.md5(android_id);
        SharedPreferencedUtil.putString(mContext, "com.alnonia.mobiledissector.tracking.other", "android_id", android_id);
        
        return android_id;
    }

    public static String getAndroidId(Context mContext) {
        String android_id = SharedPreferencedUtil.getString(mContext, "com.alnonia.mobiledissector.tracking.other", "android_id");

        // Regenerates when nothing is stored or when the text "null" was stored; a stored "-" is
        // returned without a retry.
        if (android_id == null || android_id.equals(""))
            android_id = generateAndroidId(mContext);
        else if (android_id.equals("null")) {
            android_id = generateAndroidId(mContext);
        }

        return android_id;
    }
}
