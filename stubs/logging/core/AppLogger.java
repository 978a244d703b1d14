// Stand-in for the logging.core library's application logger: hands on to android.util.Log.
package logging.core;

import android.util.Log;

public final class AppLogger {
    private final String tag;

    AppLogger(String tag) {
        this.tag = tag;
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
