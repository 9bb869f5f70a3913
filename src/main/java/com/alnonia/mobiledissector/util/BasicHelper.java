/*
 * Static helpers shared by the JSON commands and the identifier code: a hex digest, a length guard
 * for string fields, and a second-precision date text with its parser.
 */
package com.alnonia.mobiledissector.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hashing, field checks and the date format of the sent JSON.
 */
public class BasicHelper {
    /**
     * Both format and parse use the device's default time zone; Locale.US keeps the digits ASCII.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 32 lowercase hex digits of MD5 over the UTF-8 bytes.
     */
    public static String generalMD5(String value) {
        return hash("MD5", value);
    }

    /**
     * Package-private so that CommonUtil can choose the algorithm; an unknown algorithm name
     * becomes an IllegalStateException.
     */
    static String hash(String algorithm, String value) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so the byte 0x0a gives "0a" and a 16-byte MD5
                // digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-1, so only other algorithm names reach
            // this line.
            throw new IllegalStateException(e);
        }
    }

    /**
     * "-" for a null or empty value, the first size characters of a longer one, else the value.
     */
    public static String checkParameter(String value, int size) {
        if (value == null || value.length() == 0) {
            return "-";
        }
        // Cuts by UTF-16 chars, not bytes: "abcdef" with a size of 4 gives "abcd".
        return value.length() > size ? value.substring(0, size) : value;
    }

    public static String dateTimeFormat(Date date) {
        // A new SimpleDateFormat is made on each call because a shared instance is not
        // thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * Reads dateTimeFormat's pattern back; null where the text does not parse.
     */
    public static Date stringToDate(String str) {
        try {
            // parse(String) stops at the end of a match, so text with extra characters after the
            // pattern still parses.
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
