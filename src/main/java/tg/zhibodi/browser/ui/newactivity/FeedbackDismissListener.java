/*
 * OK-button handler for the feedback-code dialog that FeedbackResultHandler builds; a click
 * dismisses that dialog and does nothing else.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnClickListener{
    final FeedbackResultHandler resultHandler;
    FeedbackDismissListener(FeedbackResultHandler resultHandler1){
        super();
        resultHandler=resultHandler1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
