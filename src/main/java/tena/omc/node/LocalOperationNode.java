/*
 * Models an operation that also records a const flag, which is set once at construction and folded
 * into its checksum along with the signature kept by OperationNode.
 */
package tena.omc.node;

import tena.omc.util.TDLCompileException;

public class LocalOperationNode extends OperationNode
{
    private static final String METATYPE = "LocalOperation";
    
    private final boolean const_;
    
    public LocalOperationNode(Type type, String identifier, ParameterNode[] parameters,
			      ExceptionNode[] exceptions,
                              boolean const_) throws TDLCompileException {
        super(type, identifier, parameters, exceptions);
        this.const_ = const_;
    }

    /**
     * Use cases of isConst:
     * local operations
     * 1. Determine the constness of the operation
     *
     */
    public boolean isConst() {
        return const_;
    }
    
    public String getMetatype() {
	return METATYPE;
    }

    public CheckSum getCheckSum() {
	CheckSum sum = new CheckSum("LocalOperation"+getIdentifier());
	// The return type adds only its reference checksum. The const marker, each parameter and each
	// exception follow in declaration order, so reordering them changes the sum.
	sum.combine(getType().getReferenceCheckSum());
	if (const_) {
	    sum.combine(CheckSum.forConst);
	}
	for (ParameterNode p : getParameters()) {
	    sum.combine(p.getCheckSum());
	}
	for (ExceptionNode e : getExceptions()) {
	    sum.combine(e.getCheckSum());
	}

	return sum;
    }
}
