package com.torbenex;

/** The outcome of an outsourced call: handled when a registered object ran it. */
public class Response {
    public boolean handled;
}
