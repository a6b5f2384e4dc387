/*
 * Turns reference strings into nodes of one object model. A name in angle brackets is a mask and
 * yields a list of the model's own declared types. A full name yields the model itself or one of
 * its imported models. Any other name is looked up as a symbol. resolve routes masks to
 * resolveMasks and reports unknown symbols with ResolutionException.
 */
package tena.omc.component;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import tena.omc.node.INode;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.ScopedName;
import tena.repository.ComponentBase;
import tena.repository.IResolver;

/**
 * Resolves references to metatypes in an object model file.
 *
 */
public class ObjectModelResolver implements IResolver {

    /**
     * The object model that every lookup runs against; it is set once by the constructor.
     */
    private ObjectModelNode resolverOM;

    public ObjectModelResolver(ObjectModelNode resolverOM) {
        this.resolverOM = resolverOM;
    }


    /**
     * "<*>" returns the model itself first, then every contained ReferenceType that is not
     * imported; "<X>" returns only the non-imported ReferenceTypes among the contained nodes of
     * class X. The List<INode> comes back as Object.
     */
    public Object resolveMasks(String externalReferenceName) 
        throws ResolutionException {
        // This precondition is only checked when assertions are enabled. For example "<Class>"
        // leaves typeStr as "Class".
        assert externalReferenceName.startsWith("<") 
            && externalReferenceName.endsWith(">");
        String typeStr = externalReferenceName.substring(1, 
            externalReferenceName.length() - 1);

        List<INode> result = new LinkedList<INode>();

        try {

            List<INode> nodes;
            // The "*" case is the only one that puts the model node itself into the result.
            if (typeStr.equals("*")) {
                // The object model itself plus all its contained types.
                result.add(resolverOM);
                nodes = resolverOM.getContainedNodes();
            } else {
                // Only declared types of specified class.
                nodes = resolverOM.getContainedNodes(typeStr);
            }

            // Imported types are left out.
            for (INode node : nodes) {
                // Nodes that are not ReferenceType are dropped along with imported ones.
                if (node instanceof ReferenceType) {
                    ReferenceType refType = (ReferenceType) node;
                    if (!refType.isImported()) {
                        result.add(refType);
                    }
                }
            }
        } catch (ClassNotFoundException cnfe) {
            // A ClassNotFoundException from getContainedNodes is rewrapped with the selector named
            // in the message.
            throw new ResolutionException("Invalid type selection: <" + 
                                          typeStr + ">: ", this, cnfe);
        }

        return result;
    }

    public Object resolve(String externalReferenceName)
        throws ResolutionException
    {
        // Only the leading "<" is tested here; the closing ">" is asserted inside resolveMasks.
        if (externalReferenceName.startsWith("<")) {
            return resolveMasks(externalReferenceName);
        }

        // Handle a reference to the (imported) object model itself.
        String unmodifiedOmName = 
            ComponentBase.getUnmodifiedFullName(externalReferenceName);
        // The comparison uses the name after getUnmodifiedFullName, so a modified reference still
        // matches this model or an import.
        if (resolverOM.getObjectModelFullName().equals(unmodifiedOmName)) {
            return resolverOM;
        }

        // Imports are searched in list order and the first name match wins.
        for (ObjectModelNode imp : resolverOM.getImportedObjectModels()) {
            if (imp.getObjectModelFullName().equals(unmodifiedOmName)) {
                return imp;
            }
        }

        // A reference to a symbol in the object model. It can comprise an 
        // object model name or a scoped symbol.
        Object symbol = null;
        // Only the text after the last dot is looked up. For example "A.B.C" searches for "C", and
        // the prefix "A.B" plays no part.
        int dot = externalReferenceName.lastIndexOf('.');
        if (dot != -1) {
            symbol = resolverOM.getSymbol(
                new ScopedName(externalReferenceName.substring(dot + 1)));
        } else {
            symbol = resolverOM.getSymbol(new ScopedName(externalReferenceName));
        }

        // getSymbol returning null means no symbol was found, and the original full reference goes
        // into the error.
        if (symbol == null) {
            throw new ResolutionException(externalReferenceName, this);
        }

        return symbol;
    }

    public String toString() {
        return "ObjectModelResolver(" + 
               resolverOM.getObjectModelFullName() + ")";
    }


    /**
     * A new map is built on each call, so callers may change it freely.
     */
    public Map<String, String> getProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("objectModelName", resolverOM.getObjectModelFullName());
        properties.put("resolverClass", ObjectModelResolver.class.getName());
        return properties;
    }

}

// vim: set sw=4 ts=4 et tw=78:
