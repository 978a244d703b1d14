package com.tencent.outsourcedef;

import com.torbenex.Response;
import com.torbenex.Tuple;

/** Calls an outsourced method that answers through a Tuple and returns the answer. */
public class OutsourceHelper {

    public interface TupleCall<T> {
        Response call(Tuple<T> tuple);
    }

    /** The value the call put in its tuple, or null when no one answered. */
    public static <T> T call(TupleCall<T> call) {
        Tuple<T> tuple = new Tuple<>();
        call.call(tuple);
        return tuple.value;
    }
}
