/*
 * Stores parameters in the inherited metadata maps with an optional database ID. The shorter
 * constructors supply empty HashMaps and a null ID.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingIDObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterSet extends MetaInformationHoldingIDObject
{

    public ParameterSet()
    {
        this( null );
    }

    public ParameterSet( Long databaseID )
    {
        this( new HashMap<>(), new HashMap<>(), databaseID );
    }

    public ParameterSet( Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation, Long databaseID )
    {
        super( metaInfoIDs, metaInformation, databaseID );
    }

}
