// Stand-in for the logging.core library's TagLoggerFactory: one logger per tag.
package logging.core;

public final class TagLoggerFactory {
    private TagLoggerFactory() {
    }

    public static TagLogger getLogger(String tag) {
        return new TagLogger(tag);
    }
}
