/*
 * Process-wide settings holder created on the first getInstance() call, with URL fields, an extra
 * parameter and four int slots indexed 0 to 3. The URLs stay null until resetDefaults() fills
 * them.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

public class UpdateConfig {
	private static UpdateConfig instance;
	public String extraParam = "";
	public String dataUrl;
	public String updateUrl;
	public String patchUrl;
	public String logUrl;
	private int slot0 = 0;
	private int slot1 = 0;
	private int slot2 = 0;
	private int slot3 = 0;
	public static UpdateConfig getInstance(){
		if(instance == null){
			synchronized(UpdateConfig.class){
				if(instance == null){
					instance = new UpdateConfig();
				}
			}
		}
		return instance;
		
	}
	public void reset(){
		// Only drops the static reference: the next getInstance() builds a fresh object with null
		// URLs, while callers holding the old one keep using it.
		instance =null; 
	}
	private UpdateConfig(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Indices other than 0 to 3 read as 0, and setSlot ignores them.
	 */
	public int getSlot(int index){
		if(index == 1){
			return slot1;
		}
		if(index == 0){
			return slot0;
		}
		if(index == 2){
			return slot2;
		}
		if(index == 3){
			return slot3;
		}
		return 0;
	}
	public void setSlot(int index,int value){
		if(index == 1){
			slot1 = value;
		}
		if(index == 0){
			slot0 = value;
		}
		if(index == 2){
			slot2 = value;
		}
		if(index == 3){
			slot3 = value;
		}
		return;
	}
	
	public void resetDefaults(){
		dataUrl = "http://service.example/u2/getdata.ashx?";
		logUrl =  "http://service.example/v2/log.ashx";
		updateUrl = "http://service.example/u2/update.ashx?";
		patchUrl = "http://service.example/u2/update.ashx?";
		extraParam = "";
		slot1 = 0;
		slot0 = 0;
		slot2 = 0;
		slot3 = 0;
	}
}
