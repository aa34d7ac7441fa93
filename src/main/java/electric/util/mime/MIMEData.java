package electric.util.mime;

import electric.util.Context;
import electric.util.http.IHTTPConstants;
import electric.util.io.Streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Hashtable;

/**
 * One part of a Multipart/Related mime message: its headers and its content.
 */
public class MIMEData implements IHTTPConstants, IMIMEConstants {
    private Hashtable headers = new Hashtable();
    private String baseContentLocation;
    private byte[] delimiter;
    private byte[] content;

    /**
     * Sets the location that a relative Content-Location is resolved against.
     */
    public void setBaseContentLocation(String baseContentLocation) {
        this.baseContentLocation = baseContentLocation;
    }

    /**
     * Sets the delimiter, "--" and the boundary, that ends content without a Content-Length.
     */
    public void setDelimiter(byte[] delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * Reads the header lines up to and including the empty line that ends them. Header names
     * are matched without regard to case; a line without a colon is ignored.
     */
    public void readHeaders(InputStream input) throws IOException {
        while (true) {
            String line = Streams.readLine(input);
            if (line.length() == 0) {
                break;
            }

            int colon = line.indexOf(':');
            if (colon != -1) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
    }

    private String getHeader(String name) {
        return (String) headers.get(name.toLowerCase());
    }

    /**
     * Returns the Content-Type header, or null without one.
     */
    public String getContentType() {
        return getHeader(CONTENT_TYPE);
    }

    /**
     * Returns the Content-Length header, or -1 without one.
     */
    public int getContentLength() {
        String length = getHeader(CONTENT_LENGTH);
        return (length == null ? -1 : Integer.parseInt(length));
    }

    /**
     * Returns the Content-ID without its surrounding <>, else the Content-Location resolved
     * against the base location, else the empty string.
     */
    public String getContentLabel() {
        String id = getHeader(CONTENT_ID);
        if (id != null) {
            if (id.startsWith("<")) {
                id = id.substring(1);
            }
            if (id.endsWith(">")) {
                id = id.substring(0, id.length() - 1);
            }
            return id;
        }

        String location = getHeader(CONTENT_LOCATION);
        if (location == null || baseContentLocation == null) {
            return location == null ? "" : location;
        }
        return URI.create(baseContentLocation).resolve(location).toString();
    }

    /**
     * Returns the content kept in memory, or null when a data handler took it.
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Reads the content: Content-Length bytes, or without that header everything up to the
     * CR LF before the delimiter, the delimiter itself being consumed too. The data handler in
     * the context under the content type + DATA_HANDLER, else under ANY_CONTENT_TYPE +
     * DATA_HANDLER, takes the content; without one the content is kept in memory.
     */
    public void readContent(InputStream input, Context context) throws IOException {
        IDataHandler dataHandler = null;
        if (context != null) {
            dataHandler = (IDataHandler) context.getProperty(getContentType() + DATA_HANDLER);
            if (dataHandler == null) {
                dataHandler = (IDataHandler) context.getProperty(ANY_CONTENT_TYPE + DATA_HANDLER);
            }
        }

        ByteArrayOutputStream memory = null;
        OutputStream output;
        if (dataHandler != null) {
            output = dataHandler.getOutputStream(this);
        }
        else {
            memory = new ByteArrayOutputStream();
            output = memory;
        }

        int length = getContentLength();
        if (length == -1) {
            copyToDelimiter(input, output);
        }
        else {
            byte[] buffer = new byte[4096];
            while (length > 0) {
                int read = input.read(buffer, 0, Math.min(length, buffer.length));
                if (read == -1) {
                    throw new IOException("mime part ends before its Content-Length");
                }
                output.write(buffer, 0, read);
                length -= read;
            }
        }

        output.close();
        if (memory != null) {
            content = memory.toByteArray();
        }
    }

    private void copyToDelimiter(InputStream input, OutputStream output) throws IOException {
        byte[] pattern = new byte[delimiter.length + 2];
        pattern[0] = '\r';
        pattern[1] = '\n';
        System.arraycopy(delimiter, 0, pattern, 2, delimiter.length);

        // CR occurs nowhere else in CR LF + delimiter, so when a partial match fails the next
        // match can only begin at the byte that broke it.
        int matched = 0;
        while (matched < pattern.length) {
            int b = input.read();
            if (b == -1) {
                throw new IOException("mime part ends before its delimiter");
            }
            if ((byte) b == pattern[matched]) {
                matched++;
                continue;
            }

            output.write(pattern, 0, matched);
            matched = (b == '\r' ? 1 : 0);
            if (matched == 0) {
                output.write(b);
            }
        }
    }
}
