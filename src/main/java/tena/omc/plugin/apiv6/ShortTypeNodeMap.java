/*
 * Returns C++ and CORBA spellings for a 16-bit integer type node, branching on isUnsigned() in
 * every method apart from the constructor, the two delegating ones and getCPP_INITIALIZER. Signed
 * nodes map to TENA::int16 and CORBA::Short, and unsigned nodes to TENA::uint16 and CORBA::UShort.
 * By-value forms serve input parameters and returns, and & is added for out, in-out and reference
 * forms. getDOXYGEN_REF and getBasePrefixName forward to getCPP_RETURN and getPrefixName, so edits
 * to those targets carry over.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ShortTypeNode;

/** Map ShortTypeNode instances into strings using properties of ShortTypeNode. 
 */

public class ShortTypeNodeMap extends VectorContentNodeMap
         implements APIv6_NodeMap.PrimitiveTypeTargets<ShortTypeNode> {

    /**
     * Protected constructor limits creation to this package and subclasses.
     */
    protected ShortTypeNodeMap () {}

    public String getCPP (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16";
	    }
	    else{
		    return "TENA::int16";
	    }
    }

    public String getCPP_CONST (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16 const";
	    }
	    else{
		    return "TENA::int16 const";
	    }
    }

    public String getCPP_CONST_REF (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16 const &";
	    }
	    else{
		    return "TENA::int16 const &";
	    }
    }

    public String getCPP_REF (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16 &";
	    }
	    else{
		    return "TENA::int16 &";
	    }
    }
    
    public String getCPP_RETURN (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16";
	    }
	    else{
		    return "TENA::int16";
	    }
    }
    
    /**
     * Doxygen references use the by-value return spelling, for example TENA::uint16 for an
     * unsigned node.
     */
    public String getDOXYGEN_REF (ShortTypeNode src) {
	    return getCPP_RETURN (src);
    }
    
    public String getCPP_IN (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16";
	    }
	    else{
		    return "TENA::int16";
	    }
    }

     public String getCPP_OUT (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16 &";
	    }
	    else{
		    return "TENA::int16 &";
	    }
    }


    public String getCPP_IN_OUT (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "TENA::uint16 &";
	    }
	    else{
		    return "TENA::int16 &";
	    }
    }
    
    /**
     * VectorContentNodeMap extends this prefix to build vector names, so an unsigned short element
     * gives UnsignedShortVector.
     */
    public String getPrefixName (ShortTypeNode src) {
	    if(src.isUnsigned()){
		    return "UnsignedShort";
	    }
	    else{
		    return "Short";
	    }
    }

    public String getBasePrefixName (ShortTypeNode src) {
        return getPrefixName (src);
    }

    public String getCPP_INITIALIZER (ShortTypeNode src) {
        return "0"; 
    }
    
    public String getCORBA_IN (ShortTypeNode src) {      
	    if(src.isUnsigned()){
		    return "CORBA::UShort";
	    }
	    else{
		    return "CORBA::Short";
	    }
    }
    
    /**
     * References let the callee write a CORBA out or in-out argument.
     */
    public String getCORBA_OUT (ShortTypeNode src) {      
	    if(src.isUnsigned()){
		    return "CORBA::UShort &";
	    }
	    else{
		    return "CORBA::Short &";
	    }
    }
    
    public String getCORBA_IN_OUT (ShortTypeNode src) {      
	    if(src.isUnsigned()){
		    return "CORBA::UShort &";
	    }
	    else{
		    return "CORBA::Short &";
	    }
    }

}
