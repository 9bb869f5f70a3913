/*
 * Builds the JSON object for one launch event, storing device, OS, identifier, app and custom
 * values under short keys. The no-argument constructor tags it with "__type" "launch:entity", the
 * tag CommandInfo and Record search for, and fills defaults; the string constructor reparses an
 * existing command as is. Each string setter passes its value and a length limit to
 * BasicHelper.checkParameter and stores the result, while int setters store the value given.
 * Setters may be called in any order, and calling one again overwrites its key.
 */
package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record the detailed information of the device and operating system
 */
public class LaunchCommand extends JSONObject {

	public LaunchCommand() {
		super();
		// Stamps "lda" with the creation time and starts "jb" and "pr" at Constant.FALSE (0); a
		// put failure is only logged, leaving an object that may lack these keys.
		try {
			put("__type", "launch:entity");
			put("lda", BasicHelper.dateTimeFormat(new Date()));
			put("pl", 2); // platform
			put("jb", Constant.FALSE);
			put("pr", Constant.FALSE);
		} catch (JSONException e) {
			TrackerLog.e(Constant.LOGTAG , e.getMessage());
		}
	}

	public LaunchCommand(String string) throws JSONException {
		super(string);
	}
	
	public void setDeviceId(String deviceId) throws JSONException{
		put("di", BasicHelper.checkParameter(deviceId, 32));
	}
	
	public void setDeviceName (String deviceName) throws JSONException{
		put("dn", BasicHelper.checkParameter(deviceName, 64));
	}
	
	public void setManufacturer (String manufacturer) throws JSONException{
		put("mr", BasicHelper.checkParameter(manufacturer, 64));
	}
	
	public void setResolution (String resolution) throws JSONException{
		put("rn",BasicHelper.checkParameter(resolution, 10));
	}
	
	public void setGyroscope(int hasGyroscope) throws JSONException{
		put("gy", hasGyroscope);
	}
	
	public void setAccelerometer (int hasAccelerometer) throws JSONException{
		put("ha", hasAccelerometer);
	}
	
	public void setCompass(int hasCompass) throws JSONException{
		put("co", hasCompass);
	}
	
	public void setGPS(int hasGPS) throws JSONException{
		put("gps", hasGPS);
	}
	
	public void setCamera(int cameraType) throws JSONException{
		put("ca", cameraType);
	}
	
	public void setOSName (String osName) throws JSONException{
		put("os", BasicHelper.checkParameter(osName, 32));
	}
	
	public void setModName (String modName) throws JSONException{
		put("md", BasicHelper.checkParameter(modName, 64));
	}
		
	public void setAccess (String access) throws JSONException{
		put("ac", BasicHelper.checkParameter(access, 16));
	}
	public void setIsRoot(int isRoot) throws JSONException{
		put("ro",isRoot);
	}

	public void setAppVersion(String appVersion) throws JSONException{
		put("av", BasicHelper.checkParameter(appVersion, 32));
	}
	
	public void setChannel(String channel) throws JSONException{
		put("ch", BasicHelper.checkParameter(channel, 64));
	}
	
	public void setCarrier (String carrier) throws JSONException{
		put("cr", BasicHelper.checkParameter(carrier, 32));
	}
	
	public void setLanguage(String language) throws JSONException{
		put("l", BasicHelper.checkParameter(language,16));
	}
	
	public void setTimezone(String timezone) throws JSONException{
		// The limit of 3 fits what OSProvider's timezone helper yields, such as "05" or "-08".
		put("tz", BasicHelper.checkParameter(timezone, 3));
	}

	public void setCustomParameter(ArrayList<String> array) throws JSONException{
		if(array == null){//current custom params is null, reset all of them to "-"
			for(int i=1; i <= 5; i++){
				put("c"+i, "-");
			}
			return;
		}
		// Fills c1..c5 from the list in order and pads the rest with "-": a two-item list sets c1
		// and c2 and gives c3, c4 and c5 "-", and items past the fifth are ignored, so all five
		// keys are set on each successful call.
		int i=1;
		for(; i <= 5 && i <= array.size(); i++){
			put("c"+i, BasicHelper.checkParameter(array.get(i-1), 64));
		}
		for(; i <= 5; i++){
			put("c"+i, "-");
		}
	}
	
	public void setSendDate(Date date) throws JSONException{
		put("sda", BasicHelper.dateTimeFormat(date));
	}
	
	/**
	 * Record reads this date back through getOccurDate to decide whether a cached record has
	 * expired.
	 */
	public void setOccurDate(Date date) throws JSONException{
		put("da", BasicHelper.dateTimeFormat(date));
	}
	/**
	 * getString throws JSONException when "da" was never set, so this fails rather than returning
	 * null.
	 */
	public Date getOccurDate() throws JSONException{
		return BasicHelper.stringToDate(getString("da"));
	}

	public void setIF(String IF) throws JSONException{
		put("if", BasicHelper.checkParameter(IF,1));
	}

	public void setIMEI(String imei) throws JSONException{
		put("im", BasicHelper.checkParameter(imei, 32));
	}

	public void setAndroid(String androidID) throws JSONException{
		put("ai", BasicHelper.checkParameter(androidID, 32));
	}

	public void setMac(String mac) throws JSONException{
		put("mac", BasicHelper.checkParameter(mac, 32));
	}

	public void setUDID(String udid) throws JSONException{
		put("ui", BasicHelper.checkParameter(udid, 32));
	}

	public void setIDFA(String idfa) throws JSONException{
		put("fa", BasicHelper.checkParameter(idfa, 32));
	}
}
