/*
 * Cuts a string longer than length to its first length characters and appends "...", so "abcdef"
 * with 3 gives "abc...".
 */
package com.meldavel.yunyishengclinic.utils;

public class StringUtils {
    public static String truncate(String original, int length) {
        if(original.length() > length) {
            original = original.substring(0, length) + "...";
        }
        return original;
    }
}
