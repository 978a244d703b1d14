/*
 * Adds type parameter B to Tuple, but only the value field exists.
 */
package com.torbenex;

public class TupleTwo<A, B> extends Tuple<A> {

}
