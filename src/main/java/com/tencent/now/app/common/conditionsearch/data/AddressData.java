package com.tencent.now.app.common.conditionsearch.data;

/**
 * Places the address picker offers besides the real ones.
 */
public class AddressData {

    /**
     * "No limit" at a level: code "0", nothing inside.
     */
    public static class NO_LIMIT_ADDRESS extends BaseAddress {
        public NO_LIMIT_ADDRESS(int type) {
            super("不限", "0", type);
        }
    }
}
