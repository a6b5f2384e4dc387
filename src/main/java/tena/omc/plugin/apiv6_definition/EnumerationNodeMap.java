/*
 * Maps an enumeration to an unsigned long on the CORBA and IDL side while keeping its named C++
 * type for state. The converter getters wrap the C++ type in the EnumConverter template, so values
 * cross between the two sides.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.ReferenceType;
import tena.omc.util.Utility;

public class EnumerationNodeMap extends
        tena.omc.plugin.apiv6.EnumerationNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType> {

    EnumerationNodeMap() {
        super();
    }

    public String getCORBA_INITIALIZER(ReferenceType src) {
        return "( 0 )";
    }

    @Override
    public String getIDL(ReferenceType src) {
        return "unsigned long";
    }

    /**
     * This getter writes the globally scoped ::CORBA::ULong. The return and var getters write
     * CORBA::ULong without the leading scope.
     */
    @Override
    public String getCORBA(ReferenceType src) {
        return "::CORBA::ULong";
    }
    
    public String getCORBA_RETURN(ReferenceType src){
        return "CORBA::ULong";
    }
    
    public String getCORBAvar(ReferenceType src){
        return "CORBA::ULong";
    }

    /**
     * All three state-type getters return the scoped enumeration name built by Utility.scope.
     */
    public String getStateType(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getStateTypeIn(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getStateTypeReturn(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    @Override
    public String getFromCORBAconverter(ReferenceType node) {
        return getConverter(node) + "().fromImpl";
    }

    @Override
    public String getToCORBAconverter(ReferenceType node) {
        return getConverter(node) + "().toImpl";
    }

    /**
     * The template argument is the C++ type from the inherited getCPP. The to and from converters
     * add a constructed instance and toImpl or fromImpl; if getCPP gave Color, the from converter
     * would end EnumConverter< Color >().fromImpl.
     */
    @Override
    public String getConverter(ReferenceType node) {
        return "::TENA::Middleware::Utils::EnumConverter< " +
            getCPP(node) + " >";
    }
}
