/*
 * Adds type parameter C to TupleTwo, but declares no field of its own.
 */
package com.torbenex;

public class TupleThree<A, B, C> extends TupleTwo<A, B> {

}
