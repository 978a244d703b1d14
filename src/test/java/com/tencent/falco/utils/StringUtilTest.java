/*
 * Checks StringUtil.formatNumber: counts below 10000 stay as plain digits, and larger ones are
 * shown in units of 10000 followed by 万.
 */
package com.tencent.falco.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilTest {

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999", StringUtil.formatNumber(9999));
        assertEquals("1万", StringUtil.formatNumber(10000));
        // 12345 is 1.2345 units of 10000, shown with one decimal place. An exact 10000 shows no
        // decimal.
        assertEquals("1.2万", StringUtil.formatNumber(12345));
    }
}
