// Stand-in for WeBank's HTTP library (com.webank.mbank.wehttp.OnNetThread): marks a callback method that runs on the
// network thread instead of the UI thread; read at run time.
package com.webank.mbank.wehttp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnNetThread {
}
