package electric.application.web.managed;

import electric.application.web.WebApplication;

/**
 * Keeps the managed objects of one web application together with it.
 */
public class ObjectManager
{
    private WebApplication application;


    public ObjectManager( WebApplication application )
    {
	this.application = application;
    }


    /**
     * returns the application whose objects these are
     */
    public WebApplication getApplication()
    {
	return application;
    }
}
