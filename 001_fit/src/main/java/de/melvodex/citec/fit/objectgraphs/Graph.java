/*
 * Holds the node list of one graph, together with a database ID and metadata inherited from
 * MetaInformationHoldingIDObject and a numeric index. Features and fragmentation results for the
 * graph are attached through transient fields, so Java serialization skips them. The hash code is
 * the index alone, and Node and Edge fold it into their own hashes.
 */
package de.melvodex.citec.fit.objectgraphs;

import de.melvodex.citec.fit.results.Features;
import de.melvodex.citec.fit.results.Fragmentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Graph extends MetaInformationHoldingIDObject implements IndexedObject
{

    private List<Node> nodes;
    private transient Features features; // TODO this really does not belong here!
    private transient Fragmentation fragmentation; // TODO this really does not belong here!
    private int index;

    public Graph()
    {
        this.nodes = new ArrayList<>();
        // -1 marks a graph without an index yet; all such graphs share hash code -1.
        this.index = -1;
    }

    public Graph( Long databaseID )
    {
        super( databaseID );
        this.nodes = new ArrayList<>();
        this.index = -1;
    }

    public Graph( Long databaseID, int index )
    {
        super( databaseID );
        this.nodes = new ArrayList<>();
        this.index = index;
    }

    public Graph( List<Node> nodes, Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation,
        Long databaseID )
    {
        super( metaInfoIDs, metaInformation, databaseID );
        // The list is kept as given; nodes added later through getNodes land in this same list.
        this.nodes = nodes;
        this.index = -1;
    }

    public List<Node> getNodes()
    {
        return nodes;
    }

    public void setNodes( List<Node> nodes )
    {
        this.nodes = nodes;
    }

    public Features getFeatures()
    {
        return features;
    }

    public void setFeatures( Features features )
    {
        this.features = features;
    }

    public Fragmentation getFragmentation()
    {
        return fragmentation;
    }

    public void setFragmentation( Fragmentation fragmentation )
    {
        this.fragmentation = fragmentation;
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void setIndex( int index )
    {
        this.index = index;
    }

    @Override
    public int hashCode()
    {
        // Only hashCode is overridden here, and no superclass shown defines equals, so equality
        // stays object identity. Graphs with equal indices share a hash but remain unequal.
        return index;
    }

}
