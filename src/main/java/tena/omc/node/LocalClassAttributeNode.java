package tena.omc.node;

/**
   A LocalClassAttributeNode represents an attribute within a LocalClassNode.
   The LocalClassAttributeNode allows
   description of construction-time privacy, 
   and request to the code generator to generate code to determine if
   the attribute was filled in.
 */

public class LocalClassAttributeNode extends AttributeNode
{
    /**
     * A copy made by clone gets private_ and readonly set explicitly. optional is not set there.
     */
    private boolean private_,optional;
    private boolean readonly;

    public LocalClassAttributeNode(boolean private_, boolean optional, boolean readonly) {
	this.private_ = private_;
	this.optional = optional;
	this.readonly = readonly;
    }

    public Object clone() throws CloneNotSupportedException {
	LocalClassAttributeNode result = (LocalClassAttributeNode)super.clone();
	//re-set cloned fields private_ and readOnly
	result.private_ = private_;
	result.readonly = readonly;
	return result;
    }

    public boolean isPrivate() {
	return private_;
    }

    /**
       @return true if the attribute is read-only.
    */
    public boolean isReadonly() {
	return readonly;
    }

    /**
     * @return true if the attribute may be left unset.
     */
    public boolean isOptional() {
	return (optional);
    }

    public boolean isConstAttribute() {
	return false;
    }

    public CheckSum getCheckSum() {
	CheckSum sum = super.getCheckSum();

	// Each flag adds its own marker, so a privacy or read-only change alters the checksum.
	if (private_) {
	    sum.combine(CheckSum.forPrivate);
	}

	if (readonly) {
	    sum.combine(CheckSum.forReadonly);
	}
	// Uses the attribute type's reference checksum, not its full checksum.
	sum.combine(getType().getReferenceCheckSum());
	return sum;
    }

}
