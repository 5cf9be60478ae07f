package com.dodola.rocoo;

/**
 * Stand-in for the RocooFix hot-fix marker class. The app's code only names it as a class
 * literal, in branches that never run.
 */
public class Hack {
}
