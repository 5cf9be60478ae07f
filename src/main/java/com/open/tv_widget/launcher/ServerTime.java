/*
 * Keeps the difference between a server's HTTP Date header and the local clock, so that
 * currentTimeString reports time aligned to the server. Either sync method updates the shared
 * offset, and currentTimeString reads it.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ServerTime  { 
	private static long offset = 0;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	 
	public static void syncFromConnection(HttpURLConnection connection){ 
		if (null==connection){ 
			return; 
		}		
 
		String dateStr = connection.getHeaderField("Date"); 
		if (null==dateStr || ""==dateStr){ 
			return; 
		}		
 
		try { 
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
			TimeZone mTimeZone =TimeZone.getTimeZone("GMT+8");
			// Sets the default time zone for the whole process to GMT+8, which also makes
			// currentTimeString format its output in that zone.
			TimeZone.setDefault(mTimeZone);
			Date date = sdf.parse(dateStr);			
			// The offset is positive when the server is ahead: a server time of 12:00:05 against a
			// local 12:00:00 gives 5000, which currentTimeString adds back.
			offset = date.getTime() - System.currentTimeMillis(); 
		} catch (ParseException e) {
			// A header that can't be parsed leaves the previous offset in place, or 0 if no sync
			// has ever succeeded.
			e.printStackTrace();  
		} 
	} 
	
	public static void syncFromDate(String dateStr){ 
		if (null==dateStr || ""==dateStr){ 
			return; 
		}		
 
		try { 
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
			TimeZone mTimeZone =TimeZone.getTimeZone("GMT+8");
			TimeZone.setDefault(mTimeZone);
			Date date = sdf.parse(dateStr);			
			offset = date.getTime() - System.currentTimeMillis(); 
		} catch (ParseException e) {
			e.printStackTrace();  
		} 
	} 
	
	public static String currentTimeString(){
		long t = System.currentTimeMillis()+offset;
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}
}
