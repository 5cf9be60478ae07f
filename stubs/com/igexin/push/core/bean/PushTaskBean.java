package com.igexin.push.core.bean;

/**
 * Stand-in for the push SDK's bean of one pushed task. The SDK fragments in the app only pass it
 * on, so it carries no fields here.
 */
public class PushTaskBean {
}
