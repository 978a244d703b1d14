// Stand-in for WeBank's JSON library (com.webank.mbank.wejson.WeJsonException): text that can't be read as the asked type.
package com.webank.mbank.wejson;

public class WeJsonException extends Exception {
    public WeJsonException(Throwable cause) {
        super(cause);
    }
}
