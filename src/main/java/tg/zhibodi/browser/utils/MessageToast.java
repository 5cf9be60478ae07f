/*
 * Shows a text message as a toast-type window added straight through the WindowManager, with its
 * own duration. makeText or makeCustom builds a view tree into pendingView. show posts ShowTask
 * now and HideTask after the duration on one Handler, and those call showView and hideView to add
 * and remove the view while shownView tracks what is attached. Because the Handler binds to the
 * constructing thread's Looper, construction must happen on a Looper thread, and the add/remove
 * work then runs on that thread.
 */
package tg.zhibodi.browser.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tg.zhibodi.browser.R;

/**
 *
 *簡単なtoastの実装
 */
public class MessageToast
{
    private final WindowManager.LayoutParams layoutParams;
    private final Handler handler;
    private TextView messageView;
    /**
     * Milliseconds; a value of 0 or less schedules no automatic hide, so the toast stays until
     * cancel.
     */
    private int duration = 2000;
    private View pendingView;
    private View shownView;
    private int gravity;

    private WindowManager windowManager;
    private final Runnable showTask;
    private final Runnable hideTask;

    /**
     * The root is screen-wide and 17/20 of the screen tall, with a bottom margin of 1/20: on a
     * 1080 px-high screen that is 918 px with a 54 px margin.
     */
    public static MessageToast makeText(Context context, CharSequence text, int duration)
    {
        MessageToast toast = new MessageToast(context);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics
                ().widthPixels, context.getResources().getDisplayMetrics().heightPixels * 17 / 20));
        LinearLayout listLayoutViewpager = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin=context.getResources().getDisplayMetrics().heightPixels / 20;
        listLayoutViewpager.setOrientation(LinearLayout.VERTICAL);
        listLayoutViewpager.setBottom(50);
        listLayoutViewpager.setGravity(Gravity.BOTTOM);
        listLayoutViewpager.setLayoutParams(layoutParams);
        toast.messageView = new TextView(context);
        toast.messageView.setMaxEms(2000);
        // TextView applies filters to all text it is given, so text set later through setText is
        // also cut to 1000 chars.
        toast.messageView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000)});
        toast.messageView.setText(text);
        toast.messageView.setTextColor(Color.WHITE);
        toast.messageView.setGravity(Gravity.CENTER);
        toast.messageView.setBackgroundResource(R.drawable.message_background);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        toast.messageView.setTextSize(25);
        toast.messageView.getPaint().setFakeBoldText(true);
        // Measured after the size and fake-bold settings so the width matches the final paint. The
        // extra 30% turns a 200 px text into a 260 px view, limited to 1920 px by setMaxWidth.
        float textWidth = toast.messageView.getPaint().measureText(text.toString());
        toast.messageView.setWidth((int)(textWidth*1.3));
        toast.messageView.setMaxWidth(1920);
        listLayoutViewpager.addView(toast.messageView);
        layout.addView(listLayoutViewpager);
        toast.pendingView = layout;
        toast.duration = duration;
        return toast;
    }
    /**
     * Only works on toasts from makeText; makeCustom and the bare constructor leave messageView
     * null.
     */
    public void setText(CharSequence text){
        messageView.setText(text);
    }

    /**
     * The text view is half the screen width and a tenth of it tall, for example 540 × 108 on a
     * 1080 px-wide screen. bgId is drawn behind the vertical layout that sits at the bottom of the
     * root.
     */
    public static MessageToast makeCustom(Context context, CharSequence text, int duration,
                                          int bgId) {
        MessageToast toast = new MessageToast(context);
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout listLayoutViewpager = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParamsList = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsList.bottomMargin=50;
        layoutParams.bottomMargin=context.getResources().getDisplayMetrics().heightPixels / 20;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listLayoutViewpager.setGravity(Gravity.BOTTOM);
        listLayoutViewpager.setLayoutParams(layoutParams);
        listLayoutViewpager.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        listLayoutViewpager.setBackgroundResource(bgId);
        listLayoutViewpager.addView(textView, context.getResources().getDisplayMetrics().widthPixels /
                        2,
                context.getResources().getDisplayMetrics().widthPixels / 10);
        layout.addView(listLayoutViewpager);
        toast.pendingView = layout;
        toast.duration = duration;
        return toast;
    }

    /**
     * The Handler binds to the calling thread's Looper. The WindowManager comes from the
     * application context rather than the given context.
     */
    public MessageToast(Context context) {
        this.gravity = Gravity.CENTER;
        this.handler = new Handler();
        this.layoutParams = new WindowManager.LayoutParams();
        this.showTask = new ShowTask(this);
        this.hideTask = new HideTask(this);
        initWindowParams(context);
    }

    /**
     * Removing a pending hide first means a repeated show restarts the countdown instead of being
     * cut short by the earlier one.
     */
    public void show()
    {
        this.handler.removeCallbacks(this.hideTask);
        this.handler.post(this.showTask);
        if (this.duration > 0)
            this.handler.postDelayed(this.hideTask, this.duration);
    }

    public void cancel(){
        this.handler.post(this.hideTask);
    }

    private void initWindowParams(Context context)
    {
        WindowManager.LayoutParams params = this.layoutParams;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window keeps the screen on and takes no touches or focus, so input goes to the app
        // beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");
        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    final void showView()
    {
        // If pendingView is already shown this does nothing, so calling show again on a visible
        // toast only reschedules the hide.
        if (this.shownView != this.pendingView)
        {
            hideView();
            this.shownView = this.pendingView;
            int gravity = this.gravity;

            // A view that is still attached elsewhere is detached first, because adding an
            // attached view to a window fails.
            if (this.shownView.getParent() != null)
            {
                this.windowManager.removeView(this.shownView);
            }

            this.windowManager.addView(this.shownView, this.layoutParams);
        }
    }

    /**
     * Clearing shownView lets the next showView attach pendingView again; repeated calls do
     * nothing.
     */
    final void hideView() {
        if (this.shownView != null) {
            if (this.shownView.getParent() != null) {
                this.windowManager.removeView(this.shownView);
            }
            this.shownView = null;
        }
    }
}
