/*
 * Reads the product.properties resource beside this class when Product first asks for the config,
 * and keeps its version in a ProductInfo.
 */
package electric.util.product;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The product's settings, read from the resource product.properties beside this class.
 */
public final class ProductConfig
{
	private ProductInfo productInfo;

	ProductConfig()
	{
		Properties properties = new Properties();
		InputStream input = ProductConfig.class.getResourceAsStream( "product.properties" );
		try
		{
			properties.load( input );
			input.close();
		}
		catch ( IOException exception )
		{
			throw new RuntimeException( "unable to read product.properties: " + exception );
		}

		// The version is null when the properties have no "version" key.
		productInfo = new ProductInfo( properties.getProperty( "version" ) );
	}

	public ProductInfo getProductInfo()
	{
		return productInfo;
	}
}
