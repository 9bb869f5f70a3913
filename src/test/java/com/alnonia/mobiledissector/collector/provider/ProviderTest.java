/*
 * Tests the smaller providers: PVProvider page views, AppProvider metadata and first start, and
 * OSProvider network, carrier, timezone and root flag. Some values the providers read are
 * process-wide statics, such as the default TimeZone and Build.TAGS. The helpers and tests
 * therefore restore them in finally blocks, so later tests in the same JVM don't inherit a changed
 * value.
 */
package com.alnonia.mobiledissector.collector.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.entity.AppInfo;
import com.alnonia.mobiledissector.json.PVCommand;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest extends HostTestBase {

    /**
     * Builds a connected NetworkInfo of the given type and sets its type name by reflection,
     * because the factory takes no name. It then makes that the active network and returns the
     * provider's access label.
     */
    private String network(int type, String typeName, boolean available) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, available, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return OSProvider.getOSInfo(context).getAccessType();
    }

    /**
     * Changes the default zone for a single read and puts the old one back even if the read
     * throws.
     */
    private String timezone(String id) {
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            return OSProvider.getOSInfo(context).getTimezone();
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void pageViewTakesTitleOrContextClassName() throws Exception {
        PVCommand pv = new PVProvider(context).getComplatePV("Home", 12);
        assertEquals("pv:entity", pv.getString("__type"));
        assertEquals("Home", pv.getString("ti"));
        assertEquals(12, pv.getInt("pd"));
        // With a null title, the title falls back to the class name of the context passed to
        // PVProvider.
        assertEquals(context.getClass().getName(), new PVProvider(context).getComplatePV(null, 1).getString("ti"));
    }

    @Test
    public void appInfoReadsMetaDataVersionAndChannel() throws Exception {
        // APPVERSION "3.1" is used as it is, and a missing CHANNEL gives "-".
        metaData("1.0").putString("APPVERSION", "3.1");
        AppInfo info = AppProvider.GetAppInfo(context);
        assertEquals("3.1", info.getAppVersion());
        assertEquals("-", info.getChannel());

        // An APPVERSION of "-" falls back to the version name given to metaData, which is 1.0
        // here.
        metaData("1.0").putString("APPVERSION", "-");
        metaData("1.0").putString("CHANNEL", "store");
        info = AppProvider.GetAppInfo(context);
        assertEquals("1.0", info.getAppVersion());
        assertEquals("store", info.getChannel());

        // With APPVERSION removed and a null argument to metaData, no version is found and "-" is
        // returned.
        metaData(null).remove("APPVERSION");
        assertEquals("-", AppProvider.GetAppInfo(context).getAppVersion());
    }

    @Test
    public void missingMetaDataIsReported() throws Exception {
        metaData("1.0");
        // Clearing metaData on the installed package is expected to produce a post to /bug when
        // GetAppInfo runs.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = null;
        AppProvider.GetAppInfo(context);
        assertNotNull(nextPost("/bug"));
    }

    @Test
    public void firstStartIsTrueOnlyOnce() {
        // The first call records the start, so the flag is true once per test.
        assertTrue(AppProvider.isFirstStart(context));
        assertFalse(AppProvider.isFirstStart(context));
    }

    @Test
    public void osInfoLabelsNetworkCarrierTimezoneAndRoot() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Wi-Fi is labelled WIFI. A mobile link takes its label from the telephony network type,
        // so HSDPA gives WCDMA. An unavailable or missing network gives NOTAVAILABLE.
        assertEquals("WIFI", network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSDPA);
        assertEquals("WCDMA", network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        assertEquals("NOTAVAILABLE", network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("NOTAVAILABLE", OSProvider.getOSInfo(context).getAccessType());

        shadowOf(telephony).setNetworkOperatorName("Acme");
        assertEquals("Acme", OSProvider.getOSInfo(context).getCarrier());
        // Once the phone type is CDMA the operator name is no longer used, and the carrier is "-".
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("-", OSProvider.getOSInfo(context).getCarrier());

        // Only the hour part of the offset is kept, as two digits with a sign only when negative:
        // +08:00 gives 08 and -05:00 gives -05.
        assertEquals("08", timezone("GMT+08:00"));
        assertEquals("-05", timezone("GMT-05:00"));

        assertEquals(0, OSProvider.getOSInfo(context).getIsRoot());
        String tags = Build.TAGS;
        try {
            // A TAGS value containing test-keys sets the root flag to 1. The old value is restored
            // in finally because Build.TAGS is static.
            ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
            assertEquals(1, OSProvider.getOSInfo(context).getIsRoot());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
    }
}
