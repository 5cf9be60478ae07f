/*
 * Small file helpers around the zhibodi folder in the storage dir. They read a file as text line
 * by line, write text into a file that is created along with its folder when missing, and close
 * streams without throwing.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;
import tg.zhibodi.browser.utils.BrowserUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	private static String folderSuffix = "/zhibodi/";

	/** Closes c if there is one; a failure to close is ignored. */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getAppDir(){
    	String appdir = BrowserUtils.getStorageDir()+folderSuffix;
    	return appdir;
    }

	/**
	 * Each line is appended with "\n", so every line end becomes \n and a final one is added:
	 * "a\r\nb" gives "a\nb\n". An empty file adds nothing, and bytes are read in the platform
	 * default charset.
	 */
	public static void readLinesInto(StringBuffer buffer,String filename) throws IOException{
		InputStream ins = new FileInputStream(filename);
		try {
		BufferedReader br = new BufferedReader(new InputStreamReader(ins));
		String line = null;
		line = br.readLine();
		while(line != null){
			buffer.append(line);
			buffer.append("\n");
			line = br.readLine();
		}
		br.close();
		} finally {
		ins.close();
		}
	}
	public static String readFile(String filename) throws IOException{
		StringBuffer buffer = new StringBuffer(); 
		readLinesInto(buffer,filename);
		return buffer.toString();
	}
	/**
	 * Overwrites any existing file rather than appending, and writes the content's bytes in the
	 * platform default charset.
	 */
	public static void writeFile(String content,String filename,String dir) throws IOException{
		File destDir = new File(dir);
	      if (!destDir.exists()) {
	          destDir.mkdirs();
	      }
		File file = new File(dir,filename);
		if(file.exists() == false){
			file.createNewFile();
		}
		BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
		try {
		stream.write(content.toString().getBytes());
		stream.flush();
		} finally {
		stream.close();
		}
	}
}
