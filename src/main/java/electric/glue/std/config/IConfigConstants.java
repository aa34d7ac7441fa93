package electric.glue.std.config;

/**
 * Names of the elements of a web application's configuration. The classes that read the
 * configuration implement it; it holds no constant that they use by name yet.
 */
public interface IConfigConstants
{
}
