package tena.repository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A component keeps properties, artifacts grouped by kind, used components with how and how often
 * each is used, and features. Features are keyed by equality, and each key maps to the instance
 * this component actually holds.
 */
public abstract class ComponentBase implements IComponent, Cloneable
{
    // How a used component was added
    public enum UsageKind { EXPLICIT, IMPLICIT, STATIC };

    // An inner class of ComponentBase recording how a used component is used.
    public class ComponentUsage
    {
        /**
         * Set when a used component supplies the provider of a feature that had none. pruneUnused
         * keeps components marked this way.
         */
        public boolean providesRequirement;
        public UsageKind kind;
        public int refCount;
        
        public ComponentUsage( UsageKind kind, int refCount )
        {
            this.kind = kind;
            this.refCount = refCount;
            providesRequirement = false;
        }
        
        public String toString()
        {
            return kind + ( providesRequirement ? " used " : " unused " ) + refCount;
        }
    }
    
    private String name;
    private String version;
    private String componentType;
    private String platform;
    private String middlewareVersion;
    private boolean isLoaded = false;
    private Map<String, String> properties;
    private Map<String, List<IArtifact>> artifacts;

    public static final String VERSION_MODIFIER_PPTY = "versionModifier";    
    protected Map<IComponent, ComponentUsage> usedComponents;
    //   ^^ Declaring it as Map allows you to change from a HashMap to some other implementation of Map.

    private Map<IFeature, IFeature> featureMap;
    /**
     * Lists, for each feature, the components that refer to it. A feature is dropped from
     * featureMap once its list is empty.
     */
    private Map< IFeature, List<IComponent> > featureUseMap;

    // A reference to a IResolver object
    protected IResolver resolver;

    // The default constructor of ComponentBase
    protected ComponentBase()
    {
        properties = new LinkedHashMap<String, String>();
        artifacts = new LinkedHashMap<String, List<IArtifact>>();
        usedComponents = new LinkedHashMap<IComponent, ComponentUsage>();
        featureMap = new LinkedHashMap<IFeature, IFeature>();
        featureUseMap = new LinkedHashMap<IFeature, List<IComponent>>();        
    }

    // An overloaded constructor of ComponentBase
    protected ComponentBase( String name, String version, String componentType, String platform, String middlewareVersion )
    {
        this();

        assert name != null;
        assert componentType != null;

        this.name = name;
        this.version = version;
        this.componentType = componentType;
        this.platform = platform;
        if( middlewareVersion != null )
            this.middlewareVersion = middlewareVersion;
    }

    @Override
    public String toString()
    {
        return name + " " + version + " " + componentType;
    }

    /**
     * Built from name and type only: equals compares the stored version with the other's
     * modified one, and load() modifies the version of a component that may be a map key.
     */
    @Override
    public int hashCode()
    {
        return ( name != null ? name.hashCode() : 0 )
               + ( componentType != null ? componentType.hashCode() : 0 );
    }

    @Override
    public boolean equals( Object object )
    {
        // Compares only name, the stored version and type. Platform and middleware version do not
        // take part.
        return ( this == object )
               || ( object instanceof IComponent
                    && ( name == null ? name == ( ( IComponent )object ).getName() : name.equals( ( ( IComponent )object ).getName() ) )
                    && ( version == null ? version == ( ( IComponent )object ).getVersion() : version.equals( ( ( IComponent )object ).getVersion() ) )
                    && ( componentType == null ? componentType == ( ( IComponent )object ).getComponentType() : componentType.equals( ( ( IComponent )object ).getComponentType() ) )
                  );
    }

    /**
     * Get the full name of the component, which is the name followed by "-v" and the version.
     */
    public String getFullName()
    {
        return getFullName( name, getVersion() );
    }

    public boolean matches( String name, String version, String componentType, String platform, String middlewareVersion )
    {
        // A null argument matches anything. A version matches when this component's modified
        // version is on the search list, so asking for "dev-1.2" also accepts "trunk-1.2" and
        // "1.2".
        return ( name == null || name.equals( this.name ) )
               && ( version == null || getVersionSearchList( version ).contains( getVersion() ) )
               && ( componentType == null || componentType.equals( this.componentType ) )
               && ( platform == null || platform.equals( this.platform ) )
               && ( middlewareVersion == null || getVersionSearchList( middlewareVersion ).contains( getMiddlewareVersion() ) );
    }

    public void init( String name, String version, String componentType, String platform, String middlewareVersion )
    {
        this.name = name;
        this.version = version;
        this.componentType = componentType;
        this.platform = platform;
        if( middlewareVersion != null )
            this.middlewareVersion = middlewareVersion;
    }

    public boolean addFeature( IFeature added, IComponent source ) throws DuplicateFeatureError
    {
        return addFeature( added, source, source );
    }


    /**
     * Returns true only when no equal feature was held. A feature from another component is
     * cloned, so setting a provider on this copy leaves the source's instance alone. Two different
     * non-null providers throw. A missing provider is taken from the added feature.
     */
    private boolean addFeature( IFeature added, IComponent source, IComponent topSource ) throws DuplicateFeatureError
    {
        boolean isNewFeature = false;
        IFeature existing = featureMap.get( added );
        if( existing == null )
        {
            isNewFeature = true;
            if( source != this )
            {
                try
                {
                    added = ( IFeature )added.clone();
                }
                catch( CloneNotSupportedException cnse )
                { /* will not happen */ }
            }
            // else do not clone an added feature, leave the added feature as is
            featureMap.put( added, added );
            existing = added;
            addFeatureReference( existing, source );
        }
        else if( existing != added ) // If this is a clone of an existing feature
        {
            if( existing.getProvider() != null &&
                    added.getProvider() != null &&
                    !existing.getProvider().equals( added.getProvider() ) )
            {
                throw new DuplicateFeatureError( existing, added.getProvider() );
            }
            if( existing.getProvider() == null && added.getProvider() != null )
            {
                existing.setProvider( added.getProvider() );
                if( this != topSource )
                {
                    // The used component provides the existing feature
                    ComponentUsage usage = usedComponents.get( topSource );
                    if( usage == null )
                    {
                        // Only logged. The provider has already been adopted above.
                        System.out.println( "topSource" + topSource + " does not have a usage" );
                    }
                    else
                    {
                        usage.providesRequirement = true;
                    }
                }
            }
            addFeatureReference( existing, source );
        }
        return isNewFeature;
    }

    private boolean isFeatureReferenced( IFeature feat )
    {
        List<IComponent> usageList = featureUseMap.get( feat );
        return usageList != null && usageList.size() > 0;
    }

    private void removeFeatureReference( IFeature feat, IComponent user )
    {
        List<IComponent> usageList = featureUseMap.get( feat );
        if( usageList != null )
        {
            usageList.remove( user );
        }
    }

    private void addFeatureReference( IFeature feat, IComponent user )
    {
        List<IComponent> usageList = featureUseMap.get( feat );
        if( usageList == null )
        {
            usageList = new ArrayList<IComponent>();
            featureUseMap.put( feat, usageList );
        }
        // Each user appears at most once, so a single removeFeatureReference clears it.
        if( !usageList.contains( user ) )
        {
            usageList.add( user );
        }
    }

    public void addUsed( IComponent used ) throws DuplicateFeatureError
    {
        addDependentFeatures( used, UsageKind.EXPLICIT );
    }

    public void addStaticUsed( IComponent used ) throws DuplicateFeatureError
    {
        addDependentFeatures( used, UsageKind.STATIC );
    }

    // If dependency is a configuration, the dependencies of the configuration
    // are added directly into this component.
    //
    // This component maintains the set of used components, recording whether
    // each usage is static, explicit, or implicit together with a reference count.
    // The non-private features of a newly used component are added to this
    // component; features coming from another component are cloned.
    private void addDependentFeatures( IComponent dependency, UsageKind usageKind ) throws DuplicateFeatureError
    {
        addDependentFeatures( dependency, usageKind, dependency );
    }

    private void addDependentFeatures( IComponent dependency, UsageKind kind, IComponent topParent ) throws DuplicateFeatureError
    {
        // A configuration is never recorded itself. Its used components are added with the same
        // kind. The recursive call uses the two-argument form, so each of them becomes its own
        // topParent.
        boolean isConfiguration = "configuration".equals( dependency.getComponentType() );

        if( isConfiguration )
        {
            for( IComponent dep : dependency.getUsed() )
                addDependentFeatures( dep, kind );
            return;
        }

        ComponentUsage compUsage = usedComponents.get( dependency );
        // if the dependency is not present, record it and add its features
        if( compUsage == null )
        {
            // First use starts at count 1. Non-private features are added with topParent as their
            // source. The dependency's explicit and static used components follow as implicit
            // uses.
            compUsage = new ComponentUsage( kind, 1 );
            usedComponents.put( dependency, compUsage );
            for( IFeature toAdd : dependency.getAllFeatures() )
            {
                if( !toAdd.isPrivate() )
                    addFeature( toAdd, dependency, topParent );
            }
            for( IComponent dep : dependency.getUsed() )
                addDependentFeatures( dep, UsageKind.IMPLICIT );
        }
        else	// otherwise, increment the count or make it explicit
        {
            // Static is sticky: once static, a component is never counted or removed.
            if( kind == UsageKind.STATIC )
                compUsage.kind = UsageKind.STATIC;
            if( compUsage.kind == UsageKind.STATIC )
                return;
            // A repeated explicit add is ignored, so at most one explicit use is ever counted.
            if( compUsage.kind == UsageKind.EXPLICIT && kind == UsageKind.EXPLICIT )
            {
                return;
            }
            if( compUsage.kind == UsageKind.IMPLICIT && kind == UsageKind.EXPLICIT )
                compUsage.kind = UsageKind.EXPLICIT;
            // An implicit use held by two dependencies has count 2. An explicit add then makes it
            // explicit with count 3.
            compUsage.refCount++;
        }
    }

    /**
     * removeUsed removes an explicit use. It can fail to release components
     * that were implicitly installed, so pruneUnused is to be called after
     * removeUsed to remove unused components from the used set.
     */
    public void removeUsed( IComponent used )
    {
        removeDependentFeatures( used, UsageKind.EXPLICIT );
    }

    public void pruneUnused()
    {
        // Collects first and removes afterwards, because removeUsed changes usedComponents and the
        // map cannot change while it is being iterated.
        List<IComponent> unused = new LinkedList<IComponent>();
        for( Map.Entry<IComponent, ComponentUsage> used : usedComponents.entrySet() )
        {
            ComponentUsage usage = used.getValue();
            if( usage.kind == UsageKind.EXPLICIT && !usage.providesRequirement )
            {
                // explicitly used components that provide requirements are kept
                unused.add( used.getKey() );
            }
        }
        for( IComponent c : unused )
        {
            // Drops the explicit use and turns the component implicit. It stays in the used set
            // while its count is above zero.
            removeUsed( c );
        }
    }

    /**
     * Unknown components are ignored and static ones are never removed. Removing an explicit use
     * downgrades it to implicit, so a second explicit removal of the same component throws.
     */
    private void removeDependentFeatures( IComponent dependency, UsageKind depKind )
    {
        boolean isConfiguration = "configuration".equals( dependency.getComponentType() );

        if( isConfiguration )
        {
            for( IComponent dep : dependency.getUsed() )
                removeDependentFeatures( dep, depKind );
            return;
        }

        ComponentUsage compUsage = usedComponents.get( dependency );
        if( compUsage == null )
            return;
        if( compUsage.kind == UsageKind.STATIC )
            return;
        if( depKind == UsageKind.EXPLICIT && compUsage.kind != UsageKind.EXPLICIT )
            throw new RuntimeException( "Cannot remove dependency that was not explicitly added" );

        compUsage.refCount--;

        if( depKind == UsageKind.EXPLICIT )
            compUsage.kind = UsageKind.IMPLICIT;

        if( compUsage.refCount == 0 )
        {
            // At count zero, this removes the dependency's references to features and drops
            // features that nobody refers to any more. Shared features lose a provider that
            // pointed at the dependency. Then its own used components are released as implicit
            // uses.
            usedComponents.remove( dependency );
            // remove all the dependency's references to features from this component
            for( IFeature f : dependency.getAllFeatures() )
            {
                // f is the dependency's instance. The lookup by equality finds this component's
                // copy of the same feature.
                removeFeatureReference( f, dependency );
                if( !isFeatureReferenced( f ) )
                {
                    featureMap.remove( f );
                }
                else
                {
                    // because there may be two or more components interested in referring
                    // to the same feature, it may be the case that this component's feature
                    // is actually a shared feature not specific to the dependency
                    IFeature myFeature = featureMap.get( f );
                    if( dependency.equals( myFeature.getProvider() ) )
                    {
                        myFeature.setProvider( null );
                    }
                }
            }    // for all features

            for( IComponent dep : dependency.getUsed() )
            {
                removeDependentFeatures( dep, UsageKind.IMPLICIT );
            }
        } // if refcount == 0
    }	// end of removeDependentFeatures

    public List<IFeature> getUnsatisifedFeatures( boolean includePrivate )
    {
        List<IFeature> matchingFeatures = new ArrayList<IFeature>();

        for( IFeature f : featureMap.values() )
        {
            // Lists features with no provider. Private ones count only when includePrivate is
            // true.
            if( f.getProvider() == null && ( includePrivate || !f.isPrivate() ) )
                matchingFeatures.add( f );
        }
        return matchingFeatures;
    }

    public List<IFeature> getUnsatisifedFeatures()
    {
        return getUnsatisifedFeatures( false );
    }

    public List<IFeature> getProvidedFeatures( boolean includePrivate )
    {
        List<IFeature> matchingFeatures = new ArrayList<IFeature>();

        for( IFeature f : featureMap.values() )
        {
            // The features provided by this component, matched by equals, which compares name,
            // version and type.
            if( equals( f.getProvider() ) && ( includePrivate || !f.isPrivate() ) )
                matchingFeatures.add( f );
        }
        return matchingFeatures;
    }

    public boolean providesFeature( String capabilityName, String objectFullName )
    {
        for( IFeature f : getProvidedFeatures( true ) )
        {
            if( f.getCapability().getFullName().equals( capabilityName ) &&
                    ( objectFullName == null || objectFullName.length() == 0 || objectFullName.equals( f.getObjectString() ) ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the requirements of the component. Excludes requirements toward itself, obviously.
     */
    public List<IFeature> getRequiredFeatures()
    {
        List<IFeature> matchingFeatures = new ArrayList<IFeature>();

        for( IFeature f : featureMap.values() )
        {
            // Covers features provided elsewhere as well as unsatisfied ones. Private features are
            // excluded.
            if( ( f.getProvider() == null || !equals( f.getProvider() ) ) && !f.isPrivate() )
                matchingFeatures.add( f );
        }
        return matchingFeatures;
    }


    public List<IFeature> getUnsatisfiedFeatures()
    {
        List<IFeature> matchingFeatures = new ArrayList<IFeature>();

        for( IFeature f : featureMap.values() )
        {
            // Gives the same result as getUnsatisifedFeatures(false).
            if( f.getProvider() == null && !f.isPrivate() )
            {
                matchingFeatures.add( f );
            }
        }
        return matchingFeatures;
    }

    public Collection<IFeature> getAllFeatures()
    {
        // A live view: later additions and removals show through it.
        return featureMap.values();
    }

    public String getName()
    {
        return name;
    }

    /**
     * Get the version of the component. This version may be modified with the user-defined modifier
     * as defined in the VERSION_MODIFIER_PPTY property.
     */
    public String getVersion()
    {
        // Prefixes the modifier only when the version starts with a digit. With modifier "dev-",
        // "1.2" becomes "dev-1.2", while "trunk-1.2" stays as it is. A version already modified by
        // load is therefore not prefixed twice.
        String modifier = getProperty( VERSION_MODIFIER_PPTY );
        if( null != modifier &&
                version != null &&
                version.length() > 0 &&
                Character.isDigit( version.charAt( 0 ) ) )
        {
            return modifier + version;
        }
        return version;
    }

    public Set<IComponent> getUsed()
    {
        // A read-only copy of the explicit and static uses, in insertion order. Implicit uses are
        // left out.
        Set<IComponent> used = new LinkedHashSet<IComponent>();
        for( Map.Entry<IComponent, ComponentUsage> allUsed : usedComponents.entrySet() )
        {
            if( allUsed.getValue().kind != UsageKind.IMPLICIT )
                used.add( allUsed.getKey() );
        }
        return Collections.unmodifiableSet( used );
    }

    public Set<IComponent> getAllUsed()
    {
        // A live read-only view that also includes implicit uses.
        return Collections.unmodifiableSet( usedComponents.keySet() );
    }

    public String getComponentType()
    {
        return componentType;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getMiddlewareVersion()
    {
        String modifier = getProperty( VERSION_MODIFIER_PPTY );
        if( null != modifier &&
                middlewareVersion != null &&
                middlewareVersion.length() > 0 &&
                Character.isDigit( middlewareVersion.charAt( 0 ) ) )
        {
            return modifier + middlewareVersion;
        }
        return middlewareVersion;
    }

    public void addArtifact( String kind, String resource, Map<String, String> properties )
    {
        List<IArtifact> artifactsOfKind = artifacts.get( kind );

        if( artifactsOfKind == null )
        {
            artifactsOfKind = new ArrayList<IArtifact>();
            artifacts.put( kind, artifactsOfKind );
        }

        Artifact artifact = new Artifact( kind, resource, properties );

        //there should be no duplicate artifacts in the list
        int artifactIndex = artifactsOfKind.indexOf( artifact );
        if( artifactIndex >= 0 ) 
            artifactsOfKind.remove( artifactIndex );
        artifactsOfKind.add( artifact );
    }

    public Collection<IArtifact> getArtifacts()
    {
        List<IArtifact> result = new ArrayList<IArtifact>();

        for( List<IArtifact> list : artifacts.values() )
            result.addAll( list );

        return result;
    }

    public List<IArtifact> getArtifactsOfKind( String kind )
    {
        List<IArtifact> artifactsOfKind = artifacts.get( kind );

        // An unknown kind gives an immutable empty list. A known kind returns the stored list
        // itself.
        if( artifactsOfKind == null )
            artifactsOfKind = Collections.emptyList();

        return artifactsOfKind;
    }

    public Map<String, String> getProperties()
    {
        return Collections.unmodifiableMap( properties );
    }

    public void setProperty( String name, String value )
    {
        properties.put( name, value );
    }

    public String getProperty( String name )
    {
        return properties.get( name );
    }

    public IResolver getResolver()
    {
        return resolver;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // The new component takes the modified versions as its plain versions.
        Component clone = new Component( getName(), getVersion(), getComponentType(), getPlatform(), getMiddlewareVersion() );
        for( Iterator features = getAllFeatures().iterator(); features.hasNext(); )
        {
            try
            {
                IFeature feature = ( IFeature )features.next();
                IComponent provider = feature.getProvider();
                // Only features this component provides are copied and pointed at the clone. The
                // others keep their provider, which also serves as the source, and addFeature
                // clones them because that source is not the clone.
                if( provider != null && provider.equals( this ) )
                {
                    provider = clone;
                    feature = ( IFeature )feature.clone();
                    feature.setProvider( provider );
                }
                clone.addFeature( feature, provider );
            }
            catch( DuplicateFeatureError dfe )
            {
                // programming error
                dfe.printStackTrace();
            }
        }

        for( Iterator properties = getProperties().entrySet().iterator(); properties.hasNext(); )
        {
            Map.Entry property = ( Map.Entry )properties.next();
            clone.setProperty( ( String )property.getKey(), ( String )property.getValue() );
        }

        // getUsed omits implicit uses, and addUsed re-adds the rest as explicit, so static uses
        // become explicit in the clone.
        for( Iterator usedComponents = getUsed().iterator(); usedComponents.hasNext(); )
        {
            try
            {
                clone.addUsed( ( IComponent )usedComponents.next() );
            }
            catch( DuplicateFeatureError dfe )
            {
                // programming error
                dfe.printStackTrace();
            }
        }
        return clone;
    }

    public abstract Feature createFeature( String qualifiedCapabilityName, String objectString );

    /**
     * Load the component from a repository.
     * <ul>
     * <li>Parse the descriptor of the component from the repository
     * <li>Load the used components and apply the version modifier to them
     * <li>Apply the version modifier to this component
     * </ul>
     */
    public void load( IRepository repository ) throws IOException, SAXException, ParserConfigurationException
    {
        // Runs once per instance. The descriptor is parsed first, so the used set and the modifier
        // property are known. Each used component must be a ComponentBase.
        if( !isLoaded )
        {
            ComponentParser.parseDescriptor( this, repository );

            String modifier = getProperty( VERSION_MODIFIER_PPTY );
            for( IComponent dep : getUsed() )
            {
                ( ( ComponentBase )dep ).load( repository );
                _modifyComponent( ( ComponentBase )dep, modifier );
            }
            // Marked loaded before modifying itself, so a repeated load neither parses nor
            // prefixes again.
            isLoaded = true;
            _modifyComponent( this, modifier );
        }
    }

    /**
     * Prefixes the stored fields directly. Once prefixed, a field no longer starts with a digit
     * unless the modifier itself does, so it is not prefixed again.
     */
    private void _modifyComponent( ComponentBase c, String modifier )
    {
        if( modifier == null )
            return;

        if( c.version != null && c.version.length() > 0 && Character.isDigit( c.version.charAt( 0 ) ) )
        {
            c.version = modifier + c.version;
        }
        if( c.middlewareVersion != null && c.middlewareVersion.length() > 0 && Character.isDigit( c.middlewareVersion.charAt( 0 ) ) )
        {
            c.middlewareVersion = modifier + c.middlewareVersion;
        }
    }

    /**
     * A convenience method for loading components. Given a version, return a list of
     * versions to search in a repository for versions of a component. The version search
     * list contains the specified version and, if the version is modified, the "trunk-"
     * version for lowercase modifiers other than "trunk-" and the unmodified version.
     *
     * @param version the specfied version of the component to search
     * @return a list of versions to search in a repository, or null if version is null
     */
    public static List<String> getVersionSearchList( String version )
    {
        // "dev-1.2" gives [dev-1.2, trunk-1.2, 1.2]. "trunk-1.2" and "Rel-1.2" each give two
        // entries, the original and "1.2". "1.2-3" gives only itself.
        if( version == null )
            return null;

        LinkedList<String> result = new LinkedList<String>();
        result.add( version );

        String[] mod_baseVer = getModifierAndBaseVersion( version );
        String modifier = mod_baseVer[0];
        String baseVersion = mod_baseVer[1];

        if( modifier != null )
        {
            // A modifier always holds at least its dash, so charAt(0) is in range.
            if( Character.isLowerCase( modifier.charAt( 0 ) ) && !modifier.equals( "trunk-" ) )
            {
                // starts with a lower case character, add that one
                // if it is not the modifier used for all components
                result.add( "trunk-" + baseVersion );
            }

            // add the version without the modifier
            result.add( baseVersion );
        }
        return result;
    }

    public static String getVersionFromFullName( String fullName )
    {
        // Splits at the last "-v", so "a-vb-v1.0" gives "1.0". A name without "-v" gives null.
        int verSepPos = fullName.lastIndexOf( "-v" );

        if( verSepPos == -1 )
            return null;

        return fullName.substring( verSepPos + "-v".length() );
    }

    /**
     * Returns {name, version}. The version is null when there is no "-v".
     */
    public static String[] getNameVerFromFullName( String fullName )
    {
        String[] nameVer = new String[]
        { fullName, null };

        int verSepPos = fullName.lastIndexOf( "-v" );

        if( verSepPos != -1 )
        {
            nameVer[0] = fullName.substring( 0, verSepPos );
            nameVer[1] = fullName.substring( verSepPos + "-v".length() );
        }
        return nameVer;
    }

    /**
     * The modifier runs up to and including the first dash, and only when the version does not
     * start with a digit. "dev-1.2-3" gives {"dev-", "1.2-3"}, and "1.2-3" gives {null, "1.2-3"}.
     */
    public static String[] getModifierAndBaseVersion( String version )
    {
        String[] modifierBaseVer = new String[]
        { null, version };

        if( version != null )
        {
            int dashPos = version.indexOf( '-' );
            if( -1 != dashPos && !Character.isDigit( version.charAt( 0 ) ) )
            {
                modifierBaseVer[0] = version.substring( 0, 1 + dashPos );
                modifierBaseVer[1] = version.substring( 1 + dashPos );
            }
        }
        return modifierBaseVer;
    }

    /**
     * "lib-vdev-1.2" gives "lib-v1.2". A name without a version comes back unchanged.
     */
    public static String getUnmodifiedFullName( String fullName )
    {
        String[] nameVer = getNameVerFromFullName( fullName );
        String[] modifierBaseVer = getModifierAndBaseVersion( nameVer[1] );
        return getFullName( nameVer[0], modifierBaseVer[1] );
    }

    public static String getNameFromFullName( String fullName )
    {
        int verSepPos = fullName.lastIndexOf( "-v" );

        if( verSepPos == -1 )
            return fullName;

        return fullName.substring( 0, verSepPos );
    }

    /**
     * A null version gives the bare name.
     */
    public static String getFullName( String name, String version )
    {
        if( version == null )
            return name;

        return name + "-v" + version;
    }

}	// ComponentBase
