package com.open.tv_widget3.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values kept on disk under a key, each with an optional age limit. A value older than its limit
 * is dropped when read. Files live in the app's cache directory.
 */
public class DataCache {

	private static DataCache instance = null;

	private final File dir;

	private DataCache(File dir) {
		this.dir = dir;
	}

	public static synchronized DataCache getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			File dir = new File(app.getCacheDir(), "DataCache");
			dir.mkdirs();
			instance = new DataCache(dir);
		}
		return instance;
	}

	/**
	 * Keeps value under key for the given number of seconds. A negative age never expires.
	 */
	public synchronized void put(String key, Serializable value, int seconds) {
		long expiresAt = seconds < 0 ? -1 : System.currentTimeMillis() + seconds * 1000L;
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
			out.writeLong(expiresAt);
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns the value kept under key, or null when there is none or it has expired.
	 */
	public synchronized Object get(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		boolean expired = false;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			long expiresAt = in.readLong();
			if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
				expired = true;
				return null;
			}
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (expired) {
				file.delete();
			}
		}
	}

	private File fileFor(String key) {
		return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}
}
