/*
 * Keeps a process-wide table of named encryption settings and builds new instances by copying one
 * of them by name. The String constructor looks the name up and copies reference, realm, user
 * name, key bytes and algorithm. It throws SOAPSecurityException when nothing is registered under
 * that name, so a template must be added before any lookup.
 */
package electric.soap.security.encryption;

import electric.soap.security.IWSSConstants;
import electric.soap.security.SOAPSecurityException;
import electric.soap.security.encryption.xml.XMLEncryption;

import java.util.Hashtable;

public class WSSEncryption extends XMLEncryption 
                           implements IWSSConstants
{
  /**
   * Static and shared by all instances; adding under an existing name replaces the entry, and a
   * null name or template makes Hashtable throw NullPointerException.
   */
  private static Hashtable encryptionSpecs = new Hashtable();

  public WSSEncryption()
  {
  }

  public WSSEncryption( String encryptionRef )
    throws SOAPSecurityException
  {
    WSSEncryption encryption = findEncryptionSpec( encryptionRef );
    if( encryption == null )
    {
      throw new SOAPSecurityException( "WSSEncryption.WSSEncryption():'" + encryptionRef + "' not found" );
    }

    init( encryption );
  }

  private void init( WSSEncryption encryption )
  {
    reference = encryption.reference;
    realm = encryption.realm;
    userName = encryption.userName;
    // The key array is shared with the template, not duplicated, so changing its contents changes
    // both.
    secretKeyBytes = encryption.secretKeyBytes;
    algorithm = encryption.algorithm;
  }

  public static void addEncryptionSpec( String name, WSSEncryption encryption )
  {
    encryptionSpecs.put( name, encryption );
  }

  public static WSSEncryption findEncryptionSpec( String name )
  {
    return (WSSEncryption)encryptionSpecs.get( name );
  }
}
