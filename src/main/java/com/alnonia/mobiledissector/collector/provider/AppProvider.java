/*
 * Reads app-level facts from the manifest and preferences. GetAppInfo fills an AppInfo with a
 * version and a channel, falling back on getAppVersionName for the installed version name.
 * isFirstStart reports whether the app has launched before, writing a marker into
 * SharedPreferences on the first call. Absent values are replaced with "-" where the code detects
 * them.
 */
package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.entity.AppInfo;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.ConfigManager;
import com.alnonia.mobiledissector.util.SharedPreferencedUtil;

public class AppProvider {
    public static AppInfo GetAppInfo(Context context){
        AppInfo appInfo = new AppInfo();
        try{
            // GET_META_DATA is required; without it metaData comes back null and the reads below
            // throw.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String strBundle;
            // A manifest version of "-", in any letter case, counts as not set, so the installed
            // versionName is used instead. Any metadata type is accepted because the value goes
            // through toString.
            if(bundle.get(ConfigManager.APPVERSION)!=null&&(strBundle=bundle.get(ConfigManager.APPVERSION).toString())!=null&&!strBundle.equalsIgnoreCase("-")){
                appInfo.setAppVersion(strBundle);
            }else{
                appInfo.setAppVersion(getAppVersionName(context));
            }

            // getString returns null both when the key is absent and when the value is not a
            // string, so a numeric channel also becomes "-".
            if((strBundle = bundle.getString(ConfigManager.CHANNEL))!=null){
                appInfo.setChannel(strBundle);
            }else {
                appInfo.setChannel("-");
            }
        }catch (PackageManager.NameNotFoundException e){
            ExceptionSender exSender = new ExceptionSender(context);
            exSender.handleError("Failed to get AppInfo, NameNotFound: " + e.getLocalizedMessage(), Constant.ERROR, e, context);
        }catch (NullPointerException e) {
            ExceptionSender exSender = new ExceptionSender(context);
            exSender.handleError("Failed to get AppInfo, NullPointer: " + e.getLocalizedMessage(), Constant.ERROR, e, context);
        }
        return appInfo;
    }

    public static String getAppVersionName(Context context) {
        String appVersionName = "-";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            appVersionName = packInfo.versionName;
            // A null or empty versionName is normalised to "-", and any exception keeps the "-"
            // default.
            if(appVersionName==null||appVersionName.length()<=0){
                appVersionName = "-";
            }
        } catch (Exception ignored) {

        }
        return appVersionName;
    }

    public static boolean isFirstStart(Context context){
        String exist = SharedPreferencedUtil.getString(context, "com.alnonia.mobiledissector.firstStart", "firstStart");
        // A missing marker means first launch. The marker is written at once, so only the first
        // call returns true while it stays stored.
        if (exist==null || exist==""){
            SharedPreferencedUtil.putString(context, "com.alnonia.mobiledissector.firstStart", "firstStart", "started");
            return true;
        }else{
            return false;
        }
    }
}
