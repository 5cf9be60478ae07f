/*
 * Handler for the end of an animated page scroll. Message 1 sets scrollDone and shows the page
 * indicator again, unless focusReady is set or the indicator is null.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;

class ScrollEndHandler extends Handler {
    final TvPagedGridLayout owner;

    ScrollEndHandler(TvPagedGridLayout own) {
        owner = own;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.owner.pageIndicator != null && !this.owner.focusReady)
                    this.owner.pageIndicator.setVisibility(TvPagedGridLayout.VISIBLE);
                this.owner.scrollDone = true;
                break;
        }
    }
}
