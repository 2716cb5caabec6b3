package com.normerix.froagriculture_ysd.util;

import java.util.regex.Pattern;

/**
 * Checks the addresses typed into the settings page and the camera dialog.
 */
public class RegExpValidatorUtils {
    private static final String NUM = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    private static final Pattern IP = Pattern.compile("(" + NUM + "\\.){3}" + NUM);

    /**
     * true for a dotted IPv4 address of four numbers 0 to 255, such as 192.168.0.25.
     */
    public static boolean isIP(String str) {
        return IP.matcher(str).matches();
    }
}
