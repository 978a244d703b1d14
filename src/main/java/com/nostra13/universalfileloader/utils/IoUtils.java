package com.nostra13.universalfileloader.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream copying and closing for the file loader. */
public final class IoUtils {
	/** Percent of the stream after which a stop asked by the listener is ignored. */
	private static final int CONTINUE_LOADING_PERCENTAGE = 75;

	private IoUtils() {
	}

	/** Hears the progress of a copy and may stop it. */
	public interface CopyListener {
		/** @return false to stop the copy */
		boolean onBytesCopied(int current, int total);
	}

	/**
	 * Copies the stream. The listener hears each chunk; when it asks to stop before
	 * CONTINUE_LOADING_PERCENTAGE of the stream has come, the copy stops and false is returned.
	 */
	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize)
			throws IOException {
		int current = 0;
		int total = is.available();
		if (total <= 0) {
			total = 500 * 1024;
		}
		final byte[] bytes = new byte[bufferSize > 0 ? bufferSize : 32 * 1024];
		int count;
		if (shouldStop(listener, current, total)) return false;
		while ((count = is.read(bytes, 0, bytes.length)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (shouldStop(listener, current, total)) return false;
		}
		os.flush();
		return true;
	}

	private static boolean shouldStop(CopyListener listener, int current, int total) {
		if (listener != null) {
			boolean shouldContinue = listener.onBytesCopied(current, total);
			if (!shouldContinue) {
				return 100L * current / total < CONTINUE_LOADING_PERCENTAGE;
			}
		}
		return false;
	}

	/** Closes without throwing. */
	public static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}
}
