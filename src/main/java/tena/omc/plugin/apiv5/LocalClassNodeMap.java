/*
 * Maps IDL local classes to the C++ Pointer type nested in the class's scoped name. The
 * const-reference, IN, OUT, IN_OUT and return forms are all derived from getCPP. Vector type names
 * come from a private VectorContentNodeMap helper, and getallAttributes forwards to the node's
 * backward-compatible attribute list.
 */
package tena.omc.plugin.apiv5;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.util.Utility;

public class LocalClassNodeMap extends ReferenceTypeNodeMap
implements APIv5_NodeMap.TypeMappingTargets<ReferenceType>,
           VectorContentTypeMappingTargets {
   
    private VectorContentNodeMap vectorMap = new VectorContentNodeMap();
    
    
    protected LocalClassNodeMap() {
        
    }

    
   
    public String getVectorTypeName(Type src) {
        return vectorMap.getVectorTypeName(src);        
    }
    
    @Override
    public String getCPP(ReferenceType src) {
        // The other forms build on this one, so changing this string changes all of them.
        return Utility.scope(src.getName().getList()) + "::Pointer";
    }

    @Override
    public String getCPP_CONST(ReferenceType src) {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    @Override
    public String getCPP_CONST_REF(ReferenceType src) {
        return getCPP(src) + " const &";
    }

    @Override
    public String getCPP_IN(ReferenceType src) {
        // IN passes the Pointer by const reference rather than by value, and RETURN adds const to
        // the returned value.
        return getCPP(src) + " const &";
    }

    @Override
    public String getCPP_IN_OUT(ReferenceType src) {
        return getCPP(src) + " &";
    }

    @Override
    public String getCPP_INITIALIZER(ReferenceType src) {
        throw new RuntimeException("NOT IMPLEMENTED: CPP_INITIALIZER undefined for LocalClasses, Messages");
    }

    @Override
    public String getCPP_OUT(ReferenceType src) {
        return getCPP(src) + " &";
    }

    @Override
    public String getCPP_RETURN(ReferenceType src) {
        return getCPP(src) + " const";
    }
    
    
    
    public List<AttributeNode> getallAttributes(ClassNode src)
    {
        return src.getAllAttributesBackwardCompatible();
    }
    
}
