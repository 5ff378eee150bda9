/*
 * Checks on user-entered text, each trimming before testing.
 */
package com.rsung.dhbplugin.text;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Accepts "5", "5.", ".5" and "-2.5"; rejects "", "." and "1e3".
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A decimal number, with an optional sign.
     */
    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s.trim()).matches();
    }
}
