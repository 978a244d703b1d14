// Stand-in for the logging.core library's AppLoggerFactory: one logger per tag.
package logging.core;

public final class AppLoggerFactory {
    private AppLoggerFactory() {
    }

    public static AppLogger getLogger(String tag) {
        return new AppLogger(tag);
    }
}
