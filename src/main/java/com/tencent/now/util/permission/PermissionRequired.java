package com.tencent.now.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The runtime permissions an activity or dialog needs before its onPermissionGranted runs. With
 * required, refusing them closes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PermissionRequired {
  String[] permissions();

  boolean required() default false;
}
