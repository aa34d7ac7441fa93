package electric.soap.security.encryption.xml;

/**
 * The settings of an XML encryption.
 */
public class XMLEncryption
{
  /**
   * the reference to the encrypted data
   */
  protected String reference;

  /**
   * the realm of the user
   */
  protected String realm;

  /**
   * the name of the user
   */
  protected String userName;

  /**
   * the bytes of the secret key
   */
  protected byte[] secretKeyBytes;

  /**
   * the name of the encryption algorithm
   */
  protected String algorithm;
}
