package electric.util.reflect;

import electric.util.array.ArrayUtil;
import electric.util.string.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This class describes a bean field or property of an object.
 */
public final class BeanField {
    private static final String GET = "get";
    private static final String SET = "set";
    private static final String IS = "is";

    /**
     * bean field name.
     */
    public String name;

    /**
     * bean field getter method.
     */
    public Method get;

    /**
     * bean field setter method.
     */
    public Method set;

    /**
     * bean field class type. 
     */
    public Class type;

    /**
     * constructor.
     * @param name the bean field name 
     * @param get the getter for this bean field
     * @param set the setter for this bean field
     */
    public BeanField( String name, Method get, Method set ) {
        this.name=name;
        this.get=get;
        this.set=set;

        // The type comes from the getter's return type, so get must not be null.
        type = get.getReturnType();
    }

    /**
     * returns a string representation of this bean field
     * @return a string representation of this bean field
     */
    public String toString() {
        return "BeanField( " + name + ", " + get + ", " + set + " )";
    }

    /**
     * returns the fields of the given object which adheres to the bean property
     * @return all the bean fields
     * @param type the clas to evaluate against the bean property
     */
    public static BeanField[] getBeanFields( Class type ) {
        // Getters come only from methods declared on this class, while setters are found among all
        // public methods, including inherited ones.
        Method[] methods = type.getDeclaredMethods();
        BeanField[] fields = new BeanField[0];

        for ( int i=0; i<methods.length; i++ ) {
            Method method = methods[i];
            String methodName = method.getName();
            // Holds -1 for names without a prefix, but it is only used once isGetter has passed.
            int beginIndex = getIndex(methodName);
            // need get or is methods
            if ( method.getParameterTypes().length == 0 && isGetter(methodName) && !Modifier.isStatic( method.getModifiers() ) ) { 
                try {
                    // The setter must be public and take exactly the getter's return type.
                    // Otherwise getMethod throws and the getter is skipped.
                    String setterName = SET + methodName.substring( beginIndex );
                    // Only the first letter is lowercased: "getFooBar" gives "fooBar", "isURL"
                    // gives "uRL".
                    String propertyName = Character.toLowerCase( methodName.charAt( beginIndex ) ) + methodName.substring( beginIndex + 1 );
                    Method setter = type.getMethod( setterName, new Class[] { method.getReturnType() } );
                    BeanField field = new BeanField(propertyName, method, setter);
                    fields = (BeanField[])ArrayUtil.addElement( fields, field);
                }
                catch (Exception ex) {
                    // ignore if no corresponding setter
                }
            }
        }

        return fields;
    }

    private static boolean isGetter(String methodName) {
        if (methodName.startsWith(GET)) {
            // Requires an uppercase letter right after the prefix, so "get", "getaway" and
            // "island" are not getters.
            return methodName.length() > 3 && Character.isUpperCase(methodName.charAt(3));
        }
        else if (methodName.startsWith(IS)) {
            return methodName.length() > 2 && Character.isUpperCase(methodName.charAt(2));
        }
        return false;
    }

    /**
     * a getter method is either of the form <tt>getXXX, isXXX</tt>.
     * @return the method name index of where the actual method name lies.
     */
    public static int getIndex( String methodName ) {
        // This checks only the prefix, not the following case, so "island" returns 2. GET is
        // tested first.
        if ( methodName.startsWith( GET ) ) {
            return 3;
        }
        else if ( methodName.startsWith( IS ) ) {
            return 2;
        }
        else {
            return -1;
        }
    }

    /**
     * get a bean field object of the given object by its name.
     * @return the bean field
     * @param type the class to be evaluated for the given bean preoperty
     * @param name the name of the bean field
     */
    public static BeanField getBeanField( Class type, String name ) {
        // The name is kept exactly as passed; only the method names use the capitalized form.
        String capitalized = Strings.getCapitalized( name );
        try {
            Method getter = null; // try get 
            try {
                // The "get" form wins over the "is" form when both exist.
                getter = type.getMethod( GET + capitalized, null );
            } catch (NoSuchMethodException e) {
                // been unable to get so try is
                getter = type.getMethod( IS + capitalized, null );                
            }
            // The setter must take exactly the getter's return type.
            Method setter = type.getMethod( SET + capitalized, new Class[]{getter.getReturnType()} );
            return new BeanField(name, getter, setter);
        }
        catch (Exception e) {
            // we don't create a property for this
        }

        // Any lookup failure, including a missing getter or setter, gives null instead of an
        // exception.
        return null;        
    }

    /**
     * returns the value of this bean.
     * @param obj the object to evaluate in order to retrieve the value of this bean field
     * @return the value of this bean object. can be null
     * @throws InvocationTargetException if the underlying method throws an exception
     * @throws IllegalAccessException if this Method object is enforcing Java language access control and the underlying method
     * @see java.lang.reflect.Method#invoke(java.lang.Object, java.lang.Object[])
     */
    public Object get( Object obj ) throws InvocationTargetException, IllegalAccessException {
        return get.invoke( obj, null );
    }

    /**
     * sets the given value for this bean object.
     * @param obj the object for which to set this value for
     * @param value the value to set this bean object to
     * @throws InvocationTargetException if the underlying method throws an exception
     * @throws IllegalAccessException if this Method object is enforcing Java language access control and the underlying method
     * @see java.lang.reflect.Method#invoke(java.lang.Object, java.lang.Object[])
     */
    public void set( Object obj, Object value ) throws InvocationTargetException, IllegalAccessException {
        // For a primitive property, value must be the matching wrapper, which Method.invoke
        // unwraps.
        set.invoke( obj, new Object[]{value} );
    }    
}
