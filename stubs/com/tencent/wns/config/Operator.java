// Stand-in for the WNS SDK's carrier kinds (com.tencent.wns.config.Operator).
package com.tencent.wns.config;

public enum Operator {
    Unknown
}
