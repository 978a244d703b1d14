/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tencent.trpcprotocol.tlive.tliveAnchorRanklist.tliveAnchorRanklist;

public final class TliveAnchorRanklist
{
}
