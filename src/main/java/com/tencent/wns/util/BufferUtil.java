/*
 * Byte-level helpers for sniffing and scanning raw network buffers. They test whether a buffer
 * begins with "HTTP" in any case or with the four-byte WNS header. They also find a byte pattern
 * while ignoring ASCII letter case, which is used to locate the blank line that ends an HTTP
 * header.
 */
package com.tencent.wns.util;

import com.tencent.wns.debug.WnsLog;

public class BufferUtil {

	public static String LOG_TAG = "BufferUtil";

	/**
	 * The bytes 'w', 'n', 's' followed by a zero byte, compared exactly against the buffer start.
	 */
	public static final byte[] WNS_HEADER = { 'w', 'n', 's', 0 };

	/**
	 * 忽略大小写比较两字节是否相等
	 */
	public static boolean bytesEqualIgnoreCase(byte b1, byte b2) {

		if (b1 == b2) {
			return true;
		}

		char c1 = (char) b1;
		char c2 = (char) b2;

		// Non-letters match only when they are identical, so '\r' and '\n' are compared exactly.
		if (!Character.isLetter(c1) || !Character.isLetter(c2)) {
			return false;
		}

		// Upper and lower case ASCII letters differ by 32, for example 'A' (65) and 'a' (97).
		if (Math.abs(b1 - b2) == 32) {
			return true;
		}

		return false;
	}

	/**
	 * 前4字节是否是HTTP,这里不比较大小写，是无所谓的
	 * 
	 */
	public static boolean startsWithHttp(byte[] data) {
		// Buffers shorter than four bytes, or null, are never treated as HTTP.
		if (data != null && data.length >= 4) {

			if (data[0] != 'H' && data[0] != 'h') {
				return false;
			}

			if (data[1] != 'T' && data[1] != 't') {
				return false;
			}

			if (data[2] != 'T' && data[2] != 't') {
				return false;
			}

			if (data[3] != 'P' && data[3] != 'p') {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * 前4字节是否是wns三个字符
	 * 
	 */
	public static boolean startsWithWnsHeader(byte[] data) {
		if (data != null && data.length >= WNS_HEADER.length) {

			if (data[0] != WNS_HEADER[0]) {
				return false;
			}

			if (data[1] != WNS_HEADER[1]) {
				return false;
			}

			if (data[2] != WNS_HEADER[2]) {
				return false;
			}

			if (data[3] != WNS_HEADER[3]) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * 忽略大小写查找<br>
	 * 注意这里查找的时候与buffer的大小写没有关系<br>
	 * 返回结果是想过字节相同之后的位置,有可能匹配不成功
	 */
	public static int indexOfPattern(byte[] buffer, byte[] pattern) {

		WnsLog.debug(LOG_TAG, "findFormByte recvData");

		// i is the index of the last byte of the candidate window, so the scan starts at
		// pattern.length - 1. Every byte of the window is compared. On a match the method returns
		// the index just past it. Example: for buffer "ab\r\n\r\nx" and the pattern "\r\n\r\n",
		// the match ends at i=5 and the method returns 6. A buffer shorter than the pattern gives
		// -1.
		for (int i = pattern.length - 1; i < buffer.length; i++) {

			int index = 0;
			int matched = 1;
			int patternLen = pattern.length;
			for (int j = 0; index < patternLen; index++) {

				if (!bytesEqualIgnoreCase(buffer[i - patternLen + j + 1], pattern[j])) {
					matched = 0;
				}

				j++;
			}

			if (matched == 1) {
				return i + 1;
			}
		}

		return -1;
	}

	/**
	 * 找到http头部结尾的位置
	 */
	public static int indexOfHeaderEnd(byte[] data) {
		// The returned offset points at the first body byte after "\r\n\r\n", or is -1 if the
		// header is not yet complete.
		return BufferUtil.indexOfPattern(data, new byte[] { '\r', '\n', '\r',
				'\n' });
	}
}
