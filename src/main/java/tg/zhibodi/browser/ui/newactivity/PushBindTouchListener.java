/*
 * Handles touch on bound-member views. A press makes the touched view the only focusable member
 * and focuses it; the release opens a delete prompt whose buttons are DeleteConfirmListener and
 * DeleteCancelListener.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

//触摸监听
class PushBindTouchListener implements View.OnTouchListener {
    final PushBindActivity activity;
    PushBindTouchListener(PushBindActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        BindMemberView bindMember = (BindMemberView) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every member is made unfocusable first, so the touched view is the only one that can
            // hold focus.
            int cid = activity.memberViews.length;
            for (int i = 0; i < cid; i++) {
                activity.memberViews[i].setFocusable(false);
            }
            bindMember.setFocusable(true);
            v.requestFocus();
            v.requestFocusFromTouch();
        }
        // 触摸抬起时  点击删除项目
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A prompt opens on every ACTION_UP, so a gesture that starts on the view and ends
            // with a lift also asks to delete.
            new AlertDialog.Builder(activity.instance).setTitle("")
                    .setMessage("确定要删除该用户？")
                    .setPositiveButton("是", new DeleteConfirmListener(this,bindMember))
                    .setNegativeButton("否", new DeleteCancelListener(this,bindMember))
                    .setCancelable(true).show();
        }
        // Returning true consumes the whole gesture, so the view's own onTouchEvent, and any click
        // listener it calls, never runs.
        return true;
    }
}
