/*
 * Tests LaunchProvider, which turns app metadata, hardware and OS data and the custom property
 * list into a launch:entity command. It also wraps cached commands into a final Record with an end
 * header. The first-start flag is state shared between calls: the first command built in a test
 * reports "1" and the next one "0".
 */
package com.alnonia.mobiledissector.collector.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alnonia.mobiledissector.HostTestBase;
import com.alnonia.mobiledissector.json.LaunchCommand;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchProviderTest extends HostTestBase {

    @Test
    public void launchCommandCarriesAppHardwareOsAndCustomFields() throws Exception {
        metaData("1.0").putString("APPVERSION", "2.0");
        metaData("1.0").putString("CHANNEL", "store");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // The property list holds "gold" and an empty string. pl counts both entries, while the
        // empty slot and the unset slots come out as "-".
        ConfigManager.setPropertyList(new ArrayList<>(Arrays.asList("gold", "")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LaunchCommand command = LaunchProvider.generalLaunchCommand(activity);
        assertEquals("launch:entity", command.getString("__type"));
        assertEquals("2.0", command.getString("av"));
        assertEquals("store", command.getString("ch"));
        assertEquals(BasicHelper.generalMD5("356938035643809"), command.getString("di"));
        // The device name goes through BasicHelper.checkParameter with a limit of 64, so the test
        // compares against the same call.
        assertEquals(BasicHelper.checkParameter(Build.MODEL, 64), command.getString("dn"));
        // The rn value joins two numbers with "*"; 320*470 is what this Robolectric setup gives.
        assertEquals("320*470", command.getString("rn"));
        assertEquals(BasicHelper.generalMD5("356938035643809"), command.getString("im"));
        assertEquals("-", command.getString("fa"));
        assertEquals("android " + Build.VERSION.RELEASE, command.getString("os"));
        assertEquals(Locale.getDefault().getLanguage(), command.getString("l"));
        assertEquals(0, command.getInt("ro"));
        assertEquals(2, command.getInt("pl"));
        assertEquals("gold", command.getString("c1"));
        assertEquals("-", command.getString("c2"));
        assertEquals("-", command.getString("c5"));
        // if is stored as a string, not an int. The first build uses up the first-start flag, so
        // the second build gives "0".
        assertEquals("1", command.getString("if"));
        assertEquals("0", LaunchProvider.generalLaunchCommand(activity).getString("if"));
    }

    @Test
    public void lastRecordWrapsTheCacheWithAnEndHeader() throws Exception {
        metaData("1.0").putString("APPKEY", "key");
        // With nothing cached there is nothing to wrap, and the last record is null.
        assertNull(LaunchProvider.generalLastRecord(context));

        new WrapCache(context).addCommandInfo(new JSONObject().put("__type", "event:entity"));
        Record record = LaunchProvider.generalLastRecord(context);
        // This end header has ie = 1, where a plain header from HeaderProvider has 0.
        assertEquals(1, record.getHeader().getInt("ie"));
        assertEquals("key", record.getHeader().getString("ak"));
        assertEquals("event:entity", record.getCommands().getJSONObject(0).getString("__type"));
    }
}
