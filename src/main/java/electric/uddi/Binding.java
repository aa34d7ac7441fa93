/*
 * Models one binding template of a service: its keys, descriptions, access point, optional hosting
 * redirector, tModel instances, and owning user name. Mutators replace the arrays with results
 * from ArrayUtil, and equality depends on the binding key alone. write and read map the object to
 * and from a bindingTemplate element, and the userName attribute is written only when the caller
 * asks for it.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * The binding template corresponds to a programmatically usable description of
 * a specific binding to a service.
 */
public final class Binding implements ISerializable, IUDDIConstants {
    private String bindingKey = "";
    private String serviceKey;
    private Description[] descriptions = new Description[ 0 ];
    private AccessPoint accessPoint;
    private String hostingRedirector;
    /**
     * Starts empty, and write reads its length. Passing null to setTModelInstances would make
     * write fail.
     */
    private TModelInstance[] tModelInstances = new TModelInstance[ 0 ];
    private String userName;

    public String toString() {
	try {
	    // The whole wrapper element is printed, not its first child as in Assertion.toString, and
	    // userName is left out.
	    IWriter out = new LiteralWriter( new Element( "Binding" ) );
	    write( out, false );
	    return out.getElement().toString();
	} catch( IOException e ) {
	    return e.toString();
	}
    }

    public boolean equals( Object other ) {
	// Only the binding key decides equality, so two bindings with the same key but different
	// content compare equal. A null argument fails the instanceof check and gives false.
	if( !( other instanceof Binding ) )
	    return false;

	Binding that = (Binding) other;
	return ArrayUtil.equals( bindingKey, that.getBindingKey() );
    }

    public void setBindingKey( String bindingKey ) {
	this.bindingKey = bindingKey;
    }

    public String getBindingKey() {
	return bindingKey;
    }

    public void setServiceKey( String serviceKey ) {
	this.serviceKey = serviceKey;
    }

    public String getServiceKey() {
	return serviceKey;
    }

    public Description[] getDescriptions() {
	return descriptions;
    }

    public void setDescriptions( Description[] descriptions ) {
	this.descriptions = descriptions;
    }

    public void addDescription( Description description ) {
	descriptions = (Description[]) ArrayUtil.addElement( descriptions, description );
    }

    public void removeDescription( Description description ) {
	this.descriptions = (Description[]) ArrayUtil.removeElement( descriptions,
		description );
    }

    public void setAccessPoint( AccessPoint accessPoint ) {
	this.accessPoint = accessPoint;
    }

    public AccessPoint getAccessPoint() {
	return accessPoint;
    }

    public void setHostingRedirector( String key ) {
	this.hostingRedirector = key;
    }

    public String getHostingRedirector() {
	return hostingRedirector;
    }

	public void addTModelInstance( TModelInstance instance ) {
	tModelInstances = (TModelInstance[]) ArrayUtil.addElement( tModelInstances , instance );
    }

    public void removeTModelInstance( TModelInstance instance ) {
	tModelInstances = (TModelInstance[]) ArrayUtil.removeElement( tModelInstances,
		instance );
    }

    public TModelInstance[] getTModelInstances() {
	return tModelInstances;
    }

	public void setTModelInstances( TModelInstance[] tmis ) {
	tModelInstances = tmis;
    }

    /* security */

    public void setUserName( String name ) {
	userName = name;
    }

    public String getUserName() {
	return userName;
    }

    // needed for ISerialization
    public void write( IWriter out ) throws IOException {
	// The one-argument form, reached through ISerializable, includes the userName attribute.
	// Bindings calls the two-argument form with false.
	write( out, true );
    }

    /**
     * Writes the userName attribute only when includeUserName is set.
     */
    public void write( IWriter out, boolean includeUserName ) throws IOException {
	IWriter bindingWriter = out.writeElement( "bindingTemplate" );
	bindingWriter.writeAttribute( "bindingKey", bindingKey );
	bindingWriter.writeAttribute( "serviceKey", serviceKey );
	if( includeUserName && userName != null )
	    bindingWriter.writeAttribute( "userName", userName );

	Description.writeList( bindingWriter, descriptions );

		if( accessPoint != null )
	    accessPoint.write( bindingWriter );

		if( hostingRedirector != null )
	bindingWriter.writeElement( "hostingRedirector" ).writeAttribute( "bindingKey",
		hostingRedirector );

		// tModelInstanceDetails is left out entirely when there are no instances.
		if( tModelInstances.length > 0 )
	UDDIUtil.writeList( bindingWriter, "tModelInstanceDetails", tModelInstances );
    }

    public void read( IReader in ) throws IOException {
	bindingKey = in.readAttributeValue( "bindingKey" );
	serviceKey = in.readAttributeValue( "serviceKey" );
	// userName is read whenever it is present, even though Bindings writes bindings without it.
	userName = in.readAttributeValue( "userName" );

	descriptions = Description.readList( in );

		IReader accessPointReader = in.getReader( "accessPoint" );
		// Without an accessPoint element, the field keeps its previous value, which is null on a
		// new object; hostingRedirector below behaves the same way.
		if( accessPointReader != null ) {
	    accessPoint = new AccessPoint();
	    accessPoint.read( accessPointReader );
	}

		IReader hostReader = in.getReader( "hostingRedirector" );
		if( hostReader != null )
	hostingRedirector = hostReader.readAttributeValue( "bindingKey" );

		tModelInstances = (TModelInstance[]) UDDIUtil.readList(in.getReader("tModelInstanceDetails"), TModelInstance.class);
    }
}
