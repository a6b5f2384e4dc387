package tena.omc.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulate a list of names with scope encoded in the list
 * in a List
 * Has one (default: false) property:<br/>
 *  <ul>
 *    <li>absolute - if true, the name has a "::" prefix
 *  </ul>
 */
public class ScopedName extends Name {
  
  /*****************************************************************************
   * CONSTRUCTORS
   */
  /**
   * Create an empty list
   */
  public ScopedName()
  {
  }
  
  /**
   * Split <code>qualifiedName</code> on "::" into the name parts
   */
  public ScopedName(String qualifiedName)
  {
    // E.g. "a::b::c" gives [a, b, c]. A leading "::" yields an empty first part and does not set
    // the absolute flag.
    String[] nameParts = qualifiedName.split("::");
    Collections.addAll(nameList, nameParts);
  }
  
  /**
   * Return a clone of the supplied list
   */
  public ScopedName(ScopedName from)
  {
    // The flag and list are copied, so changes to the copy leave from untouched.
    _isAbsolute = from._isAbsolute;
    nameList.addAll(from.getList());
  }
  
  /**
   * copy all elements, without reference, from <code>list</code>
   * it is acceptable for <code>list</code> to be of zero size.
   * @param List
   */
  public ScopedName(List<String> list)
  {
    // The result is never absolute.
    nameList.addAll(list);
  }
  
  private boolean _isAbsolute = false;
  public boolean isAbsolute() { return _isAbsolute; }
  public void setAbsolute(boolean isAbs) { _isAbsolute = isAbs; }
  
  /**
   * 
   * @param name
   * @return a <code>ScopedName</code> which includes <code>name</code> as the final part
   */
  public ScopedName create(String name)
  {
    return create(new String[]{name});
  }
  
  /**
   * 
   * @param nameParts
   * @return a <code>ScopedName</code> which includes <code>nameParts</code> in order as the
   *            final part (leaf parts) of this scoped name
   */
  public ScopedName create(String[] nameParts)
  {
    // The new name is built from parts only, so the absolute flag is never carried over.
    List<String> allParts = new ArrayList(nameList);
    allParts.addAll(Arrays.asList(nameParts));
    return new ScopedName(allParts);
  }
  
  /**
   * Converts namePartsList to a delimited string for C++
   */
  public String toString()
  {
		// E.g. absolute [a, b] gives "::a::b". An empty relative name gives "".
		StringBuffer cppName = new StringBuffer(_isAbsolute ? "::" : "");
		int lastIndex = nameList.size() - 1;
		for (int i = 0; i <= lastIndex; i++)
		{
			cppName.append(nameList.get(i));
			if (i != lastIndex) cppName.append("::");
		}
		return cppName.toString();
  }

  /**
   * Retrieves just the base, or identifier for the final elemen of this ScopedName
   * @return base <code>NamePartsList</code> for this.
   */
  public String getBase()
  {
    // An empty name has base "" instead of failing.
    if (nameList.size() == 0) return "";
    return nameList.get(nameList.size()-1);
  }
  
  /**
   * Returns just the namespace, which is the same as the name with
   * the base part of it missing.
   * (e.g. name = ::a::b::c::objA, namespace = ::a::b::c).
   * @return
   */
	public ScopedName getNameSpace()
	{
    // A one-part name has an empty namespace. The absolute flag is kept.
    if (nameList.size() < 2) return new ScopedName();
    ScopedName nameSpace = new ScopedName(nameList.subList(0, nameList.size() -1));
    nameSpace.setAbsolute(_isAbsolute);
    return nameSpace;
	}
} // end class ScopedName
