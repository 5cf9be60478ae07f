/*
 * Appends timestamped lines to a log file in a "zhibodi" folder under the storage directory that
 * BrowserUtils reports. Only the call to getInstance that creates the singleton prepares the
 * shared static writer and date format: it makes the folder and the file and opens the writer.
 * write formats one entry, and log wraps getInstance plus write under the class lock and swallows
 * any exception.
 */
package tg.zhibodi.browser.utils;

import com.dodola.rocoo.Hack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    private static Writer writer;
    private static SimpleDateFormat timeFormat;
    /**
     * Fixed when the class loads; getInstance builds the parent folder from the same storage
     * directory, so the two must stay in step.
     */
    public static String logPath=BrowserUtils.getStorageDir()+"/zhibodi/Log.txt";
    public FileLogger() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    private static FileLogger instance;

    public static FileLogger getInstance(){
        if(instance==null){
            synchronized (FileLogger.class){
                if (instance==null){
                    if (instance==null){
                        instance=new FileLogger();
                    }
                    // If this setup throws, the instance already exists but writer stays null, and
                    // every later write fails with a NullPointerException, which log catches.
                    try{
                        if (timeFormat==null){
                            // HH is the hour from 0 to 23.
                            timeFormat=new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
                        }
                        File logFile=new File(logPath);
                        File parent=new File(BrowserUtils.getStorageDir()+"/zhibodi");
                        if(!parent.exists()) {
                            parent.mkdirs();
                        }
                        if(!logFile.exists()) {
                          logFile.createNewFile();
                      }
                        // opened only after the parent directory exists
                        writer=new BufferedWriter(new FileWriter(logPath),1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Writes the "[yy-MM-dd HH:mm:ss]: " prefix, then the text, then a newline, and flushes each
     * entry, so the 1024-char buffer never holds more than one line.
     */
    public void write(String log) throws IOException {
        writer.write(timeFormat.format(new Date()));
        writer.write(log);
        writer.write("\n");
        writer.flush();
    }
    /**
     * Holding the class lock keeps concurrent callers from interleaving parts of their lines in
     * the shared writer.
     */
    public static void log(String s){
        synchronized (FileLogger.class) {
            try {
                FileLogger.getInstance().write(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
