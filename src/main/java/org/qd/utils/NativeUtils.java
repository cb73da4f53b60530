/*
 * Reports a fixed app store channel ID held in a public static field.
 */
package org.qd.utils;

public class NativeUtils {
    public static String CHANNEL = "mi";

    public static String getAppStoreChannelID() {
        return CHANNEL;
    }
}
