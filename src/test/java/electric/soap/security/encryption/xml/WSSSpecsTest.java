/*
 * Registers named encryption and signature specs and checks that the constructors taking a name
 * copy from the registered template. The encryption copy is expected to share the very same key
 * byte array. The signature copy takes the references and private key but not the signature
 * method.
 */
package electric.soap.security.encryption.xml;

import static org.junit.Assert.*;

import electric.soap.security.SOAPSecurityException;
import electric.soap.security.WSSConfigException;
import electric.soap.security.encryption.WSSEncryption;
import electric.soap.security.signature.WSSSignature;
import electric.soap.security.signature.xml.ElementReference;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Collections;

import org.junit.Test;

// in the package of XMLEncryption, whose protected fields WSSEncryption copies
public class WSSSpecsTest {

   @Test
   public void encryptionSpecIsCopiedByName() throws Exception {
      WSSEncryption spec = new WSSEncryption();
      spec.secretKeyBytes = new byte[]{1, 2};
      spec.algorithm = "AES";
      WSSEncryption.addEncryptionSpec( "enc", spec );

      WSSEncryption copy = new WSSEncryption( "enc" );
      assertSame( spec.secretKeyBytes, copy.secretKeyBytes );
      assertEquals( "AES", copy.algorithm );
      // Unknown encryption names raise SOAPSecurityException, while unknown signature names below
      // raise WSSConfigException.
      assertThrows( SOAPSecurityException.class, () -> new WSSEncryption( "unknown" ) );
   }

   @Test
   public void signatureSpecIsCopiedByName() throws Exception {
      // A real EC key is generated only so assertSame can check that the copy holds that same key
      // object.
      PrivateKey key = KeyPairGenerator.getInstance( "EC" ).generateKeyPair().getPrivate();
      ElementReference reference = new ElementReference();
      WSSSignature spec = new WSSSignature( reference );
      spec.setPrivateKey( key );
      spec.setSignatureMethod( "ecdsa" );
      WSSSignature.addSignatureSpec( "sig", spec );

      WSSSignature copy = new WSSSignature( "sig" );
      assertEquals( Collections.singletonList( reference ), Collections.list( copy.getReferences() ) );
      assertSame( key, copy.getPrivateKey() );
      // the method stays with the template
      assertNull( copy.getSignatureMethod() );
      assertThrows( WSSConfigException.class, () -> new WSSSignature( "unknown" ) );
   }
}
