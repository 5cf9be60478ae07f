package com.debug.agent;

/**
 * Stand-in for the debug-build leak watcher: a debugging tool is not rebuilt here, so watch
 * records nothing.
 */
public class Agent {
    public void watch(Object watchedReference) {
    }
}
