/*
 * Reports download speed as the change in TrafficStats total received bytes since the previous
 * call. The result is a per-second rate only when calls come about once a second, as the message
 * 15 loop does. lastRxBytes is static, so all callers share one baseline.
 */
package tg.zhibodi.browser.player;

import android.net.TrafficStats;

import com.dodola.rocoo.Hack;

public class NetworkSpeed {
    private static int unsetValue = -1;
    private static long lastRxBytes = unsetValue;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getNetworkSpeed() {
    	 String netSpeed = "-1B/s";
         try {
             long txBytes = TrafficStats.getTotalRxBytes();
             // The first call, or the first after a failure, sets the baseline to the current
             // total, so it reports "0B/s".
             if (lastRxBytes == unsetValue) {
                 lastRxBytes = txBytes;
             }
             long diff = txBytes - lastRxBytes;
             lastRxBytes = txBytes;
             // Units use integer division: 1536 gives "1K/s" and 3,000,000 gives "2M/s".
             if (diff < 1024) {
                 netSpeed = diff + "B/s";
             }
             if (diff >= 1024 && diff < 1048576) {
                 netSpeed = (diff / 1024) + "K/s";
             }
             if (diff >= 1048576) {
                 netSpeed = (diff / 1048576) + "M/s";
             }
         } catch (NoClassDefFoundError e) {
             // A failure resets the baseline and returns an empty string, so the speed views show
             // nothing for that tick.
             lastRxBytes = unsetValue;
             e.printStackTrace();
             netSpeed = "";
         } catch (Exception e2) {
             lastRxBytes = unsetValue;
             e2.printStackTrace();
             netSpeed = "";
         }
         return netSpeed;
    }
    
}
