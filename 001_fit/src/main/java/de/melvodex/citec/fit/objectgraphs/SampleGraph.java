/*
 * Graph subtype adding no fields or behavior. Its empty constructor implicitly runs Graph(),
 * leaving an empty node list, a null ID and index -1.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.List;
import java.util.Map;

/**
 * A representation of a sample solution.
 *
 *
 */
public final class SampleGraph extends Graph
{

    public SampleGraph()
    {

    }

    public SampleGraph( Long databaseID )
    {
        super( databaseID );
    }

    public SampleGraph( List<Node> nodes, Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation,
        Long databaseID )
    {
        super( nodes, metaInfoIDs, metaInformation, databaseID );
    }
}
