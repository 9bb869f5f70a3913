/*
 * Gathers a snapshot of the device's operating system and connection state into an OSInfo:
 * getOSInfo calls each private helper once and stores what it returns. The helpers read the build
 * fields, the default locale and time zone, the telephony and connectivity services, a system
 * property through a getprop process, and RootTool. The timezone, carrier and network helpers
 * catch any exception and fall back to a placeholder such as "-", "08" or "NOTAVAILABLE" instead
 * of throwing.
 */
package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.entity.OSInfo;
import com.alnonia.mobiledissector.util.RootTool;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.TimeZone;

public class OSProvider {
	@SuppressWarnings("deprecation")
	public static OSInfo getOSInfo(Context activity) {
		OSInfo osInfo = new OSInfo();

			osInfo.setOSName("android " + Build.VERSION.RELEASE);
			osInfo.setModName(getModName(activity));
			osInfo.setLanguage(Locale.getDefault().getLanguage());
			osInfo.setTimezone(getTimezone());
			osInfo.setCarrier(getCarrier(activity));
			osInfo.setAccessType(getNetwork(activity));
			osInfo.setIsRoot(isRoot());

		return osInfo;
	}

	private static String getTimezone() {
		TimeZone tz = TimeZone.getDefault();
		String gmt = TimeZone.getTimeZone(tz.getID()).getDisplayName(false,TimeZone.SHORT);
		String timezone = "-";
		try {
			// Works on the zone's short standard-time name: for "GMT+05:30" the '+' sits at index
			// 3 and substring(4, 6) gives "05" without a sign, while "GMT-08:00" gives "-08"
			// because the '-' is kept; fewer than two digits after the sign makes substring throw.
			if (gmt.contains("+")) {
				int index = gmt.indexOf('+');
				timezone = gmt.substring(index + 1, index + 3);
			} else if (gmt.contains("-")) {
				int index = gmt.indexOf('-');
				timezone = gmt.substring(index, index + 3);
			} else {
				// A name with no sign, such as "UTC" or "PST", is read from the zone's offset.
				int hours = tz.getRawOffset() / 3600000;
				// E.g. a raw offset of -18000000 ms gives hours -5 and "-05"; integer division
				// drops half-hour parts, so 19800000 ms gives "05".
				timezone = (hours < 0 ? "-" : "") + String.format(Locale.US, "%02d", Math.abs(hours));
			}
		} catch (Exception e) {
			// A name that cannot be sliced this way yields "08".
			timezone = "08";
		}
		return timezone;
	}

	private static String getModName(Context activity) {
		String propName = "ro.modversion";
		String modName = null;
		BufferedReader input = null;
		try {
			// Takes the first line getprop prints for the property; no output or an empty line
			// falls back to Build.DISPLAY in the return below.
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			modName = input.readLine();
			input.close();
			p.destroy();
		} catch (IOException ex) {
			// An I/O failure returns null rather than the Build.DISPLAY fallback.
			TrackerLog.e(Constant.LOGTAG, ex.getLocalizedMessage());
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					TrackerLog.e(Constant.LOGTAG, e.getLocalizedMessage());
				}
			}
		}
		return (modName == null || modName.length() == 0) ? Build.DISPLAY : modName;
	}

	private static String getCarrier(Context activity) {
		String carrier = "-";
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// On CDMA phones the operator name is not read and the carrier stays "-".
			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA){
				carrier = tm.getNetworkOperatorName();
			}
			// An empty operator name becomes "-", so callers see one placeholder for both cases.
			if (carrier.equals("")) {
				carrier = "-";
			}
		} catch (Exception e) {

		}
		return carrier;
	}

	private static String getNetwork(Context activity) {
		String networkType = "NOTAVAILABLE";
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			// With no active network, or one that is not available, returns "NOTAVAILABLE" at once
			// without asking telephony.
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				networkType = mNetworkInfo.getTypeName();
			} else {
				networkType = "NOTAVAILABLE";
				return networkType;
			}
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Type names are compared case-insensitively; mobile links are refined by radio
			// technology, e.g. HSDPA becomes "WCDMA" and EDGE becomes "GPRS", and any technology
			// not listed, such as LTE, becomes "CELLNETWORK".
			if (networkType.toLowerCase().trim().equals("mobile")) {
				int type = tm.getNetworkType();
				switch (type) {
					case TelephonyManager.NETWORK_TYPE_CDMA:
						networkType = "CDMA";
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						networkType = "CDMA2000";
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
						networkType = "GPRS";
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						networkType = "GPRS";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						networkType = "CDMA2000";
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						networkType = "CDMA2000";
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						networkType = "WCDMA";
						break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						networkType = "WCDMA";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
						networkType = "WCDMA";
						break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						networkType = "WCDMA";
						break;
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					default:
						networkType = "CELLNETWORK";
						break;
				}
			} else if (networkType.toLowerCase().trim().equals("wifi")) {
				networkType = "WIFI";
			}else{
				// Any other connected type, such as ethernet, is also reported as "CELLNETWORK".
				networkType = "CELLNETWORK";
			}
		} catch (Exception e) {
		}
		return networkType;
	}

	private static int isRoot(){
		RootTool rt = new RootTool();
		// Maps RootTool's answer onto Constant.TRUE (1) or Constant.FALSE (0), the int form
		// OSInfo.setIsRoot takes.
		return rt.isDeviceRooted()?Constant.TRUE:Constant.FALSE;
	}
}
