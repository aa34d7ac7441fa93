package electric.xml.xpath;

import electric.xml.INamespaceContext;
import electric.xml.IXPath;
import electric.xml.IXPathConstants;
import electric.xml.IXPathFactory;
import electric.xml.NodeList;
import electric.xml.XPathException;

import java.util.Hashtable;

public class TMEXPathFactory implements IXPathFactory, IXPathConstants {

    /**
     * Shared by every factory instance and keyed by the trimmed expression text only. Entries are
     * never removed, so it grows with each distinct expression.
     */
    private final static Hashtable xpathToNodeList = new Hashtable();

    /**
     * create a new IXPath implementation instance which will be used to perform
     * the search. Depending upon the implementation factory being used, this
     * may also provide access to an underlying XPath library
     * @param   xpath the xpath query expression
     * @param   nsContext a mapping of prefixes to namespace uris
     * @return  a new XPath used to locate nodes
     * @throws  XPathException if there was a problem compiling the xpath query
     * expression
     */
    public IXPath newXPath( String xpath, INamespaceContext nsContext ) throws XPathException {
        return new TMEXPath( xpath, nsContext );
    }
    
    /**
     * create a new IXPath implementation instance which will be used to perform
     * the search - constructing an expression tree for the xpath is expensive,
     * so this method caches it so that subsequent requests for the same xpath
     * will not incur the overhead
     * @param   xpath the xpath query expression
     * @param   nsContext a mapping of prefixes to namespace uris
     * @return  a new XPath used to locate nodes
     * @throws  XPathException if there was a problem compiling the xpath query
     * expression
     */
    public IXPath newCachedXPath( String xpath, INamespaceContext nsContext ) throws XPathException {
        // Trimming lets " a/b " and "a/b" share one entry. A null xpath throws
        // NullPointerException here.
        xpath = xpath.trim();
        NodeList nl = (NodeList) xpathToNodeList.get( xpath );
        // The namespace context is not part of the key, so one cached tree serves every context.
        // Lookup and put are separate calls, so concurrent first requests may each build a tree.
        if( nl == null ) {
            xpathToNodeList.put( xpath, nl = XPathNodeFactory.newNodes(xpath) );
        }
        return new TMEXPath( xpath, nl, nsContext );
    }

    /**
     * Determine the level of functionality provided by this XPathFactory.
     * @return the functionality level this XPathFactory implementation is at.
     * It currently returns 0.
     */
    public int getImplementationLevel() {
        return 0;
    }
    
}
