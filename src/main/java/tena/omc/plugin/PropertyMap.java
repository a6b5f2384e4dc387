/*
 * Holds declared Property objects by name and keeps them in declaration order for keySet and
 * properties. addProperty declares a property, the set methods convert strings through that
 * Property, and get returns its current value. keySet and properties return the map's own live
 * views. A name must be declared before its value can be set or read.
 */
package tena.omc.plugin;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PropertyMap {
    private Map<String,Property>    propMap = new LinkedHashMap<String,Property>();


    public PropertyMap() {
    }
    
    public boolean isEmpty() {
        return propMap.isEmpty();
    }
    
    public void clear() {
        propMap.clear();        
    }

    public boolean containsKey(String name) {
        return propMap.containsKey(name);
    }

    public Set<String> keySet() {
        return propMap.keySet();
    }
    
    public Collection<Property> properties() {
        return propMap.values();
    }

    public void setPropertyValue(String propertyName, String strVal)
        throws NoSuchPropertyException {
        // This is the strict form of setIfDeclaredPropertyValue: an undeclared name raises
        // NoSuchPropertyException instead of returning false.
        if (!setIfDeclaredPropertyValue(propertyName, strVal)) {
            throw new NoSuchPropertyException("setPropertyValue: " + propertyName);
        }
    }
    
    public boolean setIfDeclaredPropertyValue(
            String propertyName, 
            String strVal) 
    {
        Property ppty = propMap.get(propertyName);
        // An undeclared name changes nothing and returns false. For a declared one, conversion or
        // read-only errors still come from Property as IllegalArgumentException.
        if ( ppty == null  ) 
        {
            return false;
        }
        else {
            ppty.setValueFromString(strVal);
            return true;
        }
    }

    public Object get( String propertyName ) throws NoSuchPropertyException {
        Property ppty = propMap.get( propertyName );
        // A declared but uninitialised property returns null, while an undeclared name throws, so
        // callers can tell the two cases apart.
        if ( ppty != null ) {
            return ppty.getValue();
        }
        else {
           throw new NoSuchPropertyException( propertyName );
        }
    }
    
    public Property addProperty( String name, String factoryClass, String defaultVal, boolean isReadonly ) 
        throws Exception
    {
        // A duplicate name is rejected before any Property is built, so the first declaration
        // stays.
        if ( propMap.containsKey( name )) {
            throw new IllegalArgumentException( "Duplicate property " + name );
        }
        else {            
            Property ppty; 
            // Read-only properties use the three-argument constructor, which sets the value before
            // locking it. Calling setValueFromString afterwards would throw.
            if ( isReadonly ) {
                ppty = new Property( name, factoryClass, defaultVal );
            }
            else {
                ppty = new Property( name, factoryClass );
                // A writable property with a null default stays uninitialised until a value is
                // set.
                if ( defaultVal != null ) {
                    ppty.setValueFromString( defaultVal );
                }
            }
            propMap.put( ppty.getName(), ppty );
            return ppty;
        }
    }
}
