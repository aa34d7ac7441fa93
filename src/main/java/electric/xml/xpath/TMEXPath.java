package electric.xml.xpath;

import electric.xml.INamespaceContext;
import electric.xml.IXPath;
import electric.xml.IXPathConstants;
import electric.xml.Node;
import electric.xml.NodeList;
import electric.xml.Parent;
import electric.xml.XPathException;

import java.util.Vector;

/**
 * A TMEXPath locates the nodes its parsed steps select, resolving the prefixes of element names
 * through its namespace context.
 */
public class TMEXPath implements IXPath, IXPathConstants {

    /** the expression */
    private final String xpath;

    /** the steps, as XPathNodeFactory parsed them; only read, so they may be shared */
    final NodeList steps;

    /** the namespace context, or null */
    private final INamespaceContext nsContext;

    /**
     * Parses the expression
     * @param   xpath the xpath expression
     * @param   nsContext a mapping of prefixes to namespace uris
     * @throws  XPathException if the expression is malformed
     */
    public TMEXPath( String xpath, INamespaceContext nsContext ) throws XPathException {
        this( xpath, XPathNodeFactory.newNodes(xpath), nsContext );
    }

    /**
     * Uses steps already parsed from the expression
     * @param   xpath the xpath expression
     * @param   steps the steps XPathNodeFactory.newNodes parsed from it
     * @param   nsContext a mapping of prefixes to namespace uris
     */
    public TMEXPath( String xpath, NodeList steps, INamespaceContext nsContext ) {
        this.xpath = xpath;
        this.steps = steps;
        this.nsContext = nsContext;
    }

    /**
     * Returns the nodes the expression selects from the context node, each once, in document
     * order. A predicate applies to the nodes its step selects from one node.
     * @param   node the context node
     * @return  a Vector of the selected nodes
     * @throws  XPathException if a prefix is not declared in the namespace context
     */
    public Vector getNodes( Node node ) throws XPathException {
        Vector nodes = new Vector();
        nodes.addElement( node );
        Node next = steps.first();
        while( next != null ) {
            XPathNode step = (XPathNode) next;
            // the predicates of the step follow it, as the kinds from POSITION on
            Node predicates = next = next.getNextSiblingNode();
            while( next != null && ((XPathNode) next).kind >= POSITION ) {
                next = next.getNextSiblingNode();
            }

            String namespace = null;
            if( step.kind == ELEMENT ) {
                namespace = nsContext == null ? null : nsContext.getNamespace( step.prefix );
                if( step.prefix != null && namespace == null ) {
                    throw new XPathException( "prefix " + step.prefix + " is not declared for xpath " + xpath );
                }
            }

            Vector selected = new Vector();
            for( int i = 0; i < nodes.size(); i++ ) {
                Vector from = new Vector();
                addSelfOrDescendants( (Node) nodes.elementAt(i), step.descendant, from );
                for( int j = 0; j < from.size(); j++ ) {
                    Vector found = new Vector();
                    step.select( (Node) from.elementAt(j), namespace, found );
                    for( Node predicate = predicates; predicate != next; predicate = predicate.getNextSiblingNode() ) {
                        found = ((XPathNode) predicate).filter( found );
                    }
                    for( int k = 0; k < found.size(); k++ ) {
                        addOnce( found.elementAt(k), selected );
                    }
                }
            }
            nodes = selected;
        }
        return nodes;
    }

    /**
     * Inserts the node in document order unless that very node is there already (equal attributes
     * may be distinct)
     */
    private static void addOnce( Object node, Vector nodes ) {
        int i = nodes.size();
        while( i > 0 && nodes.elementAt(i - 1) != node
            && (((Node) node).compareDocumentPosition( (Node) nodes.elementAt(i - 1) ) & Node.DOCUMENT_POSITION_FOLLOWING) != 0 ) {
            i--;
        }
        if( i == 0 || nodes.elementAt(i - 1) != node ) {
            nodes.insertElementAt( node, i );
        }
    }

    /**
     * Adds the node, and all its descendants too if descendant is true
     */
    private static void addSelfOrDescendants( Node node, boolean descendant, Vector nodes ) {
        nodes.addElement( node );
        if( descendant && node instanceof Parent ) {
            for( Node child = (Node) node.getFirstChild(); child != null; child = child.getNextSiblingNode() ) {
                addSelfOrDescendants( child, true, nodes );
            }
        }
    }
}
