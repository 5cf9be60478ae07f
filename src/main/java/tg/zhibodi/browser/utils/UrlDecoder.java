/*
 * Decodes "%XX" and "%uXXXX" escapes into single chars and copies all other text unchanged, so "+"
 * stays "+". For example, "a%20b" gives "a b" and "%u0041" gives "A".
 */
package tg.zhibodi.browser.utils;

public class UrlDecoder {
    public static String decodeUrl(String url) {
        StringBuffer sb=new StringBuffer();
        sb.ensureCapacity(url.length());
        int lastPos=0,pos=0;
        char ch;
        // A null url throws at the first length call.
        while (lastPos<url.length()) {
            pos=url.indexOf("%",lastPos);
            if(pos==lastPos) {
                // A "%" too close to the end throws StringIndexOutOfBoundsException, and non-hex
                // digits throw NumberFormatException.
                if(url.charAt(pos+1)=='u') {
                    ch=(char) Integer.parseInt(url.substring(pos+2,pos+6),16);
                    sb.append(ch);
                    lastPos=pos+6;
                } else {
                    ch=(char) Integer.parseInt(url.substring(pos+1,pos+3),16);
                    sb.append(ch);
                    lastPos=pos+3;
                }
            } else {
                if(pos==-1) {
                    sb.append(url.substring(lastPos));
                    lastPos=url.length();
                } else {
                    sb.append(url.substring(lastPos,pos));
                    lastPos=pos;
                }
            }
        }
        return sb.toString();
    }
}
