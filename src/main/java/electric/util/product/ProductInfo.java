/*
 * Holds the version that ProductConfig reads from product.properties; it may be null.
 */
package electric.util.product;

/**
 * Information about the product.
 */
public final class ProductInfo
{
	private String version;

	ProductInfo( String version )
	{
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}
}
