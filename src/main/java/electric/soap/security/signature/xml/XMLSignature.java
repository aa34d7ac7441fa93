package electric.soap.security.signature.xml;

import electric.soap.security.tokens.SecurityToken;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * The settings of an XML signature.
 */
public class XMLSignature
{
  /**
   * the ElementReference of each signed element
   */
  protected Vector references = new Vector();

  /**
   * the certificate of the signer
   */
  protected X509Certificate certificate;

  /**
   * the private key that signs
   */
  protected PrivateKey privateKey;

  /**
   * the name of the signature method
   */
  protected String signatureMethod;

  /**
   * the security token the signature refers to
   */
  protected SecurityToken referencedToken;
}
