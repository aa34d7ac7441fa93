/*
 * Keeps a process-wide table of named signature templates and builds new instances by copying one
 * of them by name. The String constructor copies the template's element references, certificate
 * and private key, and throws WSSConfigException when the name is unregistered. Other instances
 * start empty or with a single reference and are filled through add and set calls. The getters and
 * setters expose the inherited signature method, certificate, referenced token and private key.
 */
package electric.soap.security.signature;

import electric.soap.security.WSSConfigException;
import electric.soap.security.signature.xml.ElementReference;
import electric.soap.security.signature.xml.XMLSignature;
import electric.soap.security.tokens.SecurityToken;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

public class WSSSignature extends XMLSignature
{
  /**
   * Static and shared by all instances; registering an existing name replaces the earlier
   * template, and a null name or template makes Hashtable throw NullPointerException.
   */
  private static Hashtable signatureSpecs = new Hashtable();

  public WSSSignature()
  {
  }

  public WSSSignature( String signatureRef )
    throws WSSConfigException
  {
    WSSSignature signature = findSignatureSpec( signatureRef );

    if( signature == null )
    {
      throw new WSSConfigException( "signature template not found: " + signatureRef );
    }
    init( signature );
  }

  public WSSSignature( ElementReference reference )
  {
    references.addElement( reference );
  }

  public void init( WSSSignature signature )
  {
    // Template references are appended after any this instance already holds and keep their order;
    // the reference objects themselves are shared with the template.
    for( int i=0; i < signature.references.size(); i++ )
    {
      references.addElement( signature.references.elementAt( i ) );
    }
    certificate = signature.certificate;
    // The signature method and referenced token are not copied, so they keep this instance's own
    // values.
    privateKey = signature.privateKey;
  }

  public static void addSignatureSpec( String name, WSSSignature signature )
  {
    signatureSpecs.put( name, signature );
  }

  public static WSSSignature findSignatureSpec( String name )
  {
    return (WSSSignature)signatureSpecs.get( name );
  }

  public void addReference( ElementReference reference )
  {
    // Appends to the end, so references keep the order in which they were added.
    references.addElement( reference );
  }

  public Enumeration getReferences()
  {
    return references.elements();
  }

  public String getSignatureMethod()
  {
    return signatureMethod;
  }

  public void setSignatureMethod( String method )
  {
    this.signatureMethod = method;
  }

  public void setCertificate( X509Certificate certificate )
  {
    this.certificate = certificate;
  }

  public X509Certificate getCertificate()
  {
    return certificate;
  }

  public SecurityToken getReferencedToken()
  {
    return referencedToken;
  }

  public void setReferencedToken( SecurityToken token )
  {
    this.referencedToken = token;
  }

  public PrivateKey getPrivateKey()
  {
    return privateKey;
  }

  public void setPrivateKey( PrivateKey privateKey )
  {
    this.privateKey = privateKey;
  }

}
