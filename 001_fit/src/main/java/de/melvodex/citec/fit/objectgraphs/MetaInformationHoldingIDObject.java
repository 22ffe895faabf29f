/*
 * Adds a nullable database ID to the metadata maps of MetaInformationHoldingObject and implements
 * IDobject with it. Every constructor funnels into the three-argument one, and the shorter ones
 * fill in empty HashMaps and a null ID.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaInformationHoldingIDObject extends MetaInformationHoldingObject implements IDobject
{
    private Long id;

    public MetaInformationHoldingIDObject()
    {
        // this( null ) resolves to the Long overload, the only one-argument constructor.
        this( null );
    }

    public MetaInformationHoldingIDObject( Long id )
    {
        this( new HashMap<>(), new HashMap<>(), id );
    }

    public MetaInformationHoldingIDObject( Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation )
    {
        this( metaInfoIDs, metaInformation, null );
    }

    public MetaInformationHoldingIDObject( Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation,
        Long id )
    {
        super( metaInfoIDs, metaInformation );
        this.id = id;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId( Long id )
    {
        this.id = id;
    }

}
