package electric.util;

/**
 * A holder for one object, which a reader fills or adds to.
 */
public class Value
{
	/** a shared Value that holds nothing */
	public static final Value NULL = new Value();

	/** the object held */
	public Object object;

	/**
	 * Constructs a Value that holds nothing.
	 */
	public Value()
	{
	}

	/**
	 * Constructs a Value that holds the given object.
	 */
	public Value( Object object )
	{
		this.object = object;
	}

	/**
	 * Returns the object held, or null.
	 */
	public Object getObject()
	{
		return object;
	}

	/**
	 * Sets the object held.
	 */
	public void setObject( Object object )
	{
		this.object = object;
	}
}
