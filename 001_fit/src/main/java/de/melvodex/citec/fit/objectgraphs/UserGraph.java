/*
 * Graph subtype with no extra state. Its empty constructor implicitly calls Graph(), so it starts
 * with no nodes, no ID and index -1.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.List;
import java.util.Map;

public final class UserGraph extends Graph
{

    public UserGraph()
    {

    }

    public UserGraph( Long databaseID )
    {
        super( databaseID );
    }

    public UserGraph( List<Node> nodes, Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation,
        Long databaseID )
    {
        super( nodes, metaInfoIDs, metaInformation, databaseID );
    }

}
