/*
 * Null-passing wrappers over BasicHelper's hex digest of the UTF-8 bytes: MD5 gives 32 hex
 * characters and SHA-1 gives 40.
 */
package com.alnonia.mobiledissector.util;

/**
 * Identifier hashes. A null input gives null.
 */
public class CommonUtil {
    public static String md5(String value) {
        return value == null ? null : BasicHelper.generalMD5(value);
    }

    public static String SHA1(String value) {
        return value == null ? null : BasicHelper.hash("SHA-1", value);
    }
}
