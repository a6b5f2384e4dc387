/*
 * Maps a local class to a CORBA valuetype representation and a C++ smart-pointer type. Most CORBA
 * forms extend getCORBA with a suffix, and the C++ return, const-reference and Doxygen forms use
 * an Immutable-prefixed name inside the node's namespace. The to and from converters use different
 * mechanisms. Vector type names are handed to a VectorContentNodeMap.
 */
package tena.omc.plugin.apiv6_definition;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.plugin.apiv6.VectorContentNodeMap;
import tena.omc.plugin.apiv6.VectorContentTypeMappingTargets;
import tena.omc.util.Utility;

public class LocalClassNodeMap extends
        tena.omc.plugin.apiv6.LocalClassNodeMap implements APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType>, VectorContentTypeMappingTargets{

    /**
     * Created once in the constructor and used for every vector type name this handler produces.
     */
    private VectorContentNodeMap vectorMap;
    
    protected LocalClassNodeMap() {
        super();
        vectorMap = new VectorContentNodeMap();
    }
    
    @Override
    public String getVectorTypeName(Type src){
        return vectorMap.getVectorTypeName(src);
    }


    @Override
    public String getCORBA(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + "_IDL::LocalClassRep";
    }

    /**
     * With S the scoped name, getCORBA gives S_IDL::LocalClassRep. In adds const &, inout adds &,
     * out adds _out, return adds *, and var adds _var, so every form changes if getCORBA changes.
     */
    public String getCORBA_IN(ReferenceType src) {
        return getCORBA(src) + " const &";
    }

    public String getCORBA_IN_OUT(ReferenceType src) {
        return getCORBA(src) + " &";
    }

    /**
     * For scoped name S the result is ( S_IDL::LocalClassRep_var( new S::Valuetype ) ), so a new
     * valuetype is held by the _var.
     */
    public String getCORBA_INITIALIZER(ReferenceType src) {
        return "( " + getCORBAvar(src) + "( new "
                + Utility.scope(src.getName().getList()) + "::Valuetype )" + " )";
    }

    public String getCORBA_OUT(ReferenceType src) {
        return getCORBA(src) + "_out";
    }

    public String getCORBA_RETURN(ReferenceType src) {
        return getCORBA(src) + " *";
    }

    public String getCORBAvar(ReferenceType src) {
        return getCORBA(src) + "_var";
    }

    /**
     * The IDL name is identical to the CORBA type name.
     */
    @Override
    public String getIDL(ReferenceType src) {
        return getCORBA(src);
    }

    @Override
    public String getCPP(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + "Ptr";
    }

    @Override
    public String getCPP_CONST_REF(ReferenceType src) {
        return getCPP_RETURN(src) + " &";
    }

    /**
     * The name is built from the namespace and base name, so for base Foo it is the namespace,
     * ::ImmutableFooPtr const. getCPP_CONST_REF appends & to this.
     */
    @Override
    public String getCPP_RETURN(ReferenceType src) {
        return Utility.scope(src.getName().getNameSpace().getList()) + "::Immutable"
            + src.getName().getBase() + "Ptr const";
    }

    @Override
    public String getDOXYGEN_REF(ReferenceType src) {
        return Utility.scope(src.getName().getNameSpace().getList()) + "::Immutable"
            + src.getName().getBase();
    }

    public String getConverter(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + "_" + src.getMetatype() + "::Converter";
    }

    @Override
    public String getFromCORBAconverter(ReferenceType src) {
        // Values coming from CORBA are rebuilt through a create call on a methods factory chosen
        // by the node's macro name. The opposite direction uses the Converter type's toImpl.
        return "_rMethodsFactory.get_" + Utility.macro(src.getName().getList()) + "_MethodsFactory()->create";
    }

    @Override
    public String getToCORBAconverter(ReferenceType src) {
        return getConverter(src) + "().toImpl";
    }
    
    @Override
    public List<AttributeNode> getallAttributes(ClassNode src){
        return src.getAllOrderedAttributes();
    }
}
