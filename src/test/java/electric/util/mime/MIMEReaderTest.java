/*
 * Builds multipart/related messages in memory and checks how MIMEReader splits them into a start
 * part and the other parts. It checks the start parameter, the use of Content-Length where given,
 * and the search for the delimiter where it is absent. The message helper assembles the preamble,
 * each part after its delimiter, raw binary content for the last part and the closing delimiter,
 * all in the protocol encoding. Parts go either to memory or to IDataHandler streams taken from
 * the reader's own handler or from the context. Messages that are malformed must raise
 * IOException.
 */
package electric.util.mime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import electric.util.Context;
import electric.util.encoding.StringEncodings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class MIMEReaderTest {
    // the binary content nearly matches CR LF + delimiter, ends in CR, and holds bytes 0 and 255
    private static final byte[] GIF = {'G', 'I', 'F', 0, (byte) 255, '\r', '\n', '-', '-', 'a', 'b', '\r', '\r', '\n', '-', 'x', '\r'};

    /**
     * The last string in parts holds only the final part's headers and blank line, and its body is
     * lastContent, written as raw bytes so that binary values are not changed by string
     * conversion. The closing "--abc--" is then preceded by CR LF.
     */
    private static byte[] message(String[] parts, byte[] lastContent) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(StringEncodings.toProtocolEncoding("preamble\r\n"));
        for (int i = 0; i < parts.length; i++) {
            output.write(StringEncodings.toProtocolEncoding("--abc\r\n" + parts[i]));
        }
        output.write(lastContent);
        output.write(StringEncodings.toProtocolEncoding("\r\n--abc--\r\n"));
        return output.toByteArray();
    }

    /**
     * Decodes with the same protocol encoding that built the message, so the content bytes compare
     * as text.
     */
    private static String text(byte[] bytes) {
        return StringEncodings.fromProtocolEncoding(bytes);
    }

    @Test
    public void readsStartPartNamedByStartAndOtherPartsInOrder() throws IOException {
        String xml = "<env/>";
        byte[] body = message(new String[] {
            "Content-Type: text/plain\r\nContent-Location: note.txt\r\nContent-Length: 5\r\n\r\nhello\r\n",
            "content-type: text/xml\r\nContent-ID: <soap>\r\nContent-Length: " + xml.length() + "\r\n\r\n" + xml + "\r\n",
            "Content-Type: image/gif\r\nContent-ID: <img>\r\n\r\n"}, GIF);

        // The start parameter names Content-ID "<soap>", so the second part, not the first,
        // becomes the start part. The base URL is combined with the relative Content-Location of
        // the note.
        MIMEReader reader = new MIMEReader(new ByteArrayInputStream(body),
            "Multipart/Related; type=\"text/xml\"; start=\"<soap>\"; boundary=\"abc\"", "http://127.0.0.1/app/", null);

        MIMEData start = reader.getStartPart();
        assertEquals("text/xml", start.getContentType());
        // The label is the Content-ID without its angle brackets.
        assertEquals("soap", start.getContentLabel());
        assertEquals(xml, text(start.getContent()));

        MIMEData[] others = reader.getOtherParts();
        assertEquals(2, others.length);
        // note.txt has no Content-ID, so its label is its Content-Location resolved against the
        // base URL.
        assertEquals("http://127.0.0.1/app/note.txt", others[0].getContentLabel());
        assertEquals("hello", text(others[0].getContent()));
        assertEquals("image/gif", others[1].getContentType());
        // With no Content-Length the length reads -1, and the reader has to find the end through
        // the delimiter. The near matches of the delimiter inside GIF must stay in the content.
        assertEquals(-1, others[1].getContentLength());
        assertArrayEquals(GIF, others[1].getContent());
    }

    @Test
    public void dataHandlersTakeContentInsteadOfMemory() throws IOException {
        // Maps each content label to the bytes its handler stream held when it was closed.
        final Hashtable taken = new Hashtable();
        IDataHandler handler = new IDataHandler() {
            public OutputStream getOutputStream(final MIMEData data) {
                return new ByteArrayOutputStream() {
                    public void close() {
                        taken.put(data.getContentLabel(), toByteArray());
                    }
                };
            }
        };
        byte[] body = message(new String[] {
            "Content-Type: text/xml\r\nContent-ID: <soap>\r\nContent-Length: 6\r\n\r\n<env/>\r\n",
            "Content-Type: text/plain\r\nContent-ID: <note>\r\n\r\nhello\r\n",
            "Content-Type: image/gif\r\nContent-ID: <img>\r\nContent-Length: " + GIF.length + "\r\n\r\n"}, GIF);

        // a part without a length may come before one with a length; the reader's own handler
        // takes the start part; the context's handler for image/gif the binary part; the text
        // part, with no handler of its type, stays in memory
        Context context = new Context();
        context.setProperty("image/gif dataHandler", handler);
        // With no start parameter, the assertions below expect the first part, soap, to be the
        // start part and to go to the reader's own handler.
        MIMEReader reader = new MIMEReader(new ByteArrayInputStream(body), "Multipart/Related; boundary=abc", null, context, handler);

        // Content given to a handler is not also kept in memory, so getContent returns null.
        assertNull(reader.getStartPart().getContent());
        assertEquals("<env/>", text((byte[]) taken.get("soap")));
        MIMEData[] others = reader.getOtherParts();
        assertEquals("hello", text(others[0].getContent()));
        assertNull(others[1].getContent());
        assertArrayEquals(GIF, (byte[]) taken.get("img"));
        // Only the start part and the image went to handlers, and the text part stayed in memory.
        assertEquals(2, taken.size());
    }

    /**
     * The 10-second timeout fails the test if the reader keeps reading at the end of input instead
     * of throwing.
     */
    @Test(timeout = 10000)
    public void missingBoundaryIsRejected() {
        // The content type has no boundary parameter, so construction fails before the empty
        // stream is read.
        IOException exception = assertThrows(IOException.class, () -> new MIMEReader(
            new ByteArrayInputStream(new byte[0]), "Multipart/Related; start=\"<soap>\"", null, null));
        assertTrue(exception.getMessage().contains("missing boundary"));
        // a message that ends after a part, before its closing delimiter
        byte[] truncated = StringEncodings.toProtocolEncoding("preamble\r\n--abc\r\nContent-Length: 5\r\n\r\nhello\r\n");
        // The stream ends before "--abc--", and the reader must treat this as an error rather than
        // accept a shortened message.
        assertThrows(IOException.class, () -> new MIMEReader(new ByteArrayInputStream(truncated), "Multipart/Related; boundary=abc", null, null));
    }
}
