package com.igexin.push.f.b;

/**
 * Stand-in for the push SDK's periodic check that its 360 s timer task runs: b() tells whether
 * the check is due, a() runs it, and a(time) records when it ran.
 */
public interface d_2 {
    boolean b();

    void a();

    void a(long time);
}
