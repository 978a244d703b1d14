// Stand-in for the JCE (TAF) runtime: a buffer that does not hold the struct asked for.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
