package electric.util.mime;

import electric.util.Context;
import electric.util.array.ArrayUtil;
import electric.util.encoding.StringEncodings;
import electric.util.http.IHTTPConstants;
import electric.util.io.Streams;
import electric.util.log.ILoggingConstants;
import electric.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Reads a Multipart/Related mime message.
 */
public class MIMEReader implements ILoggingConstants, IHTTPConstants, IMIMEConstants {
    private boolean startPartInMemory = false;
    private MIMEData startPart;
    private MIMEData[] otherParts = new MIMEData[0];

    public MIMEReader(InputStream input, String contentType, String baseLocation, Context context) throws IOException {
        this(input, contentType, baseLocation, context, null);
    }

    /**
     * Reads every part of the message at once. The start part is kept separately from all other
     * parts.
     */
    public MIMEReader(InputStream input, String contentType, String baseLocation, Context context, IDataHandler dataHandler) throws IOException {
        //parse contentType
        Hashtable params = new Hashtable();
        // Only tokens containing '=' become parameters, so the media type token is ignored. Keys
        // are lowercased and trimmed; values keep their case.
        StringTokenizer st = new StringTokenizer(contentType, ";", false);
        while (st.hasMoreElements()) {
            String element = (String) st.nextElement();

            int pos = element.indexOf( "=" );
            if ( pos != -1 ) {
                params.put( element.substring( 0, pos ).toLowerCase().trim(), element.substring( pos + 1 ).trim() );
            }
        }

        String boundary = null;
        if (params.containsKey(BOUNDARY)) {
            boundary = (String) params.get(BOUNDARY);
        }
        else {
            // Without a boundary the parts cannot be separated, so the whole message is rejected.
            throw new IOException("missing boundary definition in Multipart/Related content type");
        }

        //strip quotes
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1);
        }
        if (boundary.endsWith("\"")) {
            boundary = boundary.substring(0, boundary.length() - 1);
        }

        //boundary has -- prepended to it.
        boundary = "--" + boundary;
        // From here on, boundary holds the delimiter as it appears in the body; for example "abc"
        // becomes "--abc".
        params.put(BOUNDARY, boundary);

        String start = (String) params.get(START);

        // The start value is unwrapped from quotes and then from <> so it can be compared with
        // each part's content label.
        if (start != null) {
            //strip quotes
            if (start.startsWith("\"")) {
                start = start.substring(1);
            }
            if (start.endsWith("\"")) {
                start = start.substring(0, start.length() - 1);
            }

            //strip surrounding <>
            if (start.startsWith("<")) {
                start = start.substring(1);
            }
            if (start.endsWith(">")) {
                start = start.substring(0, start.length() - 1);
            }
        }

        //search for the end of the line preceding the first boundary
        int b;
        // Discards everything up to and including the first '\n'. End of stream before that point
        // is treated as a broken connection.
        while (true) {
            b = input.read();
            if (b == '\n' || b == -1) {
                break;
            }
        }
        if (b == -1) {
            if (Log.isLogging(ILoggingConstants.ERROR_EVENT)) {
                Log.log(ILoggingConstants.ERROR_EVENT, "unable to read from input stream. client must have closed connection");
            }
            throw new IOException("input stream broken");
        }

        // Reads just enough to recognise the closing delimiter; for "--abc" that is 7 bytes, for
        // "--abc--".
        int length = (boundary + "--").length();
        boolean hasTrailer = true;
        //loop through each part of the Multipart/Related content
        while (true) {

            //read in the potential boundary
            if (hasTrailer) {
                String boundaryString = StringEncodings.fromProtocolEncoding(Streams.readUpTo(input, length));
                if (boundaryString.length() == 0) {
                    // end of stream before the closing delimiter
                    throw new IOException("input stream broken");
                }

                if (boundaryString.startsWith(boundary + "--")) {
                    //end of message
                    break;
                }

                // allow missing header and just seeing CRLF
                if ( !boundaryString.startsWith(boundary)) {
                    // A chunk that is not a delimiter is skipped, and the next chunk of the same
                    // length is read.
                    continue;
                }
            }

            //read headers for each part
            MIMEData mimeData = new MIMEData();
            mimeData.setBaseContentLocation(baseLocation);
            mimeData.setDelimiter(boundary.getBytes());
            mimeData.readHeaders(input);

            // A part without a content length ends at the delimiter it consumes, so no boundary is
            // read at the top of the loop after it.
            hasTrailer = mimeData.getContentLength() != -1;
            //read content
            if (start == null) {
                // With no start parameter, the first part read becomes the start part.
                start = mimeData.getContentLabel();
            }
            if (mimeData.getContentLabel().equals(start)) {
                if (dataHandler != null) {
                    // The data handler gets a fresh Context holding only the handler, so the
                    // caller's context is not used for the start part.
                    Context c = new Context();
                    c.setProperty(ANY_CONTENT_TYPE + DATA_HANDLER, dataHandler);                   
                    mimeData.readContent(input, c);
                }
                else {            
                    mimeData.readContent(input, context);
                }
                startPart = mimeData;
            }
            else {
                mimeData.readContent(input, context);
                // Every part whose label differs from start is appended in the order it is read.
                otherParts = (MIMEData[]) ArrayUtil.addElement( otherParts, mimeData);
            }

            byte[] bytes = new byte[2];

            //without a content length, a "--" directly after the data ends the message
            if (!hasTrailer) {
                // Casting -1 (end of stream) to a byte gives a value that never equals '-', so end
                // of stream does not end the loop here.
                bytes[0] = (byte)input.read();
                bytes[1] = (byte)input.read();

                if (bytes[0] == '-' && bytes[1] == '-') {
                    //end of message
                    break;
                }

                //push the bytes back onto the stream
                input = new SequenceInputStream(new ByteArrayInputStream(bytes), input);
            }

            //look for the end of the current line
            while (true) {
                // Skips the rest of the delimiter line. End of stream here is treated as a broken
                // connection.
                b = input.read();
                if (b == '\n') {
                    break;
                }
                if (b == -1) {
                    if (Log.isLogging(ILoggingConstants.ERROR_EVENT)) {
                        Log.log(ILoggingConstants.ERROR_EVENT, "unable to read from input stream. client must have closed connection");
                    }
                    throw new IOException("input stream broken");
                }
            }

            bytes[0] = (byte)input.read();
            bytes[1] = (byte)input.read();

            //push the bytes back unless they are CRLF
            if (bytes[0] != '\r' || bytes[1] != '\n') {
                input = new SequenceInputStream(new ByteArrayInputStream(bytes), input);
            }
        }
    }

    public MIMEData getStartPart() {
        return startPart;
    }

    public MIMEData[] getOtherParts() {
        return otherParts;
    }
}
