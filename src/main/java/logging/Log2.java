/*
 * Wraps Timber with a fixed tag per instance. tag() makes a new instance on each call, while the
 * static error uses Timber's default tag with format arguments.
 */
package logging;

import timber.log.Timber;

/**
 * Tagged logging, handed on to Timber.
 */
public final class Log2 {
    private final String tag;

    private Log2(String tag) {
        this.tag = tag;
    }

    public static Log2 tag(String tag) {
        return new Log2(tag);
    }

    public void debug(String message) {
        Timber.tag(tag).d(message);
    }

    public void error(String message) {
        Timber.tag(tag).e(message);
    }

    public static void error(String format, Object... args) {
        Timber.e(format, args);
    }
}
