/*
 * Copies characters from an input stream to an output stream, standard output by default, on
 * whichever thread runs it. Each chunk is written and flushed at once; the writer is closed only
 * after an IOException, not at end of input.
 */
package electric.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/*
* Pipe input stream to output stream
* Please be sure to call close on the OutputStream when done
*/

public class PipeInputStream implements Runnable
{
	Reader reader;
	Writer writer; 
	 	 
	public PipeInputStream( InputStream in )
	{
		this( in, System.out );
	}

	public PipeInputStream( InputStream in, OutputStream out  )
	{
		reader = new InputStreamReader( in );
		writer = new OutputStreamWriter( out );
	}

	public void run()
	{
		char buffer[] = new char[1024];
		int read     = 0; 

		try
		{
			while ( (read = reader.read( buffer) ) != -1 )
			{
				writer.write( buffer, 0, read );
				// Flushing each chunk makes output appear as soon as it is read.
				writer.flush();
			}	
		}
		catch ( IOException e )
		{
			try{ writer.close();}catch(IOException e1){}
		}
	}		
}
