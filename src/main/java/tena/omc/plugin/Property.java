/*
 * Named, typed setting whose value is built from a string through the type's public constructor
 * that takes a single String. A read-only property gets its value once at construction and rejects
 * every later set. A null value means the property is not initialised.
 */
package tena.omc.plugin;

import java.lang.reflect.Constructor;

public class Property {
    private String                        name;
    private String                        description;
    private Constructor                   valueFactory;
    private Object                        value;
    private Class                         type;    
    private boolean                       readonly;

    public Property( String name, String typeClass, String constValue ) throws Exception {
        // The value has to be set before readonly is turned on; otherwise setValueFromString would
        // reject it.
        this( name, typeClass );
        setValueFromString(constValue);
        readonly = true;
    }
    
    public Property( String name, String typeClass ) throws Exception {
        assert typeClass != null;
        assert name != null;

        this.name = name;        
        // The type must have a public String constructor: for "java.lang.Integer" that is
        // Integer(String). Without one, getConstructor throws and no Property is created.
        type = Class.forName( typeClass );
        valueFactory = type.getConstructor( new Class[] { String.class } );
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getDescription() {
        return description;
    }
    
    public String toString() {
    	return  ((readonly)? "Readonly " : "" ) + "Property: " + 
    	name + " " + valueFactory.getDeclaringClass().getName() + 
    	" default: " + value + '\n' +
    	"\t   description:" + description;
    }

    public void setValueFromString( String strVal ) {
        if ( readonly ) {
            throw new IllegalArgumentException( "Cannot modify readonly property");
        }
        try {
            // A null string clears the value rather than calling the constructor, so isInitialized
            // then reports false.
            value = (strVal == null) ? null : valueFactory.newInstance( new Object[] { strVal } );
        }
        catch ( Exception e ) {
            // Constructor failures come wrapped, so the underlying cause is reported. For an
            // Integer given "abc", that is the NumberFormatException.
            Throwable cause = e.getCause();
            if ( null == cause )
                cause = e;
            throw new IllegalArgumentException( "Error: setting property " + name + " to '" + strVal + "'", cause);
        }
    }

    public boolean isInitialized() {
        return null != value;
    }

    public Object getValue() {
        return value;
    }

    
    public boolean isReadonly() {
        return readonly;
    }
}
