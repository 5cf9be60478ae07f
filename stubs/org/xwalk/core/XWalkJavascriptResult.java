package org.xwalk.core;

/**
 * Part of the Crosswalk stand-in (see XWalkView): the answer to a page script's dialog.
 */
public interface XWalkJavascriptResult {
    void confirm();

    void confirmWithResult(String promptResult);

    void cancel();
}
