package electric.util.proxy;

import electric.util.array.ArrayUtil;
import electric.util.classloader.AggregatingClassLoader;
import electric.util.classloader.ClassLoaders;
import electric.util.java.VMOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * creates a new proxy.  
 */
public final class ProxyFactory {
    /**
     * creates a proxy using multiple classloaders.  typically a proxy can only
     * support classes framed by a single class loader.  if a class belongs to 
     * a different classloader than the one used to create the proxy then that 
     * class will not properly resolve.
     * this method will combine a list of class loaders so the classes can be
     * properly resolved by using Proxy.newProxyInstance(...)
     */
    public static Object newProxy( ClassLoader classLoader, Class[] ifaces, InvocationHandler handler ) {
        // Collects loaders, other than the chosen one, that must also be searched to resolve the
        // interfaces.
        ClassLoader[] loaders = new ClassLoader[0];
        for ( int i=0; i<ifaces.length; i++ ) {
            Class iface = ifaces[i];
            ClassLoader loader = iface.getClassLoader();
            // When no loader is given, the first interface's loader is used. Bootstrap classes
            // have a null loader and are never collected.
            if ( classLoader == null ) {
                classLoader = loader;
            }
            if ( loader != null && !loader.equals(classLoader) && !ArrayUtil.contains(loader, loaders) ) {
                // Ancestry is checked only when the VM supports it; otherwise every distinct
                // loader is aggregated.
                if ( VMOptions.supportsGetParent() ) {
                    if ( ClassLoaders.isAncestor(loader, classLoader)) {
                        continue; // skip ancestors
                    }
                    else if ( ClassLoaders.isAncestor(classLoader, loader) && ClassLoaders.canLoad(loader, iface) ) {
                        // Switches to the descendant loader when it can load the interface,
                        // instead of aggregating it.
                        classLoader = loader;
                        continue;
                    }
                }
                loaders = (ClassLoader[])ArrayUtil.addElement( loaders, loader );
            }
        }
        if ( loaders.length != 0 ) {
            try {
                classLoader = new AggregatingClassLoader( classLoader, loaders );
            }
            catch ( SecurityException se ) {
                // The SecurityException is not attached as the cause.
                throw new RuntimeException( "unable to create class loader. check security permissions" );
            }
        }
    
        return Proxy.newProxyInstance( classLoader, ifaces, handler );    
    }
}
