package electric.soap;

import electric.xml.Document;
import electric.xml.Element;

/**
 * A SOAP message: a document whose envelope has a header, and the exception an interceptor met
 * while working on it.
 */
public class SOAPMessage
{
  /** the namespace of the SOAP 1.1 envelope */
  public static final String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

  private Document document;
  private Element header;
  private Exception exception;

  /**
   * A message whose envelope has an empty header.
   */
  public SOAPMessage()
  {
    document = new Document();
    Element envelope = document.addElement( "soap", "Envelope" );
    envelope.setAttribute( "xmlns:soap", ENVELOPE_NAMESPACE );
    header = envelope.addElement( "soap", "Header" );
  }

  /**
   * The message of a parsed envelope document, which may lack a header.
   */
  public SOAPMessage( Document document )
  {
    this.document = document;
    header = document.getRoot().getElement( "Header" );
  }

  /**
   * Returns the document of the envelope, to be written out as text.
   */
  public Document getDocument()
  {
    return document;
  }

  /**
   * Returns the header element of the given name, or null when there is none.
   */
  public Element getHeaderElement( String name )
  {
    return header == null ? null : header.getElement( name );
  }

  /**
   * Appends the element to the header, which a parsed envelope without one gets first: the
   * envelope's first child, with the envelope's prefix, before the body.
   */
  public void addHeaderElement( Element element )
  {
    if( header == null )
    {
      Element envelope = document.getRoot();
      header = new Element( envelope.getPrefix(), "Header" );
      envelope.insertBefore( header, envelope.getFirstChild() );
    }

    header.addChild( element );
  }

  /**
   * Sets the exception met while working on this message.
   */
  public void setException( Exception exception )
  {
    this.exception = exception;
  }

  /**
   * Returns the exception met while working on this message, or null.
   */
  public Exception getException()
  {
    return exception;
  }
}
