package com.igexin.sdk;

/**
 * Stand-in for the push SDK's core interface. The SDK fragments in the app load an implementation
 * by name and only hold it; no core is rebuilt here, so the interface has no members.
 */
public interface IPushCore {
}
