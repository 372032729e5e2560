/*
 * Checks HeaderReader on okio buffers. Reading stops at the blank line and leaves the body unread
 * in the source. It fails with EOFException once the header lines together exceed the reader's
 * size budget.
 */
package app.headers;

import static org.junit.Assert.assertEquals;

import java.io.EOFException;

import okhttp3.Headers;
import okio.Buffer;

import org.junit.Test;

public class HeaderReaderTest {

    @Test
    public void readsHeadersUpToTheEmptyLine() throws Exception {
        Buffer source = new Buffer().writeUtf8("Content-Type: text/plain\r\nX-Id: 7\r\n\r\nbody");
        Headers headers = new HeaderReader(source).readHeaders();
        assertEquals(2, headers.size());
        assertEquals("7", headers.get("X-Id"));
        assertEquals("body", source.readUtf8());
    }

    @Test(expected = EOFException.class)
    public void linesShareOneBudget() throws Exception {
        StringBuilder text = new StringBuilder();
        // Each line fits alone, but together they exceed the 256 KiB budget.
        for (int i = 0; i < 3; i++) {
            // Each line is 100,008 bytes including its newline, so three lines total 300,024,
            // above 262,144.
            text.append("X-Big: ").append(new String(new char[100000]).replace('\0', 'a')).append("\n");
        }
        new HeaderReader(new Buffer().writeUtf8(text.append("\n").toString())).readHeaders();
    }
}
