/*
 * Produces the signing pair sent as x-code and x-header. refreshToken draws a 12-char random base,
 * takes the current time, picks a random offset and derives a 5-char salt from the base. The token
 * is a double MD5 over base, time and salt, and the header carries the base, the offset encoded as
 * one letter, and the time. Both values live in public static fields that each call overwrites.
 */
package com.open.tv_widget.launcher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class RequestSigner {
    private static String ALPHABET = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0";//随机字符集
    public static String token = "",
            header = "";
    private static final SecureRandom RANDOM = new SecureRandom();

    // MD5 摘要，返回十六进制字符串
    private static String md5(String s) throws UnsupportedEncodingException {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        byte[] strByte = msgDigest.digest(s.getBytes("UTF-8"));

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < strByte.length; i++) {
            int v = strByte[i] & 0xFF;
            // Pads single-digit bytes, so 0x0a becomes "0a" and each byte gives two hex chars.
            if (v < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(v));
        }
        String userid_MD5 = buf.toString();
        return userid_MD5;
    }

    private static String randomString(int len) {
        StringBuffer b = new StringBuffer();
        int count = 0;
        while (count < len) {
            // nextInt(length - 1) picks indices 0 to length - 2, so the last character is never
            // drawn.
            int next = RANDOM.nextInt(ALPHABET.length() - 1);
            b.append(ALPHABET.charAt(next));
            count++;
        }
        return b.toString();
    }

    /**
     * Takes len characters starting at offset and wraps once past the end; for a 12-char base,
     * offset 9 and len 5 yield chars 9, 10, 11, 0, 1.
     */
    private static String rotate(String s, int offset, int len) {
        StringBuffer b = new StringBuffer();
        int count = 0;
        int slen = s.length();
        while (count < len) {
            if (slen > offset) {
                b.append(s.charAt(offset));
            } else {
                b.append(s.charAt(offset - slen));
            }
            offset++;
            count++;
        }
        return b.toString();
    }

    // 生成请求头 x-code 与 x-header 的签名
    public static void refreshToken() {
        String base = randomString(12);//随机字符串
        long ts = System.currentTimeMillis();
        // Offset 0 to 11, used both for the salt and, as a letter, in the header.
        int randomnum = RANDOM.nextInt(base.length());
        String salt = rotate(base, randomnum, 5);
        String sign = "";
        try {
            // Upper-cases the inner hash and drops its first two chars, appends the lower-cased
            // salt, then hashes again.
            sign = md5(md5(base + ts).toUpperCase().substring(2) + salt.toLowerCase()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        token = sign;
        // Inserts the letter 'e' plus the offset at index 2, so offset 0 gives 'e' and 11 gives
        // 'p'; base "abcdefghijkl" at offset 3 and time 1000 becomes "abhcdefghijkl_1000".
        header = new StringBuffer(base).insert(2, (char) (randomnum + 'e')).append("_").append((Long.toString(ts))).toString();
    }
}
