/*
 * Builds the launch command and the closing record. generalLaunchCommand gathers app, hardware and
 * OS facts from AppProvider, HardwareProvider and OSProvider into one LaunchCommand stamped with
 * the current time. generalLastRecord wraps the commands read from the WrapCache with a header
 * marked as the end. Both handle their own errors, so callers get a possibly incomplete object
 * rather than an exception, except that generalLastRecord returns null when the cache yields no
 * commands.
 */
package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.entity.AppInfo;
import com.alnonia.mobiledissector.entity.HardwareInfo;
import com.alnonia.mobiledissector.entity.OSInfo;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.json.LaunchCommand;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.ConfigManager;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.util.Date;

import org.json.JSONException;

public class LaunchProvider {
    public static LaunchCommand generalLaunchCommand(Context context) {
        LaunchCommand command = new LaunchCommand();
        try {
            // A failure caught inside AppProvider or HardwareProvider still lets the copying below
            // run with whatever fields they set.
            AppInfo appInfo = AppProvider.GetAppInfo(context);
            command.setAppVersion(appInfo.getAppVersion());
            command.setChannel(appInfo.getChannel());

            HardwareInfo hardwareInfo = HardwareProvider.getHardwareInfo(context);
            command.setDeviceId(hardwareInfo.getDeviceId());
            command.setDeviceName(hardwareInfo.getDeviceName());
            command.setManufacturer(hardwareInfo.getManufacturer());
            command.setResolution(hardwareInfo.getResolution());
            command.setAccelerometer(hardwareInfo.getHasAccelerometer());
            command.setGPS(hardwareInfo.getHasGPS());
            command.setCompass(hardwareInfo.getHasCompass());
            command.setGyroscope(hardwareInfo.getHasGyroscope());
            command.setCamera(hardwareInfo.getCameraType());
            // isFirstStart writes its marker, so only the first launch command built gets IF "1";
            // later calls report "0".
            command.setIF(AppProvider.isFirstStart(context)? "1":"0");
            command.setIMEI(hardwareInfo.getIMEI());
            command.setAndroid(hardwareInfo.getAndroid());
            command.setMac(hardwareInfo.getMac());
            command.setIDFA(hardwareInfo.getIDFA());

            OSInfo osInfo = OSProvider.getOSInfo(context);
            command.setOSName(osInfo.getOSName());
            command.setModName(osInfo.getModName());
            command.setAccess(osInfo.getAccessType());
            command.setTimezone(osInfo.getTimezone());
            command.setLanguage(osInfo.getLanguage());
            command.setCarrier(osInfo.getCarrier());
            command.setIsRoot(osInfo.getIsRoot());

            // The occur date is the moment this command is built.
            command.setOccurDate(new Date());
            // Attaches whatever property list ConfigManager holds at this moment.
            command.setCustomParameter(ConfigManager.getPropertyList());

        } catch (Exception ex) {
        	ExceptionSender exSender = new ExceptionSender(context);
        	exSender.handleError("Exception in generalLaunchCommand"+ex.getLocalizedMessage(), Constant.ERROR, ex, context);
        }
        return command;
    }

    public static Record generalLastRecord(Context activity) {
        WrapCache cache = new WrapCache(activity);
        CommandInfo commands = cache.readCommandInfo();

        // With no stored commands there is no closing record, and callers get null.
        if (commands == null) {
            return null;
        }
        Record record = new Record();
        try {
            Header header = HeaderProvider.getHeader(activity);
            // Overrides the FALSE set by HeaderProvider, so this record is marked as the last one.
            header.setIsEnd(Constant.TRUE);
            record.setHeader(header);
            record.setCommands(commands);
        } catch (JSONException ex) {
            TrackerLog.e(Constant.LOGTAG, ex.getLocalizedMessage());
        }
        return record;
    }
}
