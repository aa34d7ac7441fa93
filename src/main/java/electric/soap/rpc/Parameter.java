/*
 * Common base for an RPC parameter bound to one schema element. Subclasses decide direction, how a
 * value is built from text or an argument array, and how it is written to and read from request
 * and response messages. Holder-based subclasses pass holders through these methods, and the
 * others pass plain values. The element's name, namespace and type are exposed unchanged.
 */
package electric.soap.rpc;

import electric.util.Value;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.Type;
import electric.xml.io.accessors.ObjectAccessor;
import electric.xml.io.schema.SchemaElement;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;

public abstract class Parameter
{
  protected SchemaElement element;

  public Parameter( SchemaElement element )
  {
    this.element = element;
    // The constructor changes the element it is given by replacing its accessor, so every
    // Parameter built on the same element installs a new one.
    element.setAccessor( new ObjectAccessor( element ) );
  }

  public String toString()
  {
    // Class.toString adds a "class " prefix, e.g. "class electric.soap.rpc.In( " followed by the
    // element and " )".
    return getClass() + "( " + element + " )";
  }

  public abstract Class getJavaClass() throws ClassNotFoundException;

  public abstract String getJavaName() throws SchemaException;

  public SchemaElement getSchemaElement() throws SchemaException
  {
    return element;
  }

  public Type getType() throws SchemaException
  {
    return element.getType();
  }

  public String getName()
  {
    return element.getName();
  }

  public String getNamespace()
  {
    return element.getNamespace();
  }

  public abstract boolean isInput();

  public abstract boolean isOutput();

  /**
   * In the shown subclasses, holder-based kinds unwrap the holder's value here, and the others
   * return their argument unchanged.
   */
  public abstract Object getRawObject( Object value );

  public abstract Object valueOf( String valueString ) throws IOException;

  public abstract Object valueOf( Object []values );

  public abstract void writeRequest( IWriter writer, Object holder ) throws IOException;

  public abstract void writeResponse( IWriter writer, Object holder ) throws IOException;

  /**
   * The caller's holder is passed in so that output kinds can store the parsed reply in it; the
   * returned Value carries the parsed object.
   */
  public abstract Value readResponse( IReader reader, Object holder ) throws IOException;

  public abstract Value readRequest( IReader reader ) throws IOException;

}
