package electric.util.product;

/**
 * The product this library belongs to.
 */
public final class Product
{
	private static ProductConfig config;

	private Product()
	{
	}

	public static synchronized ProductConfig getProductConfig()
	{
		if ( config == null )
		{
			config = new ProductConfig();
		}

		return config;
	}
}
