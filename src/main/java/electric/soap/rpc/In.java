/*
 * Models an RPC argument that flows only from caller to callee, as a plain object of the schema
 * type with no holder around it. The request side writes the value and reads it back into a fresh
 * Value. The response side writes nothing and reads back Value.NULL. The Java class comes straight
 * from the schema element's type.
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
This class represents an input parameter to an RPC call
 */
public final class In extends Parameter
{
  /**
   * One-based position among the call's arguments; valueOf(Object[]) subtracts one, so an index of
   * 2 picks values[1].
   */
  public int requestIndex;

  public In( SchemaElement element, int requestIndex )
  {
    super( element );
    this.requestIndex = requestIndex;
  }

  public Class getJavaClass() throws ClassNotFoundException
  {
    try
    {
      return getType().getJavaClassWithCheck();
    }catch( SchemaException e )
    {
      // A schema lookup failure is rethrown as ClassNotFoundException, keeping only its text, so
      // callers deal with one exception type.
      throw new ClassNotFoundException( e.toString() );
    }
  }

  public String getJavaName() throws SchemaException
  {
    return getType().getJavaName();
  }

  public boolean isInput()
  {
    return true;
  }

  public boolean isOutput()
  {
    return false;
  }

  public Object getRawObject( Object holder )
  {
    return holder;
  }

  public Object valueOf( String value ) throws IOException
  {
    try
    {
      Class clazz = getType().getJavaClassWithCheck();

      // The text is converted to the schema type's Java class; a missing class surfaces as
      // IOException below.
      return Reflect.valueOf( value, clazz );
    }catch( ClassNotFoundException e )
    {
      throw new IOException( e.toString() );
    }
  }

  public Object valueOf( Object []values )
  {
    return values[ requestIndex - 1 ];
  }

  public void writeRequest( IWriter writer, Object value ) throws IOException
  {
    writer.writeObject( element, value );
  }

  public void writeResponse( IWriter writer, Object holder ) throws IOException
  {
  }

  public Value readResponse( IReader reader, Object holder ) throws IOException
  {
    return Value.NULL;
  }

  public Value readRequest( IReader reader ) throws IOException
  {
    Value value = new Value();

    // The element parses from the reader and stores the result in the Value passed in, which is
    // then returned as is.
    element.readObject( reader, value );

    return value;
  }

}
