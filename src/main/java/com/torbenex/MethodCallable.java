package com.torbenex;

import java.lang.reflect.Method;

/** One outsourced call: the interface it belongs to, the method and its arguments. */
public class MethodCallable {
    public Class<? extends Outsourceable> apiClass;
    public Method method;
    public Object[] args;
}
