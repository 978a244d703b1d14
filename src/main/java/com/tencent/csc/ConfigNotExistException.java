package com.tencent.csc;

/** A config key the model does not hold (thrown in debug builds only). */
public class ConfigNotExistException extends Exception {
}
