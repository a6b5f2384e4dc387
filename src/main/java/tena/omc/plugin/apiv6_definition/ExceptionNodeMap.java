/*
 * Adds exception strings to the apiv6 handler: an empty CORBA initializer, and state types equal
 * to the scoped exception name from Utility.scope.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.ExceptionNode;
import tena.omc.util.Utility;

public class ExceptionNodeMap extends
        tena.omc.plugin.apiv6.ExceptionNodeMap {

    ExceptionNodeMap() {
        super();
    }

    public String getCORBA_INITIALIZER(ExceptionNode src) {
        return "";
    }

    public String getStateType(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
    }

    public String getStateTypeIn(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
    }

    public String getStateTypeReturn(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
    }
}
