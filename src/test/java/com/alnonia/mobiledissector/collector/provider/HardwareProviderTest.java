/*
 * Checks how HardwareProvider builds HardwareInfo and the Android id from the shadowed telephony,
 * Wi-Fi, settings, package-manager features and sensors. Each test sets that shadow state first
 * and only then calls the provider. Identifiers are compared to BasicHelper.generalMD5 of the raw
 * value, not to the raw value. Ids read once are expected to stay fixed, so changing the source
 * afterwards must not change the result.
 */
package com.alnonia.mobiledissector.collector.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.entity.HardwareInfo;
import com.alnonia.mobiledissector.util.BasicHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HardwareProviderTest extends HostTestBase {
    /**
     * Fetched in setUp so that each test can set the device id through its shadow before asking
     * the provider.
     */
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Clears the preferences file named here before storing the new id, so an id kept from an
     * earlier call can't hide the new one. Without the clear, every call after the first would
     * return the first result, which is what the last two lines of androidIdRules rely on.
     */
    private String androidId(String id) {
        context.getSharedPreferences("com.alnonia.mobiledissector.tracking.other", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return HardwareProvider.getAndroidId(context);
    }

    /**
     * Sets both camera features on every call so that no flag carries over from the previous case.
     * The asserted codes are 1 for none, 2 for rear only, 3 for front only and 4 for both.
     */
    private int cameraType(boolean rear, boolean front) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, rear);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera.front", front);
        return HardwareProvider.getHardwareInfo(context).getCameraType();
    }

    @Test
    public void deviceIdIsTheHashedTelephonyIdAndStaysTheSame() {
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals(BasicHelper.generalMD5("356938035643809"), HardwareProvider.getHardwareInfo(context).getDeviceId());
        // The new id is set after the first read, yet the expected value is still the hash of the
        // first id, so the provider keeps its first device id.
        shadowOf(telephony).setDeviceId("111111111111111");
        assertEquals(BasicHelper.generalMD5("356938035643809"), HardwareProvider.getHardwareInfo(context).getDeviceId());
    }

    @Test
    public void withoutAnyIdTheDeviceIdIsRandomAndStaysTheSame() {
        HardwareInfo info = HardwareProvider.getHardwareInfo(context);
        // With no telephony id the result still has the shape of an MD5 hex digest (32 lowercase
        // hex digits), and a second call returns the same value. The two missing cases differ: MAC
        // is the empty string while IMEI is null.
        assertTrue(info.getDeviceId().matches("[0-9a-f]{32}"));
        assertEquals(info.getDeviceId(), HardwareProvider.getHardwareInfo(context).getDeviceId());
        assertEquals("", info.getMac());
        assertNull(info.getIMEI());
    }

    @Test
    public void macAndImeiAreHashed() {
        shadowOf(telephony).setDeviceId("356938035643809");
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        HardwareInfo info = HardwareProvider.getHardwareInfo(context);
        // The MAC is upper-cased and its colons dropped before hashing, so aa:bb:cc:dd:ee:ff is
        // hashed as AABBCCDDEEFF.
        assertEquals(BasicHelper.generalMD5("AABBCCDDEEFF"), info.getMac());
        assertEquals(BasicHelper.generalMD5("356938035643809"), info.getIMEI());
    }

    @Test
    public void androidIdRules() {
        // Null, the listed string and a 14-character id all give "-", while the 15-character id is
        // hashed.
        assertEquals("-", androidId(null));
        assertEquals("-", androidId("9774d56d682e549c"));
        assertEquals("-", androidId("12345678901234"));
        assertEquals(BasicHelper.generalMD5("123456789012345"), androidId("123456789012345"));
        // Writing a new id without clearing the preferences leaves the earlier hash in place.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "999999999999999");
        assertEquals(BasicHelper.generalMD5("123456789012345"), HardwareProvider.getAndroidId(context));
    }

    @Test
    public void cameraTypeAndSensorFlags() {
        assertEquals(1, cameraType(false, false));
        assertEquals(2, cameraType(true, false));
        assertEquals(3, cameraType(false, true));
        assertEquals(4, cameraType(true, true));

        // Only the accelerometer is registered, so only its int flag is 1 and the gyroscope and
        // compass flags stay 0.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        HardwareInfo info = HardwareProvider.getHardwareInfo(context);
        assertEquals(1, info.getHasAccelerometer());
        assertEquals(0, info.getHasGyroscope());
        assertEquals(0, info.getHasCompass());
    }
}
