/*
 * Keeps the list rows and the floating focus indicator in step as focus moves. On each show it
 * moves the indicator to the newly focused row and blanks that row. It then restores the
 * previously focused row and records the new position and holder in the adapter's focusedIndex and
 * focusedHolder.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

/**
 * 焦点效果处理
 * 
 */
class ItemFocusListener implements StateListener {
    final MatchListAdapter adapter;

    ItemFocusListener(MatchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onShow() {
        // The extra pair holds the focused position first and that row's view second.
        Pair rightAction = (Pair) adapter.listView.getLeftExtra();
        View v = (View) rightAction.second;
        int index = (Integer) rightAction.first;
        if (index != adapter.focusedIndex && v != null)
            adapter.onItemFocused(v, index);
        MatchViewHolder holder = null;
        try {
            // A new holder over the row is blanked so only the indicator's copy shows; if v is
            // null the lookup throws, the exception is dropped and focusedHolder becomes null.
            holder = adapter.createViewHolder(v);
            adapter.clearHolder(holder);
        } catch (Exception e) {}
        // This must run before focusedIndex and focusedHolder are overwritten, because it rebinds
        // the previous row from them.
        if (adapter.focusedIndex != index)
            adapter.refreshFocusedItem();
        adapter.focusedIndex = index;
        adapter.focusedHolder = holder;
        return false;
    }

    @Override
    public boolean onFocus() {
        return false;
    }

    @Override
    public boolean onBlur() {
        adapter.refreshFocusedItem();
        adapter.focusedIndex = -1;
        return false;
    }

    @Override
    public boolean onHide() {
        // 刷新元焦点
        adapter.refreshFocusedItem();
        // 恢复焦点指示器大小
        if (adapter.focusedIndex >= 0)
            adapter.animateScale(adapter.listView.focusIndicator, 1.05f, 1.0f);
        adapter.focusedIndex = -1;
        return false;
    }
}
