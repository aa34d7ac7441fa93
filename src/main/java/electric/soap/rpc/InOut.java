/*
 * Models an argument that is sent in and also returned, so its value always lives in a holder
 * built with Out's reflection helpers. Incoming data, whether text, an argument array or a parsed
 * request, is wrapped in a fresh holder. Writing in either direction unwraps the holder's field.
 * Reading a response stores the parsed object back into the caller's holder. The holder class name
 * comes from the in/out naming rule rather than Out's.
 */
package electric.soap.rpc;

import electric.holder.Holders;
import electric.util.Value;
import electric.util.reflect.Reflect;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.schema.SchemaElement;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

/**
This class represents input/output parameters to an RPC call
 */
public final class InOut extends Out
{
  /**
   * One-based, like In's: an index of 1 takes values[0] before it is wrapped.
   */
  public int requestIndex;

  public InOut( SchemaElement element, int requestIndex )
  {
    super( element );
    this.requestIndex = requestIndex;
  }

  public boolean isInput()
  {
    return true;
  }

  public Object valueOf( String value ) throws IOException
  {
    try
    {
      Class clazz = getType().getJavaClassWithCheck();
      Object holder = newHolder();
      // The text is first converted to the schema type's class, then placed in the new holder's
      // value field.
      setValue( holder, Reflect.valueOf( value, clazz ) );

      return holder;
    }catch( ClassNotFoundException e )
    {
      throw new IOException( e.toString() );
    }
  }

  public Object valueOf( Object []values )
  {
    Object holder = newHolder();
    setValue( holder, values[ requestIndex - 1 ] );

    return holder;
  }

  public String getHolderClassName() throws SchemaException
  {
    return Holders.getInOutHolderClassName( getType().getJavaName() );
  }

  public void writeRequest( IWriter writer, Object holder ) throws IOException
  {
    writer.writeObject( element, getValue( holder ) );
  }

  public void writeResponse( IWriter writer, Object holder ) throws IOException
  {
    writer.writeObject( element, getValue( holder ) );
  }

  public Value readResponse( IReader reader, Object holder ) throws IOException
  {
    Value value = new Value();

    element.readObject( reader, value );
    // The reply is written into the caller's own holder, so the caller sees the new value; the
    // returned Value carries the unwrapped object.
    setValue( holder, value.object );

    return value;
  }

  public Value readRequest( IReader reader ) throws IOException
  {
    Value value = new Value();
    
    element.readObject( reader, value );

    Object holder = newHolder();
    setValue( holder, value.object );

    // Unlike In, the result wraps the holder rather than the raw object, so the invoked method
    // receives a holder argument.
    return new Value( holder );
  }

}
