package com.open.tv_widget3.compoment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.R;

/*********************************************************
 * 修正左右滚动时,控件不获得焦点, HorizontalScrollView
 **********************************************************/
@SuppressWarnings("unused")
public class SmoothHorizontalScrollView extends HorizontalScrollView {

    final String TAG = "SmoothHorizontalScrollView";

    public SmoothHorizontalScrollView(Context c) {
        this(c, null);
        this.setDrawingCacheEnabled(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pixels kept clear at each side when scrolling a focused child into view. The styled
     * attribute can override it.
     */
    int fadingEdge = 67;

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Resolved through the theme so defStyle applies. The TypedArray must not be used after
        // recycle().
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoomthScrollBar, defStyle, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    this.fadingEdge = a.getDimensionPixelSize(attr, fadingEdge);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        int scrollXDelta = 0;

        // With no child there is nothing to scroll to.
        if (this.getChildCount() == 0)
            return 0;

        int width = getWidth();
        int screenLeft = this.getScrollX();
        int screenRight = screenLeft + width;

        int fadingEdge = this.fadingEdge;

        // leave room for left fading edge as long as rect isn't at very left
        if (rect.left > 0) {
            // The margin is kept only when rect is not at the content's left end. Otherwise the
            // first item could never reach scroll position 0.
            screenLeft += fadingEdge;
        }

        // leave room for right fading edge as long as rect isn't at very right
        if (rect.right < this.getChildAt(0).getWidth()) {
            screenRight -= fadingEdge;
        }

        // calculate how far to scroll
        if (rect.right > screenRight && rect.left > screenLeft) {
            // need to move right to get it in view: move right just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).

            if (rect.width() > width) {
                // just enough to get screen size chunk on
                scrollXDelta += (rect.left - screenLeft);
            } else {
                // get entire rect at right of screen
                scrollXDelta += (rect.right - screenRight);
            }

            // make sure we aren't scrolling beyond the end of our content
            int right = this.getChildAt(0).getRight();
            // Clamps so scrolling never passes the content end. Example: width 1000, scrollX 0,
            // edge 67 gives screenRight 933, and rect 900..1100 then needs a delta of 167.
            int distanceToRight = right - screenRight;
            scrollXDelta = Math.min(scrollXDelta, distanceToRight);

        } else if (rect.left < screenLeft && rect.right < screenRight) {
            // need to move left to get it in view
            if (rect.width() > width) {
                // screen size chunk
                scrollXDelta -= (screenRight - rect.right);
            } else {
                // get entire rect at left of screen
                scrollXDelta -= (screenLeft - rect.left);
            }

            // Never scrolls left past position 0.
            scrollXDelta = Math.max(scrollXDelta, -this.getScrollX());

        } else {
            // no scrolling necessary
        }

        return scrollXDelta;
    }

    public int GetScrollWidth() {
        return this.getScrollX();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect rect) {

        // With no rect, children are offered focus in order, and the first visible child that
        // accepts it wins.
        if (rect == null) {
            // It doesn't look like we support descendant focusability
            // restrictions
            // here, so this is a general ViewGroup. We could also return
            // false here if the child is itself a ViewGroup and it comes
            // back
            // with 'false'.
            int count = this.getChildCount();
            int increment;
            int end;
            int start;

            // Any direction with the FOCUS_FORWARD bit set walks first to last. All others walk
            // last to first.
            if ((direction & View.FOCUS_FORWARD) != 0) {
                start = 0;
                end = count;
                increment = 1;
            } else {
                start = count - 1;
                end = -1;
                increment = -1;
            }

            for (int i = start; i != end; i += increment) {
                View child = this.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && child.requestFocus(direction, rect)) {
                    return true;
                }
            }
            return false;
        } else {
            // 将前进/后退方向转换为左右方向再查找下一个焦点
            if (direction == View.FOCUS_FORWARD)
                direction = View.FOCUS_RIGHT;
            else if (direction == View.FOCUS_BACKWARD)
                direction = View.FOCUS_LEFT;
            // Returns false when no focusable view lies in that direction from rect.
            View nextFocus = FocusFinder.getInstance().findNextFocusFromRect(this, rect, direction);
            return nextFocus != null && nextFocus.requestFocus(direction,
                    rect);
        }
    }
}
