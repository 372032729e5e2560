package app.headers;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.Headers;
import okio.BufferedSource;

/** Reads a series of headers. */
public final class HeaderReader {
    private final BufferedSource source;
    private long limit;

    public HeaderReader(BufferedSource source) {
        this.source = source;
        // 256 KiB budget shared by all header lines
        this.limit = 262144L;
    }

    /** Reads header lines until an empty line. */
    public final Headers readHeaders() throws IOException{
        Headers.Builder result = new Headers.Builder();
        // Stops at the first empty line, which is consumed and not added.
        for (String line; !((line = readLine()).length() == 0);) {
            result.add(line);
        }
        return result.build();
    }

    /** Reads one line and lowers the remaining budget by its length. */
    public final String readLine() throws IOException{
        String line = source.readUtf8LineStrict(limit);
        // Each line lowers the shared budget, so many short lines exhaust it like one long line.
        limit -= line.length();
        return line;
    }

    /**
     * The only instance, since the no-argument constructor is private.
     */
    public static final Companion COMPANION = new Companion(null);
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
