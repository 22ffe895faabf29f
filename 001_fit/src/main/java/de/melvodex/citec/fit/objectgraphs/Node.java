/*
 * Models a vertex of a Graph. A node knows its graph, its numeric index, an optional position
 * encoding string and edge lists grouped under integer keys. equals and hashCode use only the
 * graph reference and the index, so metadata, edges and encoding never affect equality. A node
 * therefore hashes differently once its own index or its graph's index changes.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Node extends MetaInformationHoldingObject implements IndexedObject
{

    private Graph graph;
    /**
     * Keys are the integer passed to setEdges(int, List), named targetIdx there; each key holds a
     * list, so several edges can share one key.
     */
    private Map<Integer, List<Edge>> edges;
    private int index;
    private String positionEncoding;

    public Node( int index, Graph graph )
    {
        this.index = index;
        this.graph = graph;
        // A TreeMap iterates its keys in ascending order.
        this.edges = new TreeMap<>();
    }

    public Node( Graph graph, Map<Integer, List<Edge>> edges, int index, String positionEncoding,
        Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation )
    {
        super( metaInfoIDs, metaInformation );
        this.graph = graph;
        this.edges = edges;
        this.index = index;
        this.positionEncoding = positionEncoding;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public Map<Integer, List<Edge>> getEdges()
    {
        return edges;
    }

    public void setGraph( Graph graph )
    {
        this.graph = graph;
    }

    public void setEdges( Map<Integer, List<Edge>> edges )
    {
        this.edges = edges;
    }

    public void setEdges( int targetIdx, List<Edge> edges )
    {
        // Replaces any list already stored under targetIdx rather than appending to it. It needs a
        // non-null map, which the six-argument constructor takes as given.
        this.edges.put( targetIdx, edges );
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

    public String getPositionEncoding()
    {
        return positionEncoding;
    }

    public void setPositionEncoding( String positionEncoding )
    {
        this.positionEncoding = positionEncoding;
    }

    @Override
    public int hashCode()
    {
        // Example: a graph with index 1 and a node index of 2 give 59 * (59 * 5 + 1) + 2 = 17466.
        // Without a graph the graph term is 0, giving 17407.
        int hash = 5;
        hash = 59 * hash + ( this.graph != null ? this.graph.hashCode() : 0 );
        hash = 59 * hash + this.index;
        return hash;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == null )
        {
            return false;
        }
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        final Node other = (Node) obj;
        if ( this.graph != other.graph )
        {
            return false;
        }
        if ( this.index != other.index )
        {
            return false;
        }
        return true;
    }

}
