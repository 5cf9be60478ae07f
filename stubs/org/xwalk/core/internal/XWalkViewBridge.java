package org.xwalk.core.internal;

/**
 * Part of the Crosswalk stand-in (see org.xwalk.core.XWalkView): the internal side of a view,
 * holding its settings.
 */
public class XWalkViewBridge {
    private final XWalkSettings settings = new XWalkSettings();

    public XWalkViewBridge() {
    }

    public XWalkSettings getSettings() {
        return settings;
    }
}
