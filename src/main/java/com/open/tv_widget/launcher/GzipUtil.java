/*
 * Decompresses a GZIP stream into an output stream in 1 KB chunks.
 */
package com.open.tv_widget.launcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public abstract class GzipUtil {
	
	
	/**
	 * GZIP 解压
	 * @param in 输入流
	 * @param out 输出流
	 * @throws IOException 
	 */
	public static void gunzip(InputStream in, OutputStream out) throws IOException{

		// The constructor reads the GZIP header, so malformed input throws here, before copying
		// starts.
		GZIPInputStream gzip = new GZIPInputStream(in);

        byte[] buffer = new byte[1024];
        
        int len = 0;
        try {
            while(( len = gzip.read(buffer, 0, buffer.length)) != -1){
                out.write(buffer, 0, len);
            }
        } finally {
            // Closing the gzip stream also closes in; out is left open for the caller.
            gzip.close();
        }
	}
}
