/*
 * Small helpers: a blank-string test, and an MD5 of a file's bytes that toHex renders as uppercase
 * hex. There are also three public tag strings.
 */
package tg.zhibodi.browser.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static String entertainmentTag = "entertainments";
    public static String sportTag = "sport";
    public static String showTag = "showtag";
    /**
     * True for null, empty, whitespace-only, or the literal "null": "  " and "null" give true,
     * while "NULL" gives false.
     */
    public static boolean isEmptyString(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) || value != null && "".equals(value.trim());
    }

    /**
     * Each byte becomes two uppercase hex chars, high nibble first. Masking with 0xf0 before the
     * unsigned shift keeps negative bytes in range: byte -1 (0xFF) becomes "FF", and a 16-byte MD5
     * becomes 32 chars.
     */
    private static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            r.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            r.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return r.toString();
    }

    /**
     * Returns "" for a null path and null when the file cannot be read.
     */
    public static String md5OfFile(String filepath) {
        if (filepath == null) {
            return "";
        }
        String md5Value = null;
        // The 1024 first sets the buffer size, and the same variable then holds each read count.
        int cnt = 1024;
        InputStream is = null;
        byte[] bs = new byte[cnt];
        // The outer catch covers a failed open and the inner one covers digest or read errors;
        // both print "error" and leave md5Value null.
        try {
            is = new FileInputStream(filepath);
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // Ends at -1 (end of stream); read only returns 0 for a zero-length buffer, which
                // this one is not.
                while ((cnt = is.read(bs)) > 0) {
                    digest.update(bs, 0, cnt);
                }
                md5Value = toHex(digest.digest());
            } catch (Exception e) {
                System.out.println("error");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("error");
        }
        return md5Value;
    }
}
