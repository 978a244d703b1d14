package com.tencent.rely;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's so-rely annotation library (com.tencent.rely): the annotation on a
 * generated com.tencent.rely.<Name>Rely class that lists the native library zips a class needs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Rely {
    boolean isRely();

    boolean isZip();

    String[] armeabi();

    String baseUrl();

    int hashType();
}
