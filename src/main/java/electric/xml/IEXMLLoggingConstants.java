package electric.xml;

/**
 * Names of the logging events of the XML packages.
 */
public interface IEXMLLoggingConstants
{
	/** reading of type mappings */
	public static final String MAPPING_EVENT = "MAPPING";
}
