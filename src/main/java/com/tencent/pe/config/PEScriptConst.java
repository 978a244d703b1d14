/*
 * Declares a class with no members.
 */
package com.tencent.pe.config;

public class PEScriptConst {
}
