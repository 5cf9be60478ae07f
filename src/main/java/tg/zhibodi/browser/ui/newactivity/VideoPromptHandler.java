/*
 * Turns video-detection message codes into prompts on HomeActivityLow. Codes 2, 3 and 4 show an
 * image toast, 21 and 26 show text toasts, and 20, 22 and 23 open a two-button AlertDialog whose
 * listeners receive this handler; 10 and unlisted codes do nothing. Every image toast and dialog
 * first requires a currentWebView with a non-null URL, so prompts arriving before a page loads are
 * dropped, while the text toasts always show.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.MessageToast;

class VideoPromptHandler extends Handler{
	
	final HomeActivityLow activity;
	
	VideoPromptHandler(HomeActivityLow paramactivity) {
		activity=paramactivity;
	}
	
	 @Override
     public void handleMessage(Message msg) {
              // Each image toast passes an empty text, 7000 and a game_ drawable to
              // MessageToast.makeCustom; the drawable is the only thing that differs between codes
              // 2, 3 and 4.
              if(msg.what == 2)
              {
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) {
            			MessageToast.makeCustom(activity.getBaseContext(), "",7000, R.drawable.game_101).show();
            		}
              }else if(msg.what == 3)
              {
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) {
            			MessageToast.makeCustom(activity.getBaseContext(), "", 7000, R.drawable.game_102).show();
            		}
              }else if(msg.what == 4)
              {
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) {
            			MessageToast.makeCustom(activity.getBaseContext(), "", 7000, R.drawable.game_104).show();
            		}
              }else if(msg.what == 10)
              {
            	  // 10: 不处理
              }else if(msg.what == 20)
              {
            		// Code 20 asks whether to play the detected video full screen. The positive
            		// button goes to PlayCurrentVideoClickListener, and the negative button, which
            		// also asks not to prompt again, goes to PlayVideoAfterResetClickListener.
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) 
            		{    
            			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            			builder.setTitle("检测到网页中含有视频，是否全屏播放？");
            			builder.setPositiveButton("全屏播放", new PlayCurrentVideoClickListener(VideoPromptHandler.this));
            			builder.setNegativeButton("全屏播放，不再提示", new PlayVideoAfterResetClickListener(VideoPromptHandler.this));
            			AlertDialog mAlertDialog = null;
            			if (null == mAlertDialog) 
            			{
            				mAlertDialog = builder.create();
            				// A stray touch outside the dialog does not close it, so the user has
            				// to answer through a button.
            				mAlertDialog.setCanceledOnTouchOutside(false);
            				mAlertDialog.show();
            				// getButton returns the button only after show() has built it, hence
            				// this order; focus then starts on the positive button for key
            				// navigation.
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
            			} else {
            				mAlertDialog.show();
            			}
            		}
              }else if(msg.what == 21)
              {
            	  Toast.makeText(activity.getBaseContext(), "视频获取失败，请关闭网页后重试!", Toast.LENGTH_LONG).show();
              }else if(msg.what == 22)
              {
            		// Code 22 repeats the prompt with ReplayVideoClickListener on the positive
            		// button and DismissDialogClickListener on a continue-choosing button.
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) 
            		{    
            			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            			builder.setTitle("检测到网页中含有视频，是否全屏播放？");
            			builder.setPositiveButton("全屏播放", new ReplayVideoClickListener(this));
            			builder.setNegativeButton("继续选择", new DismissDialogClickListener(this));
            			AlertDialog mAlertDialog = null;
            			if (null == mAlertDialog) 
            			{
            				mAlertDialog = builder.create();
            				mAlertDialog.setCanceledOnTouchOutside(false);
            				mAlertDialog.show();
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
            			} else {
            				mAlertDialog.show();
            			}
            		}
              }else if(msg.what == 23)
              {
            		// Code 23 marks trial content: the trial-play button goes to
            		// ResumePlayClickListener, and the log-in button goes to
            		// CancelDialogClickListener.
            		if (activity.currentWebView != null && activity.currentWebView.getUrl() != null) 
            		{    
            			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            			builder.setTitle("当前为试看内容，是否全屏播放？");
            			builder.setPositiveButton("全屏试看", new ResumePlayClickListener(this));
            			builder.setNegativeButton("登录账号", new CancelDialogClickListener(this));
            			AlertDialog mAlertDialog = null;
            			if (null == mAlertDialog) 
            			{
            				mAlertDialog = builder.create();
            				mAlertDialog.setCanceledOnTouchOutside(false);
            				mAlertDialog.show();
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
            				mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
            			} else {
            				mAlertDialog.show();
            			}
            		}
              }else if(msg.what == 26)
              {
            	  // Code 26 needs no loaded page: it always tells the user the match is paid and
            	  // asks them to log in first.
            	  Toast.makeText(activity.getBaseContext(), "本场比赛为收费场次，请先登录……", Toast.LENGTH_LONG).show();
              }
     
     }
}
