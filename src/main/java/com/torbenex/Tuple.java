/*
 * A mutable holder whose public value field lets a callee return data to the caller.
 */
package com.torbenex;

public class Tuple<A> {
    public A value;
}
