package electric.util.reflect;

import electric.util.array.ArrayUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Looks up the public methods and constructors of a class by name, signature
 * or number of arguments.
 * 
 * <p>Handles method overloading by method signature. <br>
 *
 * @see Reflect
 * @see MethodFinder
 */
public final class MethodLookup {

   /**
    * Per-class cache of public methods grouped by name. Entries are never removed.
    */
   private static final Hashtable classToMethods = new Hashtable();

   /**
    * get all methods that have the given signature
    * @exception NoSuchMethodException no method of the given signature exists
    */
   public static Method[] getMethodsWithSignature( Class type, String method )
                                   throws NoSuchMethodException,
                                          ClassNotFoundException {
      // Accepts "name" or "name(type, type)", for example "foo(int, java.lang.String)". Without
      // '(' all overloads with that name are returned, or null if there are none.
      int paren = method.indexOf( '(' );
      if ( paren == -1 ) {
         return getMethods( type, method );
      }
      String methodName = method.substring( 0, paren );
      int end = method.indexOf( ')' );
      StringTokenizer st = new StringTokenizer( method.substring( paren + 1, end ), "," );
      Class[] types = new Class[st.countTokens()];
      for ( int i = 0; i < types.length; i++ ) {
         // Type names are resolved through Reflect.getClass after trimming spaces around the
         // commas.
         types[i] = Reflect.getClass( st.nextToken().trim() );
      }
      // An exact signature lookup, so at most one method is returned.
      return new Method[]{type.getMethod( methodName, types )};
   }

   /**
    * get the first method that has the given signature
    * @param type the class object to look for a method on
    * @param method the method name
    * @param types the types of the parameters of the method
    * @exception NoSuchMethodException the method is non-existant
    */
   public static Method getMethod( Class type, String method, Class[] types )
                throws NoSuchMethodException {
      Method[] methods = getMethods( type, method );
      // Null means the class has no public method with this name.
      if ( methods == null ) {
    	 throw new NoSuchMethodException( method ); 
      }
      
      int count=0;
      int index = -1;
      boolean[] matches = new boolean[ methods.length ];                  
            
      // first validate it has matching params
      for ( int i=0; i<methods.length; i++) {          	 
         if ( Reflect.matches( methods[i].getParameterTypes(), types, true ) ){	         	
        	index = i;
        	count++;
        	matches[i] = true;
         }		   		
      } 
      
      // A single match is returned without the dominance check.
      if ( count == 1 ) {
    	 return methods[index];
      }
      
      if ( count == 0 ) {
         throw new NoSuchMethodException( method );
      }      
      
      // if there is more than one, take the 'dominate' method
      for ( int i=0; i<methods.length; i++ ) {
    	 
    	  if ( matches[i] ) {
    		 boolean dominate = true;
    		 for ( int j=0; j<methods.length; j++ ) {
           		if ( i != j && matches[j] ) {
           		   if ( !Reflect.dominates( methods[i].getParameterTypes(), methods[j].getParameterTypes() ) ) {
           		   	  dominate = false;
           		   	  break;
           		   }
           		}	
         	 }
    		 
    		 if ( dominate ) {
    			return methods[i];
    		 }
         }	    	 
      }  
      
      // Several matches but no single dominant one.
      throw new MethodAmbiguityException( "more than one match for " + method );
   

    }
    
   /**
    * get the first matching constructor given the parameter types.
    * @param type the class object to look for a constructor on
    * @param types the types of the parameters of a constructor
    * @exception NoSuchMethodException the method is non-existant
    */
   public static Constructor getConstructor(Class type, Class[] types)
         throws NoSuchMethodException {
     
	  // Only public constructors are considered. Candidates are then chosen the same way as in
	  // getMethod.
	  Constructor[] methods = type.getConstructors();
      if ( methods == null ) {
    	throw new NoSuchMethodException( "no constructor for "+ type.getName() );
      }
      
      int count=0;
      int index = -1;
      boolean[] matches = new boolean[ methods.length ];                  
      // first validate it has matching params
      for ( int i=0; i<methods.length; i++) {          	 
         if ( Reflect.matches( methods[i].getParameterTypes(), types, true ) ){	         	
        	index = i;
        	count++;
        	matches[i] = true;
         }		   		
      } 
      
      if ( count == 1 ) {
    	 return methods[index];
      }
      
      if ( count == 0 ) {
      	throw new NoSuchMethodException( "no constructor for "+type.getName()+" with "+
         types.length+" arguments" );
      }      
      
      // if there is more than one, take the 'dominate' method
      for ( int i=0; i<methods.length; i++ ) {
    	 if ( matches[i] ) {
    		 boolean dominate = true;
    		 for ( int j=0; j<methods.length; j++ ) {
           		if ( i != j && matches[j] ) {
           		   if ( !Reflect.dominates( methods[i].getParameterTypes(), methods[j].getParameterTypes()) ) {
           		   	  dominate = false;
           		   	  break;
           		   }
           		}	
         	 }
    		 
    		 if ( dominate ) {
    			return methods[i];
    		 }
         }	    	 
      }  
      throw new MethodAmbiguityException("more than one match for constructor");

    }

   /**
    * get a method that has the given number of arguments
    * @exception NoSuchMethodException no method exists with the given name and a
    * matching number of parameters
    */
   public static Method getMethod( Class type, String method, int args )
                                   throws NoSuchMethodException {
       // Matches on parameter count only, so overloads with the same count make the call
       // ambiguous.
       Method[] methods = getMethods( type, method );
       if( methods == null ) {
    	 throw new NoSuchMethodException( type.getName() + "." + method );
       }
       
       
       int count=0;
       int index = -1;
       for( int i=0; i<methods.length; i++ )   {
          if ( methods[i].getParameterTypes().length==args ) {
        	index = i;
        	count++;	
          }
       }  
       
       if ( count == 1 ) {
          return methods[index];
       }
       
       if ( count == 0 ) {
         throw new NoSuchMethodException( type.getName() + "." + method );           
       }
       
       throw new MethodAmbiguityException( "more than one match for " + method );
    }

   /**
    * get a constructor that has the given number of arguments
    * @exception NoSuchMethodException matching constructor is unfound
    */
   public static Constructor getConstructor( Class type, int args )
                                   throws NoSuchMethodException {
       // Only public constructors are considered.
       Constructor[] methods = type.getConstructors();
       
       int index = -1;
       int count=0;
       for( int i=0; i<methods.length; i++ ) {
          if( methods[i].getParameterTypes().length==args ) {
        	index = i;
        	count++;	
          }
       }  
       
       if ( count == 1 ) {
         return methods[index];    
       }
       
       if ( count == 0 ) {
         throw new NoSuchMethodException("no constructor match for "+ type.getName());
       }
       
       throw new MethodAmbiguityException("more than one constructor match for "+ type.getName());
   }

   /**
    * get all public methods with the given name
    */
   public static Method[] getMethods( Class type, String method ) {
      // Returns the cached array itself, so callers must not modify it.
      Hashtable methods = getMethodHashtable( type );
      return (Method[])methods.get( method );
   }

   /**
    * get the hashtable with the methods for the given type
    */
   private static synchronized Hashtable getMethodHashtable( Class type ) {
      Hashtable methods = (Hashtable)classToMethods.get( type );
      if ( methods == null ) {
         classToMethods.put( type, methods = getMethodTable( type ) );
      }
      return methods;
   }   
   
   /**
    * build the hashtable with the public methods for the given type,
    * leaving out those declared by Object
    */
   private static Hashtable getMethodTable( Class type ) {
      Hashtable hashtable = new Hashtable();
      Method[] methods = type.getMethods();
      for ( int i = 0; i < methods.length; i++ ) {
         Method method = methods[i];
         // Methods declared by Object are left out, so names like "toString" resolve only to
         // overrides.
         if ( method.getDeclaringClass() != Object.class ) {
            Method[] array = (Method[])hashtable.get( method.getName() );
            if ( array == null ) {
               hashtable.put( method.getName(), new Method[]{method} );
            }
            else {
               // Overloads with the same name build up in the order returned by getMethods.
               hashtable.put( method.getName(), (Method[])ArrayUtil.addElement( array, method ) );
            }
         }
      }
      return hashtable;
   }
}
