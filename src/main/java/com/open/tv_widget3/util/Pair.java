/*
 * Holds two values of possibly different types in final fields, each set once by the constructor.
 */
package com.open.tv_widget3.util;

public class Pair<A, B> {

    public final A first;

    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

}
