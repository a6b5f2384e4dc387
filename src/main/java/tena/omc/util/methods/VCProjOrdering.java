package tena.omc.util.methods;

import java.util.Comparator;

/**Comparison routine for ordering paths in a VC++ project file.  The comparison 
  * is done first on the directory part of the path.  Within the same directory the 
  * extensions are compared in reverse order, and on a tie the file names are 
  * compared in natural order.*/
class VCProjOrdering implements Comparator<String> {
	/**
	 * One shared stateless instance. The comparator keeps no state between calls.
	 */
	static VCProjOrdering comparator = new VCProjOrdering();

	static VCProjOrdering instance() {
		return comparator;
	}
	
	public VCProjOrdering() {
	}
	public int compare(String o1, String o2) {
		try {
			//add one to include the slash
			int slash1 = 1 + o1.lastIndexOf("/");
			int slash2 = 1 + o2.lastIndexOf("/");
			
			//comparing directories	
			int comparison = o1.substring(0,slash1).compareTo(o2.substring(0,slash2));
		
			if (comparison == 0) {
				int dot1 = o1.lastIndexOf('.'); 
				int dot2 = o2.lastIndexOf('.');
				
				// a dot before the file name is not an extension
				if (dot1 < slash1) {
					dot1 = o1.length();
				}
				if (dot2 < slash2) {
					dot2 = o2.length();
				}
				
				//extensions are compared in reverse order
				comparison = -o1.substring(dot1).compareTo(o2.substring(dot2));
			
				//on a tie, order by fileName in standard ascending order
				if (comparison == 0 && dot1 > slash1 && dot2 > slash2) {
					comparison = o1.substring(slash1, dot1).compareTo(o2.substring(slash2, dot2));
				} 
				
			}
					
			return comparison;
		} catch(Exception e) {
			e.printStackTrace();
			// Any exception is printed and the two paths are treated as equal.
			return 0;
		}
	}	
}
