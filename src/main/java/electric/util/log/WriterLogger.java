package electric.util.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * WriterLogger is a Logger that redirects output to a Writer. By default output is
 * redirected to standard out.
 */
public class WriterLogger extends Logger {
    /**
     * Pattern used by logDateTime(true) and when setLogDateTimeFormat gets null. "hh" is the
     * 12-hour clock hour.
     */
    private static final String DEFAULT_FORMAT = "MMM:dd:yyyy hh:mm:ss";
    /**
     * system dependent line separator.
     */
    public static final String EOL = System.getProperty("line.separator");
    private Writer writer;
    private SimpleDateFormat dateFormatter;
    private boolean logThreadName = false;

    /**
     * default constructor
     */
    public WriterLogger() {
        // Wraps standard out with the platform default encoding.
        this(new OutputStreamWriter(System.out));
    }

    /**
     * constructor setting the default Writer to write to.
     */
    public WriterLogger(Writer writer) {
        // Level 0 is handed to Logger unchanged.
        this(writer, 0);
    }

    /**
     * constructor setting the log level.
     */
    public WriterLogger(long level) {
        this(new OutputStreamWriter(System.out), level);
    }  

    /**
     * constructor setting the default Writer to write to, and setting the log level.
     */
    public WriterLogger(Writer writer, long level) {
        super(level);
        this.writer = writer;
    }

    /**
     * constructor setting the date/time, thread name and log file options.
     */
    public WriterLogger(boolean logDateTime, String dateFormat, boolean logThreadName,
        boolean startLoggingToFile, String logFileName, boolean appendToLogFile) {
        // Standard out is set first, so if the log file cannot be opened, output stays on standard
        // out.
        this();
        logThreadName(logThreadName);
        if (startLoggingToFile) {
            try {
                setWriter(new FileWriter(logFileName, appendToLogFile));
            } catch (IOException e) {
                // The failure goes to the global Log, not to this logger, and is otherwise
                // swallowed.
                if (Log.isLogging(ILoggingConstants.ERROR_EVENT)) {
                    Log.log(ILoggingConstants.ERROR_EVENT, "unable to redirect logging to a file " + e.toString());
                }
            }
        }
        // When logDateTime is false, no formatter is set and entries carry no time stamp.
        if (logDateTime) {
            setLogDateTimeFormat(dateFormat);
        }
    }

    public void logDateTime(boolean log) {
        // Turning time stamps on always resets the pattern to DEFAULT_FORMAT, replacing any custom
        // format.
        if (log) {
            setLogDateTimeFormat(DEFAULT_FORMAT);
        }
        else {
            dateFormatter = null;
        }
    }

    /**
     * sets the SimpleDateFormat to use when including a time stamp to the log message.
     * @param format The date format returned is new SimpleDateFormat();
     * @see java.text.SimpleDateFormat
     */
    public void setLogDateTimeFormat(String format) {
        if (format == null) {
            format = DEFAULT_FORMAT;
        }
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, and the
        // previous formatter is kept.
        dateFormatter = new SimpleDateFormat(format);
    }

    public void logThreadName(boolean log) {
        logThreadName = log;
    }

    /**
     * sets the writer to output messages to.
     */
    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    /**
     * returns the current writer in use.
     */
    public Writer getWriter() {
        return writer;
    }

    /**
     * Writes one line such as "[INFO, main, <time>] text". The thread name and time appear only
     * when enabled. Each entry is flushed so it shows up at once.
     */
    public void event(String event, Object message, Date when) {
        if (!isEnabled()) {
            return;
        }

        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append('[').append( event );
            if ( logThreadName ) {
                buffer.append( ", " ).append( Thread.currentThread().getName() );
            }
            if ( dateFormatter != null ) {
                buffer.append( ", " ).append( dateFormatter.format(when) );
            }
            buffer.append( "] " );

            // StringBuffer.append(Object) writes "null" for a null message, and also when its
            // toString() returns null.
            buffer.append( message ).append(EOL); //toString() could yeild null
            writer.write( buffer.toString() );
            writer.flush();
        } catch (IOException e) {
            // Write errors are reported on standard out and not rethrown, so logging never fails
            // the caller.
            System.out.println( "WriterLogger error: " + e );
        }
    }
}
