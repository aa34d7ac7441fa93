/*
 * Holds a UDDI keyedReference as three strings: write emits them as the attributes of one
 * keyedReference element, read takes the same attributes back, and equals compares all three with
 * ArrayUtil.equals.
 */
package electric.uddi;

import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A keyedReference: a name and value whose meaning the tModel with tModelKey gives.
 */
public final class Identifier implements ISerializable {
    private String tModelKey;
    private String keyName;
    private String keyValue;

    /**
     * UDDIUtil.readList needs this public no-argument constructor to make an instance before
     * calling read.
     */
    public Identifier() {}

    public Identifier( String tModelKey, String keyName, String keyValue ) {
	this.tModelKey = tModelKey;
	this.keyName = keyName;
	this.keyValue = keyValue;
    }

    public String getTModelKey() {
	return tModelKey;
    }

    public String getName() {
	return keyName;
    }

    public String getValue() {
	return keyValue;
    }

    /**
     * Equal when the tModelKey, name and value are.
     */
    public boolean equals( Object other ) {
	// instanceof is false for null, so equals(null) returns false.
	if( ! ( other instanceof Identifier ) )
	    return false;

	Identifier that = (Identifier) other;
	return ArrayUtil.equals( tModelKey, that.tModelKey ) && ArrayUtil.equals( keyName, that.keyName )
		&& ArrayUtil.equals( keyValue, that.keyValue );
    }

    public void write( IWriter out ) throws IOException {
	IWriter writer = out.writeElement( "keyedReference" );
	writer.writeAttribute( "tModelKey", tModelKey );
	writer.writeAttribute( "keyName", keyName );
	writer.writeAttribute( "keyValue", keyValue );
    }

    /**
     * in must be the reader of the keyedReference element itself, since the attributes are read
     * straight from it and not from a child.
     */
    public void read( IReader in ) throws IOException {
	tModelKey = in.readAttributeValue( "tModelKey" );
	keyName = in.readAttributeValue( "keyName" );
	keyValue = in.readAttributeValue( "keyValue" );
    }
}
