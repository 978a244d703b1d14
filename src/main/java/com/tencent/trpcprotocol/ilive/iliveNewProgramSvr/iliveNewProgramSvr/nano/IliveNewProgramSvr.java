/*
 * Declares an empty interface with no methods, fields or constants.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

public interface IliveNewProgramSvr {
}
