/*
 * Handles remote-control keys on the row of bound-member views in PushBindActivity. Enter or
 * centre opens an unbind prompt, back or menu makes the view unfocusable, and left or right moves
 * focus along activity.memberViews by each view's index. Focus moves by turning off focusability
 * on the current view and turning it on for the target, so only one member is focusable at a time.
 * onKey returns true for every key it receives.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

//遥控器的按键监听
class PushBindKeyListener implements View.OnKeyListener {

     final PushBindActivity activity;
     PushBindKeyListener(PushBindActivity activity1) {
         activity = activity1;
     }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The cast expects a BindMemberView whose index matches its slot in memberViews, because
        // the arrow branches look up neighbours by that index.
        BindMemberView bindMember = (BindMemberView) v;
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Acting only on ACTION_DOWN keeps the matching key-up event from opening a second
            // dialog.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                new AlertDialog.Builder(activity.instance)
                        .setTitle("")
                        .setMessage("是否要解绑该成员？")
                        .setPositiveButton("是", new UnbindConfirmListener(this,bindMember))
                        .setNegativeButton("否", new KeyUnbindCancelListener(this))
                        .setCancelable(true).show();
            }
        }
        // 按返回键或菜单键时取消focus
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            // This branch does not check the action, so it runs on both key down and key up.
            bindMember.setFocusable(false);
        }
        // 右方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.memberViews[bindMember.index].setFocusable(false);
                // 已经是最后一个成员了，再按右就直接focus到最后一个
                if ((bindMember.index + 1) >= activity.memberViews.length && activity.memberViews.length > 0) {
                    activity.memberViews[activity.memberViews.length - 1]
                            .setFocusable(true);
                    activity.memberViews[activity.memberViews.length - 1]
                            .requestFocus();
                    activity.memberViews[activity.memberViews.length - 1]
                            .requestFocusFromTouch();
                } else {
                    // Otherwise the right neighbour becomes the focusable view;
                    // requestFocusFromTouch also takes focus when the device is in touch mode.
                    activity.memberViews[bindMember.index + 1].setFocusable(true);
                    activity.memberViews[bindMember.index + 1].requestFocus();
                    activity.memberViews[bindMember.index + 1]
                            .requestFocusFromTouch();
                }
            }
        }
        // 左方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.memberViews[bindMember.index].setFocusable(false);
                // 已经是第一个成员了，再按左就直接focus到第一个
                if ((bindMember.index - 1) < 0 && activity.memberViews.length > 0) {
                    activity.memberViews[0].setFocusable(true);
                    activity.memberViews[0].requestFocus();
                    activity.memberViews[0].requestFocusFromTouch();
                } else {
                    activity.memberViews[bindMember.index - 1].setFocusable(true);
                    activity.memberViews[bindMember.index - 1].requestFocus();
                    activity.memberViews[bindMember.index - 1]
                            .requestFocusFromTouch();
                }
            }
        }
        // Returning true consumes every key, so default handling such as the activity's back
        // action does not run while a member view has focus.
        return true;
    }
}
