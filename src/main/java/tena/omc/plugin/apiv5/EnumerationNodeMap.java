/*
 * Maps IDL enumerations to C++ names, inheriting the reference-type spellings and overriding the
 * initializer and the CORBA parameter forms. Vector type names come from a private
 * VectorContentNodeMap helper, because the class already extends ReferenceTypeNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.EnumerationNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.util.Utility;

public class EnumerationNodeMap extends ReferenceTypeNodeMap
        implements APIv5_NodeMap.TypeMappingTargets<ReferenceType>,
                   APIv5_NodeMap.PrimitiveTypeCORBATargets<ReferenceType>,
                   VectorContentTypeMappingTargets {
           
    private VectorContentNodeMap vectorMap = new VectorContentNodeMap();
    
    
    protected EnumerationNodeMap() {
        
    }

    
    @Override
    public String getCPP_INITIALIZER(ReferenceType src) {
        // Uses the first token as the default value, qualified by the enum's enclosing namespace
        // rather than by its own name, since C++ enumerators live in the enclosing scope. The cast
        // assumes that only enumeration nodes reach this map.
        return "(" + Utility.scope(src.getName().getNameSpace().getList())
                    + "::" + ((EnumerationNode)src).getTokens().get(0) + ")";
    }


    public String getVectorTypeName(Type src) {
        return vectorMap.getVectorTypeName(src);        
    }
    
    
    public String getCORBA_IN(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getCORBA_OUT(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + " &";
    }

    public String getCORBA_IN_OUT(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + " &";
    }

}
