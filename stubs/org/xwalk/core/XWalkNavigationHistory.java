package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Crosswalk stand-in (see XWalkView): the list of addresses a view has loaded and the
 * position of the current one. Navigating loads the address found there again.
 */
public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD,
        FORWARD
    }

    private final XWalkView view;
    private final List<String> urls = new ArrayList<String>();
    private int current = -1;

    XWalkNavigationHistory(XWalkView view) {
        this.view = view;
    }

    /** A new address drops the addresses ahead of the current one and becomes the current one. */
    void add(String url) {
        while (urls.size() > current + 1) {
            urls.remove(urls.size() - 1);
        }
        urls.add(url);
        current = urls.size() - 1;
    }

    String getCurrentUrl() {
        return current >= 0 ? urls.get(current) : null;
    }

    public boolean canGoBack() {
        return current > 0;
    }

    /** Moves steps entries back or forward and loads that address; out of range does nothing. */
    public void navigate(Direction direction, int steps) {
        int target = direction == Direction.BACKWARD ? current - steps : current + steps;
        if (target < 0 || target >= urls.size()) {
            return;
        }
        current = target;
        view.startPage(urls.get(current));
    }
}
