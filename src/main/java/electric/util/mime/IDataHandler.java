package electric.util.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes the content of a mime part instead of the part keeping it in memory.
 */
public interface IDataHandler {
    /**
     * Returns the stream that the content of the part is written to. The part's headers can be
     * read from data; the stream is closed once the whole content has been written.
     */
    public OutputStream getOutputStream(MIMEData data) throws IOException;
}
