/*
 * Names a capability by splitting a qualified name at its last dot into a namespace and a short
 * name. Equality, ordering and hashing use only the namespace and name. Display and description
 * fall back to defaults when unset, and the renaming setters rebuild the full name.
 */
package tena.repository;

public class Capability implements ICapability {
  protected boolean isPrivate;
  protected String name, display, description, nameSpace;    
  private String fullName;
  private Object owner;  
  
  /**
   * For example "a.b.C" gives namespace "a.b" and name "C"; "C" gives namespace "" and full name
   * "C", while toString then returns ".C".
   */
  public Capability(String qualifiedCapabilityName) {
    fullName = qualifiedCapabilityName;
    int index = qualifiedCapabilityName.lastIndexOf('.');
    if (index != -1) {
      nameSpace = qualifiedCapabilityName.substring(0, index);
      name = qualifiedCapabilityName.substring(index + 1);
    } else {
      nameSpace = "";
      name = qualifiedCapabilityName;
    }
    display = null;
    description = null;
    isPrivate = false;
  }

  public String getName() {
    return name;
  }
  
  public String getFullName() {
    return fullName;
  }
  
  public String getNamespace() {
    return nameSpace;
  }  
  
  public Object getOwner() {
    return owner;
  }
  
  public void setOwner(Object owner) {
    this.owner = owner;
  }
  
  public boolean isPrivate() {
    return isPrivate;
  }
  
  /**
   * Orders by namespace first, then by short name, so "a.Z" sorts before "b.A".
   */
  public int compareTo(ICapability other) {
    int comparison = getNamespace().compareTo(other.getNamespace());
    if (comparison == 0)
      comparison = getName().compareTo(other.getName());
    return comparison;    
  }
  
  /**
   * Full name, display, description, privacy and owner play no part, so two capabilities with
   * different owners are equal.
   */
  public boolean equals(Object object) {
    return object instanceof ICapability && ((ICapability) object).getNamespace().equals( nameSpace ) && ((ICapability) object).getName().equals( name );
  }
  
  public int hashCode() {
    return nameSpace.hashCode() + name.hashCode();
  }
  
  public String toString() {
    return nameSpace + "." + name; 
  }
  
  public String getDescription() {
    // With no description set, namespace "a.b" and name "C" give "a.b C capability".
    return description!=null? description : nameSpace + " " + name + " capability";    
  }
  
  public void setDescription( String description ) {
    this.description = description;
  }
  
  public String getDisplay() {
    return display!=null? display : "";
  }
  
  public void setDisplay( String display ) {
    this.display = display;
  }
  
  public void setPrivate(boolean isPrivate) {
    this.isPrivate = isPrivate;
  }
  
  /**
   * Namespace and name feed equals and hashCode, so this setter and setName change both, and the
   * full name is rebuilt with a dot even when the namespace is empty.
   */
  public void setComponentType(String componentType) {
    this.nameSpace = componentType;
    fullName = nameSpace + "." + name;
  }
  
  public void setName(String name) {
    this.name = name;
    fullName = nameSpace + "." + this.name;    
  }  
}
