/*
 * Turns an xpath string into a flat NodeList of XPathNodes for TMEXPath: newNodes reads an
 * optional leading '/' as a ROOT step, then alternates readStep with '/' or '//' separators until
 * the string ends. One factory holds the expression and a single read index that readIf, expect
 * and readName all advance, so they must run in reading order, and any mismatch throws an
 * XPathException naming that index. Each step is appended before its own predicates, which is how
 * TMEXPath tells them apart: predicates are the nodes of kind POSITION and above that follow a
 * step.
 */
package electric.xml.xpath;

import electric.xml.IXPathConstants;
import electric.xml.NodeList;
import electric.xml.XPathException;

/**
 * XPathNodeFactory parses an xpath location path into its steps: absolute and relative paths,
 * '/' and '//', name, prefix:name, *, prefix:*, @name, '.', '..', text(), and the predicates
 * [n] and [@name='value'].
 */
public class XPathNodeFactory implements IXPathConstants {

    /** the expression */
    private final String xpath;

    /** the index of the next character to read */
    private int index;

    private XPathNodeFactory( String xpath ) {
        this.xpath = xpath;
    }

    /**
     * Parses the expression into a list of XPathNodes, each step followed by its predicates
     * @param   xpath the xpath expression
     * @return  the steps
     * @throws  XPathException if the expression is malformed
     */
    public static NodeList newNodes( String xpath ) throws XPathException {
        XPathNodeFactory factory = new XPathNodeFactory( xpath );
        NodeList nodes = new NodeList();
        boolean descendant = false;
        // A leading '/' makes the path absolute; "/" alone yields just the ROOT step, and "//a"
        // sets descendant on the first step.
        if( factory.readIf("/") ) {
            nodes.append( new XPathNode(ROOT, false, null, null, null, 0, "/") );
            if( factory.index == xpath.length() ) {
                return nodes;
            }
            descendant = factory.readIf( "/" );
        }

        // Each pass reads one step, so a trailing '/' or an empty expression fails in readName
        // with "expected a name".
        while( true ) {
            factory.readStep( nodes, descendant );
            if( factory.index == xpath.length() ) {
                return nodes;
            }
            factory.expect( "/" );
            descendant = factory.readIf( "/" );
        }
    }

    /**
     * Reads one step and its predicates into the nodes
     */
    private void readStep( NodeList nodes, boolean descendant ) throws XPathException {
        int start = index;
        int kind = ELEMENT;
        String prefix = null;
        String name = null;
        // '..' is tried before '.', which would otherwise match the first dot and leave the second
        // to fail the check for '/'.
        if( readIf("..") ) {
            kind = PARENT;
        } else if( readIf(".") ) {
            kind = SELF;
        } else if( readIf("@") ) {
            kind = ATTRIBUTE;
            name = readName();
        } else if( readIf("text()") ) {
            kind = TEXT;
        } else {
            // For "p:x" the first name becomes the prefix; a leading "*" is never taken as a
            // prefix, so "*:x" stops at ':' and fails on the expected '/'.
            name = readIf( "*" ) ? "*" : readName();
            if( !name.equals("*") && readIf(":") ) {
                prefix = name;
                name = readIf( "*" ) ? "*" : readName();
            }
        }
        nodes.append( new XPathNode(kind, descendant, prefix, name, null, 0, xpath.substring(start, index)) );

        while( readIf("[") ) {
            // Steps back one so that the predicate's text includes its '['.
            start = index - 1;
            if( readIf("@") ) {
                name = readName();
                expect( "=" );
                String quote = xpath.substring( index, Math.min(index + 1, xpath.length()) );
                // The value must be quoted with a single or double quote and closed by the same
                // one; for [@id='7'] the value is 7 and index skips three characters, past both
                // quotes.
                if( !quote.equals("'") && !quote.equals("\"") || xpath.indexOf(quote, index + 1) < 0 ) {
                    throw error( "a quoted value" );
                }
                String value = xpath.substring( index + 1, xpath.indexOf(quote, index + 1) );
                index += value.length() + 2;
                expect( "]" );
                nodes.append( new XPathNode(ATTRIBUTE_VALUE, false, null, name, value, 0, xpath.substring(start, index)) );
            } else {
                int end = index;
                while( end < xpath.length() && Character.isDigit(xpath.charAt(end)) ) {
                    end++;
                }
                int position = 0;
                try {
                    position = Integer.parseInt( xpath.substring(index, end) );
                } catch( NumberFormatException exception ) {
                    // no digits, or more than an int holds
                }
                // A zero written out and a failed parse both leave 0, so [0], [] and [x] all fail
                // here.
                if( position == 0 ) {
                    throw error( "a position from 1 or @name='value'" );
                }
                index = end;
                expect( "]" );
                nodes.append( new XPathNode(POSITION, false, null, null, null, position, xpath.substring(start, index)) );
            }
        }
    }

    /**
     * Reads an XML name
     */
    private String readName() throws XPathException {
        int start = index;
        // A name starts with a letter or '_'; digits, '-' and '.' count only after the first
        // character, so "2a" fails while "a-2.b" reads whole.
        while( index < xpath.length() && (Character.isLetter(xpath.charAt(index)) || xpath.charAt(index) == '_'
            || index > start && (Character.isDigit(xpath.charAt(index)) || xpath.charAt(index) == '-' || xpath.charAt(index) == '.')) ) {
            index++;
        }
        if( index == start ) {
            throw error( "a name" );
        }
        return xpath.substring( start, index );
    }

    /**
     * Reads the string if it comes next
     */
    private boolean readIf( String string ) {
        if( !xpath.startsWith(string, index) ) {
            return false;
        }
        index += string.length();
        return true;
    }

    private void expect( String string ) throws XPathException {
        if( !readIf(string) ) {
            throw error( "'" + string + "'" );
        }
    }

    private XPathException error( String expected ) {
        return new XPathException( "expected " + expected + " at " + index + " in xpath " + xpath );
    }
}
