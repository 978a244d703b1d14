package com.tencent.hy.common.service;

/** A service kept in ProtocolContext; onStop is called when another service takes its name. */
public class QTService {
    public void onStop() {
    }
}
