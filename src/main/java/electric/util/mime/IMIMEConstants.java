package electric.util.mime;

/**
 * Constants of Multipart/Related mime messages.
 */
public interface IMIMEConstants {
    /**
     * Follows a content type in the name of the context property that holds the data handler
     * for parts of that type, as in "image/gif dataHandler".
     */
    public static final String DATA_HANDLER = " dataHandler";

    /**
     * The content type whose data handler takes parts of every type without a handler of their
     * own.
     */
    public static final String ANY_CONTENT_TYPE = "*/*";
}
