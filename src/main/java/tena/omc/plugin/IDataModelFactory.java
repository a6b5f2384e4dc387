/*
 * Produces the data model object that a plugin's generation works on for a given component.
 */
package tena.omc.plugin;

import tena.repository.IComponent;

public interface IDataModelFactory {
    public Object getDataModel(IComponent comp, Plugin pi);
}
