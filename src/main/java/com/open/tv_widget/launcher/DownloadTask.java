/*
 * Downloads the file at owner.patchUrl over HTTP into the updatePatch folder under zhibodi in the
 * storage dir, named by PatchUpdater.patchCacheName. Progress goes back through owner.status and
 * owner.handler: message 1 after each read, 2 when the stream ends, and 3 when an exception's
 * message contains "No space". Any other failure is only printed, with no message sent. The
 * finally block closes both streams again quietly and disconnects.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;
import tg.zhibodi.browser.utils.BrowserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable{
	final PatchUpdater owner;
	DownloadTask(PatchUpdater o){
		this.owner = o;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void run(){
		HttpURLConnection conn = null;
    	InputStream in = null;
    	FileOutputStream out = null;
    	try{
    		// This system property applies to every connection in the process, not only this one.
    		System.setProperty("http.keepAlive", "false");
    		URL fileUrl = new URL(owner.patchUrl);
    		conn = (HttpURLConnection) fileUrl.openConnection();
    		conn.connect();
    		int contentLength = conn.getContentLength();
    		in = conn.getInputStream();
    		File zhibodiFileDir = new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/");
    		boolean isDirExist = zhibodiFileDir.exists();
    		if(!isDirExist){
     		   isDirExist = zhibodiFileDir.mkdirs();
     		}
    		File file = new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/",PatchUpdater.patchCacheName);
    		file.exists();
    		
    		if(isDirExist==false){
     		   file.mkdir();
     		}
    		out = new FileOutputStream(file);
    		byte [] buffer = new byte[1024];
    		int rc;
    		int total = 0;
    		for(;;){
    			rc = in.read(buffer);
    			if(rc>0) total+=rc;
    			// The percentage is kept as an int, e.g. 512 of 2048 bytes gives 25. When the
    			// server reports no length (-1), status is left unchanged.
    			if(contentLength>0) owner.status = (int)((float)total/contentLength*100.0f);
    			owner.handler.sendEmptyMessage(1);
    			// A read of -1 marks the end, so message 1 is also sent for that last read, just
    			// before message 2.
    			if(rc>0){
    				out.write(buffer, 0, rc);
    			}else{
    				owner.handler.sendEmptyMessage(2);
    				break;
    			}
    		}
    		out.close();
    		in.close();
    		return;
    	}catch(Exception e){
    		e.printStackTrace();
    		if(e.getMessage()!=null && e.getMessage().contains("No space")){
    			owner.handler.sendEmptyMessage(3);
    		}
    	}finally{
    		FileUtil.closeQuietly(out);
    		FileUtil.closeQuietly(in);
    		if(conn!=null){conn.disconnect();}
    	}
	}
}
