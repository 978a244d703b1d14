/*
 * Wraps an input stream so skip keeps asking the inner stream for the remaining count, and reads a
 * single byte whenever it reports no progress, until n bytes are passed or the stream ends.
 */
package com.nostra13.universalfileloader.core.assist;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 包装一个输入流，skip会一直跳过，直到跳过了要求的字节数或者到达流的尽头。
*/

public class FlushedInputStream extends FilterInputStream {
	public FlushedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	/**@param n 所要跳过的字节数
	 * @return 所跳过的字节数
	 * @throws IOException 在入参流发生异常的时候，*/
	@Override
	public long skip(long n) throws IOException {
		long totalBytesSkipped = 0L;
		//在跳过的字节数小于要求跳过的字节数的时候一直循环；
		while (totalBytesSkipped < n) {  
			long bytesSkipped = in.skip(n - totalBytesSkipped);
			//read()返回-1代表到达流的尽头；在in.skip(XX)为0的时候，调用read()读一个字节，
			//这样上面循环才会退出，否则当所剩的流不足要跳过的流的大小的时候就一直停在这里；
			if (bytesSkipped == 0L) {
				// For example, take n=5 with 3 bytes left: in.skip passes 3, the next call gives
				// 0, read() returns -1, and the method returns 3. An n of zero or less returns 0
				// at once.
				int b = read();
				if (b < 0) {
					break; 
				} else {
					bytesSkipped = 1; 
				}
			}
			totalBytesSkipped += bytesSkipped;
		}
		return totalBytesSkipped;
	}
}
