// Stand-in for the logging.core library's tagged logger (no member is called on it).
package logging.core;

public final class TagLogger {
    TagLogger(String tag) {
    }
}
