/*
 * Empty interface named for the lottery service; it declares no methods, constants or nested
 * types.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

public interface IliveLotterySvr {
}
