/*
 * Maps local class types to pointer spellings built on the scoped name: a mutable LocalClassPtr
 * for plain, out and inout, and an ImmutableLocalClassPtr for in, const-reference and return
 * targets. Vector naming is delegated to a private VectorContentNodeMap, as in EnumerationNodeMap,
 * since this class extends NodeMapBase.
 */
package tena.omc.plugin.apiv6;

import java.util.List;

import tena.omc.Log;
import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.plugin.NodeMapBase;
import tena.omc.util.Utility;

public class LocalClassNodeMap extends NodeMapBase implements
		APIv6_NodeMap.TypeMappingTargets<ReferenceType>, VectorContentTypeMappingTargets {

	private VectorContentNodeMap vectorMap = new VectorContentNodeMap();

	protected LocalClassNodeMap() {
		super();
	}

	@Override
	public String getVectorTypeName( Type src ) {
		return this.vectorMap.getVectorTypeName( src );
	}

	@Override
	public String getCPP(ReferenceType src) {
		return Utility.scope(src.getName().getList()) + "::LocalClassPtr";
	}

	public String getCPP_CONST(ReferenceType src) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}

	@Override
	public String getCPP_CONST_REF(ReferenceType src) {
		return Utility.scope(src.getName().getList()) + "::ImmutableLocalClassPtr const &";
	}

	@Override
	public String getCPP_IN(ReferenceType src) {
		// In-parameters share the const-reference form, so callers pass an immutable pointer by
		// const reference.
		return getCPP_CONST_REF(src);
	}

	@Override
	public String getCPP_IN_OUT(ReferenceType src) {
		return getCPP( src ) + " &";
	}

	@Override
	public String getCPP_INITIALIZER(ReferenceType src) {
		// Logs a warning yet still returns a default-constructed LocalClassPtr expression, so
		// generation goes on.
		Log.logger.warning(src.getFullName() + ": "
				+ "CPP_INITIALIZER should not be used with local classes");
		return getCPP(src) + "()";
	}

	@Override
	public String getCPP_OUT(ReferenceType src) {
		return getCPP( src ) + " &";
	}

	@Override
	public String getCPP_RETURN(ReferenceType src) {
		return Utility.scope(src.getName().getList()) + "::ImmutableLocalClassPtr const";
	}

	@Override
	public String getDOXYGEN_REF(ReferenceType src) {
		// Doxygen refers to the immutable type itself rather than a pointer: the enclosing
		// namespace, then ::Immutable joined to the base name.
		return Utility.scope(src.getName().getNameSpace().getList())
				+ "::Immutable"
				+ src.getName().getBase();
	}

	@Override
	public String getPrefixName(ReferenceType src) {
		// Prefix name appends the node's metatype to the macro name; getBasePrefixName below
		// leaves it off.
		return Utility.macro( src.getName().getList(), "" ) + src.getMetatype();
	}

	@Override
	public String getBasePrefixName(ReferenceType src) {
		return Utility.macro( src.getName().getList(), "" );
	}

	public List<AttributeNode> getallAttributes(ClassNode src) {
		return src.getAllOrderedAttributes();
	}

}
