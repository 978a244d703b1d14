package com.tencent.hy.common.service;

import com.tencent.hy.kernel.account.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of the protocol layer by name. "account_service" is always the signed-in account;
 * the others are whatever was registered under the name.
 */
public class ProtocolContext {

    private static final String ACCOUNT_SERVICE = "account_service";
    private static final ProtocolContext instance = new ProtocolContext();

    private final Map<String, Object> services = new HashMap<>();

    public static ProtocolContext getInstance() {
        return instance;
    }

    public synchronized void registerService(String name, Object service) {
        Object old = services.put(name, service);
        if (old instanceof QTService && old != service) {
            ((QTService) old).onStop();
        }
    }

    public synchronized Object getService(String name) {
        if (ACCOUNT_SERVICE.equals(name)) {
            return UserManager.getInstance().getAccount();
        }
        return services.get(name);
    }
}
