/*
 * Carries two string-keyed metadata maps for its subclasses: one maps to lists of Long IDs, the
 * other to arbitrary values.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MetaInformationHoldingObject
{

    private Map<String, List<Long>> metaInfoIDs;
    private Map<String, Object> metaInformation;

    public MetaInformationHoldingObject()
    {
        // Creates empty HashMaps so an object built without maps can take entries at once.
        this( new HashMap<String, List<Long>>(), new HashMap<String, Object>() );
    }

    public MetaInformationHoldingObject( Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation )
    {
        this.metaInfoIDs = metaInfoIDs;
        this.metaInformation = metaInformation;
    }

    public Map<String, Object> getMetaInformation()
    {
        return metaInformation;
    }

    public Map<String, List<Long>> getMetaInfoIDs()
    {
        return metaInfoIDs;
    }

    public void setMetaInformation( Map<String, Object> metaInformation )
    {
        // Unlike the constructor and setMetaInfoIDs, this copies the map shallowly. Later changes
        // to the argument map don't reach the object, but the values are shared, and a null
        // argument throws NullPointerException.
        this.metaInformation = new HashMap<>( metaInformation );
    }

    public void setMetaInfoIDs( Map<String, List<Long>> metaInfoIDs )
    {
        this.metaInfoIDs = metaInfoIDs;
    }

}
