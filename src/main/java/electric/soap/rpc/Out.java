/*
 * Models a parameter that flows only back from callee to caller; its Java face is a holder class
 * whose value field is found by Holders.getField. The holder class and field are resolved on first
 * use, cached under synchronization, and reused by newHolder, setValue and getValue. The request
 * side writes nothing and gives the callee an empty holder. The response side writes the holder's
 * value and copies a parsed reply into the caller's holder. Reflection failures are printed and
 * become null or no-ops instead of exceptions.
 */
package electric.soap.rpc;

import electric.holder.Holders;
import electric.util.Value;
import electric.util.classloader.ClassLoaders;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.schema.SchemaElement;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.lang.reflect.Field;

/**
This class represents an output parameter from an RPC call
 */
public class Out extends Parameter
{
  /**
   * Cached by getHolderClass after the first successful load; null until then.
   */
  protected Class holderClass;
  /**
   * Cached holder field; if lookup fails it stays null and the next getField call tries again.
   */
  protected Field field;

  public Out( SchemaElement element )
  {
    super( element );
  }

  public boolean isInput()
  {
    return false;
  }

  public boolean isOutput()
  {
    return true;
  }

  public Class getJavaClass() throws ClassNotFoundException
  {
    return getHolderClass();
  }

  public String getJavaName() throws SchemaException
  {
    return getHolderClassName();
  }

  public Object newHolder()
  {
    try
    {
      // Needs a no-argument constructor; any failure, including an unloadable holder class, yields
      // null.
      return getHolderClass().newInstance();
    }catch( Exception e )
    {
      e.printStackTrace();
      return null;
    }
  }

  public void setValue( Object holder, Object value )
  {
    try
    {
      // If the field could not be resolved or the holder is null, the exception is caught and
      // printed here, and the holder is left unchanged.
      getField().set( holder, value );
    }catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  public Object getValue( Object holder )
  {
    try
    {
      return getField().get( holder );
    }catch( Exception e )
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Synchronized so concurrent first calls share one lookup and all see the same cached field.
   */
  private synchronized Field getField()
  {
    if( field != null )
    {
      return field;
    }

    try
    {
      field = Holders.getField( getHolderClass() );
    }catch( Exception e )
    {
      e.printStackTrace();
    }

    return field;
  }

  public String getHolderClassName() throws SchemaException
  {
    return Holders.getOutHolderClassName( getType().getJavaName() );
  }

  public synchronized Class getHolderClass() throws ClassNotFoundException
  {
    if( holderClass != null )
    {
      return holderClass;
    }

    try
    {
      // The assignment inside the return caches the class; a SchemaException from the name lookup
      // is rewrapped as ClassNotFoundException.
      return holderClass = ClassLoaders.loadClass( getHolderClassName() );
    }catch( SchemaException e )
    {
      throw new ClassNotFoundException( e.toString() );
    }
  }

  public Object getRawObject( Object holder )
  {
    return getValue( holder );
  }

  public Object valueOf( String valueString ) throws IOException
  {
    // The text is ignored because an output has no incoming value; the callee gets an empty holder
    // to fill.
    return newHolder();
  }

  public Object valueOf( Object []values )
  {
    return newHolder();
  }

  public void writeRequest( IWriter writer, Object value ) throws IOException
  {
  }

  public void writeResponse( IWriter writer, Object holder ) throws IOException
  {
    writer.writeObject( element, getValue( holder ) );
  }

  public Value readResponse( IReader reader, Object holder ) throws IOException
  {
    Value value = new Value();

    element.readObject( reader, value );
    setValue( holder, value.object );

    return value;
  }

  public Value readRequest( IReader reader ) throws IOException
  {
    // Nothing is read from the request; a fresh empty holder is handed to the callee.
    return new Value( newHolder() );
  }

}
