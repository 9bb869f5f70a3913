/*
 * Builds a Record from the current header and all cached commands, posts its JSON to the
 * collection address, and then updates the cache according to the outcome. The post is
 * synchronous, so send blocks its caller for the whole network round trip.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

import com.alnonia.mobiledissector.collector.provider.HeaderProvider;
import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.json.CommandInfo;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.ConfigManager;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends the cached commands as one record to the collection address.
 */
public class RecordSender {
    private Context _context;

    public RecordSender(Context context) {
        this._context = context;
    }

    /**
     * An empty cache sends nothing, and an expired record is dropped unsent. After a 2xx answer
     * the cache is emptied and the send number goes up by one; a failure leaves the cache as it
     * was.
     */
    public void send() {
        WrapCache cache = new WrapCache(_context);
        CommandInfo commands = cache.readCommandInfo();
        // readCommandInfo maps both a missing array and an empty one to null.
        if (commands == null) {
            return;
        }
        Record record = new Record();
        record.setHeader(HeaderProvider.getHeader(_context));
        record.setCommands(commands);
        try {
            // When the record has expired, the commands are thrown away and the send number stays
            // the same.
            if (record.isExpired()) {
                cache.clearCommandInfo();
                return;
            }
            // The send time is stamped after the expiry test and just before posting.
            record.setRecordSendTime();
            HttpPoster.post(ConfigManager.getCollectAddress(), record.recordToJSON());
            cache.clearCommandInfo();
            cache.addSendNumber();
        } catch (JSONException | IOException e) {
            TrackerLog.e(Constant.LOGTAG, "Record not sent: " + e.getLocalizedMessage());
        }
    }
}
