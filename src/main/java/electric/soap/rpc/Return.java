/*
 * Models a call's return value as a plain object of the schema type. It takes no part in the
 * request: writeRequest does nothing, readRequest yields Value.NULL, and valueOf(Object[]) gives
 * null. Only the response side does work, writing the value and parsing it into a fresh Value.
 * Text can still be converted to the type through valueOf(String).
 */
package electric.soap.rpc;

import electric.util.Value;
import electric.util.reflect.Reflect;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.schema.SchemaElement;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

/**
This class represents a return parameter
 */
public final class Return extends Parameter
{
  public Return( SchemaElement element )
  {
    super( element );
  }

  public Class getJavaClass() throws ClassNotFoundException
  {
    try
    {
      return getType().getJavaClassWithCheck();
    }catch( SchemaException e )
    {
      // A schema lookup failure is reported as ClassNotFoundException with only its text kept.
      throw new ClassNotFoundException( e.toString() );
    }
  }

  public String getJavaName() throws SchemaException
  {
    return getType().getJavaName();
  }

  public boolean isInput()
  {
    return false;
  }

  public boolean isOutput()
  {
    // Answers false even though the value travels back, which keeps it apart from holder-based
    // parameters, which answer true.
    return false;
  }

  public Object getRawObject( Object value )
  {
    return value;
  }

  public Object valueOf( String valueString ) throws IOException
  {
    try
    {
      Class clazz = getType().getJavaClassWithCheck();

      return Reflect.valueOf( valueString, clazz );
    }catch( ClassNotFoundException e )
    {
      throw new IOException( e.toString() );
    }
  }

  public Object valueOf( Object []values )
  {
   // A return value is never among the call's arguments, so nothing is taken from the array.
   return null;
  }

  public void writeRequest( IWriter writer, Object holder ) throws IOException
  {
  }

  public void writeResponse( IWriter writer, Object value ) throws IOException
  {
    writer.writeObject( element, value );
  }

  public Value readResponse( IReader reader, Object holder ) throws IOException
  {
    Value value = new Value();

    // The holder argument is ignored; the parsed value lives only in the new Value that is
    // returned.
    element.readObject( reader, value );

    return value;
  }

  public Value readRequest( IReader reader ) throws IOException
  {
    return Value.NULL;
  }
}
