/*
 * Builds the same data model as the base factory, then puts a backward-compatible method object
 * under the root key allRelatedTypes, so templates calling allRelatedTypes get that variant.
 */
package tena.omc.plugin.freemarker;

import java.util.Map;

import tena.omc.plugin.Plugin;
import tena.omc.util.methods.AllRelatedTypesMethodBackwardCompatible;
import tena.repository.Component;
import tena.repository.IComponent;

public class FreemarkerCGElementFactoryBackwardCompatible extends FreemarkerCGElementFactory
{
    @Override
    public Object getDataModel(IComponent generatedComponent, Plugin plugin)
    {
        FreemarkerDataModel dataModel =
                FreemarkerDataModel.initializeDataModel((Component)generatedComponent, plugin);
        Map<String,Object> root = dataModel.getRoot();
        root.put("allRelatedTypes", new AllRelatedTypesMethodBackwardCompatible());
        return dataModel;
    }
}
