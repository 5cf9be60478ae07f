/*
 * Handles message code 100, the code FeedbackSendLogListener passes with activity.handler to the
 * log upload. It shows msg.obj as a feedback code in a modal dialog built on activity.context.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class FeedbackResultHandler extends Handler {

    final ClsZbd_FeedbaseActivity activity;

    FeedbackResultHandler(ClsZbd_FeedbaseActivity activity1){
        super();
        activity=activity1;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                try {
                    // msg.obj must not be null; a null throws here, the catch below handles it,
                    // and no dialog appears.
                    String feedbackCode = msg.obj.toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                    String text = "你的信息反馈码：" + feedbackCode + "," + "  可加Q群:123456789 反馈问题。";
                    builder.setTitle(text);
                    builder.setNegativeButton("确定", new FeedbackDismissListener(this));
                    AlertDialog dlg = null;
                    if (dlg == null) {
                        dlg = builder.create();
                        // Touching outside the dialog does not close it, so only the OK button
                        // dismisses it.
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The handler ignores every other message code.
            default:
                break;
        }
    }
}
