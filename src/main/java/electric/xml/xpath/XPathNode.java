package electric.xml.xpath;

import electric.xml.Attribute;
import electric.xml.Child;
import electric.xml.Element;
import electric.xml.IXPathConstants;
import electric.xml.Node;
import electric.xml.NodeWriter;
import electric.xml.Parent;
import electric.xml.Text;

import java.io.IOException;
import java.util.Vector;

/**
 * An XPathNode is one step of a parsed xpath expression, or one predicate of the step before it.
 * The steps of an expression are kept in a NodeList.
 */
public class XPathNode extends Node implements IXPathConstants {

    /** the kind of step or predicate, one of IXPathConstants */
    final int kind;

    /** true if the step was written after '//' */
    final boolean descendant;

    /** the prefix of an element name test, or null */
    final String prefix;

    /** the element or attribute name, "*" for any element */
    final String name;

    /** the attribute value of [@name='value'] */
    final String value;

    /** the position of [n], from 1 */
    final int position;

    /** the text of the expression this was parsed from */
    final String text;

    XPathNode( int kind, boolean descendant, String prefix, String name, String value, int position, String text ) {
        this.kind = kind;
        this.descendant = descendant;
        this.prefix = prefix;
        this.name = name;
        this.value = value;
        this.position = position;
        this.text = text;
    }

    /**
     * Adds to the nodes what this step selects from the node
     */
    void select( Node node, String namespace, Vector nodes ) {
        if( kind == ROOT ) {
            while( parentOf(node) != null ) {
                node = parentOf( node );
            }
            nodes.addElement( node );
        } else if( kind == SELF ) {
            nodes.addElement( node );
        } else if( kind == PARENT ) {
            if( parentOf(node) != null ) {
                nodes.addElement( parentOf(node) );
            }
        } else if( kind == ATTRIBUTE ) {
            if( node instanceof Element && ((Element) node).getAttributeNode(name) != null ) {
                nodes.addElement( ((Element) node).getAttributeNode(name) );
            }
        } else if( node instanceof Parent ) {
            for( Node child = (Node) node.getFirstChild(); child != null; child = child.getNextSiblingNode() ) {
                if( kind == TEXT ? child instanceof Text : child instanceof Element && matches((Element) child, namespace) ) {
                    nodes.addElement( child );
                }
            }
        }
    }

    /**
     * Returns the nodes that pass this predicate
     */
    Vector filter( Vector nodes ) {
        Vector passed = new Vector();
        for( int i = 0; i < nodes.size(); i++ ) {
            Object node = nodes.elementAt( i );
            if( kind == POSITION ? i + 1 == position
                : node instanceof Element && value.equals(((Element) node).getAttributeValue(name)) ) {
                passed.addElement( node );
            }
        }
        return passed;
    }

    /**
     * An unprefixed name is in the context's default namespace, or in none; a bare * matches any
     * element.
     */
    private boolean matches( Element element, String namespace ) {
        if( prefix == null && name.equals("*") ) {
            return true;
        }
        String elementNamespace = element.getNamespace();
        boolean sameNamespace = namespace == null ? elementNamespace == null : namespace.equals( elementNamespace );
        return sameNamespace && (name.equals("*") || name.equals(element.getName()));
    }

    /**
     * Returns the element of an attribute, the parent of a child, else null
     */
    static Node parentOf( Node node ) {
        return node instanceof Attribute ? ((Attribute) node).getElement() : ((Child) node).getParent();
    }

    //----------------------------------------------------------------------
    // Node members: a step answers as the text it was parsed from
    //---------------------------------------------------------------------

    public int size() {
        return text.length();
    }

    public void write( NodeWriter writer ) throws IOException {
        writer.write( text );
    }

    public String getNodeName() {
        return text;
    }

    /**
     * Returns 0: no DOM node type describes an xpath step
     */
    public short getNodeType() {
        return 0;
    }

    public org.w3c.dom.Document getOwnerDocument() {
        return null;
    }

    public org.w3c.dom.Node cloneNode( boolean deep ) {
        return new XPathNode( kind, descendant, prefix, name, value, position, text );
    }
}
