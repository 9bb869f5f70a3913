package com.alnonia.mobiledissector.configuration;

/**
 * The constant
 */
public interface Constant {
	
	public static final String SDKVERSION = "1.4.0.0";

	public static final String VERSION = "1.3.0.0";
	/**
	 * This is the platform as text. LaunchCommand records the platform separately as the number 2.
	 */
	public static final String SDKTYPE = "Android";

	/**
	 * Tag passed to every TrackerLog call in these files.
	 */
	public static final String LOGTAG = "GSTracker";	
	/**
	 * DEFAULT CONFIG ADDRESS
	 */
	public static final String DEFAULT_CONFIG_ADDRESS = "http://config.analytics.example/";

	/**
	 * DEFAULT BUG REPORT ADDRESS
	 */
	public static final String BUGREPORTADDRESS = "http://bugreport.analytics.example/";

	/**
	 * Configuration file name
	 */
	public static final String ALLRECORD = "allrecord";
	/**
	 * These names label stored state. Renaming one leaves data saved under the old name unread.
	 */
	public static final String COMMANDINFO = "commandinfo";
	public static final String SESSIONID = "sessionid";
	public static final String HEADER = "header";
	public static final String LAUNCHINFO = "launchinfo";
	public static final String UNIQUEID = "uniqueid";
	public static final String SENDNUMBER = "sendnumber";
	public static final String ISSEND = "issend";
	public static final String ISVALUABLE = "isvaluable";
	public static final String PVNUMBER = "pvnumber";

	public static final String LASTEXCEPTION = "lastexception";
	public static final String TRACKEREXCEPTION = "trackerexception";
	public static final String SENDSUCCESSFULTRACKEREXCEPTION = "sendsuccessfultrackerexception";

	/**
	 * Data transmission strategy
	 */
	public static final int POLICY_CACHE = 1;
	public static final int POLICY_INTIME = 2;

	/**
	 * Active period time
	 */
	public static final int SESSION_DURATION = 180;
	/**
	 * Active period PV number
	 */
	public static final int PV_NUMBER = 5;
	/**
	 * YES;
	 */
	public static final int TRUE = 1;
	/**
	 * NO
	 */
	public static final int FALSE = 0;
	/**
	 * No camera
	 */
	public static final int CAMERA_NONE = 1;
	/**
	 * Only rear camera
	 */
	public static final int CAMERA_REAR = 2;
	/**
	 * Only front camera
	 */
	public static final int CAMERA_FRONT = 3;
	/**
	 * Both rear and front cameras
	 */
	public static final int CAMERA_REARANDFRONT = 4;
	/**
	 * Maximum cache size
	 */
	public static final int MAXCACHESIZE = 500 * 1024;
	/**
	 * cache out date in seconds
	 */
	public static final long CACHETIMEOUT = 30l * 24l * 60l * 60l;

	//Log Level
	public static final String FATAL = "FATAL";
	public static final String ERROR = "ERROR";
	public static final String WARNING = "WARNING";
	public static final String DEBUG = "DEBUG";

	/**
	 * session timeout
	 */
	public static final int SESSIONTIMEOUT=30*60;

	/**
	 * MAXCOMMANDS
	 */
	public static final int MAXCOMMANDS = 256;

	/**
	 * Fixed identifiers. Changing them makes values stored under the old keys unreachable.
	 */
	public static final String IDENTITY = "com.alnonia";

	public static final String CookieIDKey = "TRACKER_CookieIDKey";
	
}
