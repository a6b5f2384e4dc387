package tena.omc.util.methods;

import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import tena.omc.plugin.CGElementInstance;

/**The OrderForProjectFileMethod class orders the list of files similar to a VC++ project file.  
  * The paths are sorted with VCProjOrdering and then grouped by their directory. */
public class OrderForProjectFileMethod implements TemplateMethodModelEx {
	/**
	 * Groups are built from consecutive runs of one parent directory, so the sort must place files
	 * of the same directory next to each other.
	 */
	public List<GroupedFiles> orderForProjectFile(List instList) {
		List<GroupedFiles> ret;
		ret = new LinkedList<GroupedFiles>();
		
		//special cases
		if (instList.size() == 0)
			return ret;
		
		
		//for our convenience we're going to copy the path String into a String list
		List<String> fileList;
		String s;

		fileList = new ArrayList<String>(instList.size());
		for (int i = 0; i < instList.size(); ++i) {
			Object o = instList.get(i);
			
			// Every element must be a CGElementInstance. Otherwise the ClassCastException reaches
			// exec and is wrapped there.
			s = ((CGElementInstance)o).getPath();
			
			//prepend ./ if necessary
			if (!s.startsWith("./")) {
				// The prefix guarantees File.getParent is non-null, e.g. "a.h" becomes "./a.h"
				// with parent ".". A null parent would throw at the equals below.
				fileList.add("./" + s);
			} else {
				fileList.add(s);
			}
		}

		Collections.sort(fileList, VCProjOrdering.instance());

		String directory = null;
		GroupedFiles current = null;
		for (String file : fileList) {
			File f = new File(file);
			
			String parentDir = f.getParent();
			
			//If different directory, create a new GroupedFiles instance for it.
			if (!parentDir.equals(directory)) {
				// A directory seen again after a different one starts a new group rather than
				// joining the earlier one.
				directory = parentDir;
				
				current = new GroupedFiles(parentDir);
				ret.add(current);
			}
			current.addFile(f.getName());
		}
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	public Object exec(List args) throws TemplateModelException {
		try {
			if (args.size() != 1)
				throw new TemplateModelException("usage: orderForProjectFile(List<CGElementInstance>)");
			
			Object o = args.get(0);
			// The cast is unchecked. A non-list argument fails inside orderForProjectFile and is
			// wrapped below.
			List<CGElementInstance> l = (List<CGElementInstance>) Unwrapper.unwrap(o);
			List<GroupedFiles> unwrapped = orderForProjectFile(l);
			return new SimpleSequence(unwrapped, Unwrapper.wrapper);
		} 
		catch (TemplateModelException tme) {
			throw tme;
		}
		catch (Exception e) {
			throw new TemplateModelException("OrderForProjectFile: " + e.toString());
		}
	}
}
