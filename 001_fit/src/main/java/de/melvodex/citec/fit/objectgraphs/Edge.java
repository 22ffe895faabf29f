/*
 * Represents one connection between two Node objects of a graph. It carries a directed flag, a
 * numeric index for algorithms and inherited metadata maps. equals compares start, target and
 * graph by reference, plus the directed flag and the index. hashCode folds in the same five
 * fields, so two edges that are equal always hash alike. Node and Graph hashes come from their
 * mutable indices, so changing any of those indices while an edge sits in a hash-based collection
 * changes the edge's hash.
 */
package de.melvodex.citec.fit.objectgraphs;

import java.util.List;
import java.util.Map;

public final class Edge extends MetaInformationHoldingObject implements IndexedObject
{
    private Node start;
    private Node target;
    private Graph graph;
    private boolean directed;
    private int index;

    /**
     * Runs the implicit no-argument superclass constructor, which starts both metadata maps as new
     * empty HashMaps.
     */
    public Edge( Node start, Node target, int index, Graph graph, boolean directed )
    {
        this.start = start;
        this.target = target;
        this.index = index;
        this.graph = graph;
        this.directed = directed;
    }

    public Edge( Node start, Node target, Graph graph, boolean directed, int index,
        Map<String, List<Long>> metaInfoIDs, Map<String, Object> metaInformation )
    {
        // The given maps are stored as passed, not copied, so the caller and this edge share them.
        super( metaInfoIDs, metaInformation );
        this.start = start;
        this.target = target;
        this.graph = graph;
        this.directed = directed;
        this.index = index;
    }

    public Node getStart()
    {
        return start;
    }

    public Node getTarget()
    {
        return target;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public boolean isDirected()
    {
        return directed;
    }

    public void setStart( Node start )
    {
        this.start = start;
    }

    public void setTarget( Node target )
    {
        this.target = target;
    }

    public void setGraph( Graph graph )
    {
        this.graph = graph;
    }

    public void setDirected( boolean directed )
    {
        this.directed = directed;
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
        // A null start, target or graph contributes 0, so an edge can be hashed before its ends
        // are set. Repeated multiplication by 97 soon overflows int, which Java wraps silently.
        int hash = 5;
        hash = 97 * hash + ( this.start != null ? this.start.hashCode() : 0 );
        hash = 97 * hash + ( this.target != null ? this.target.hashCode() : 0 );
        hash = 97 * hash + ( this.graph != null ? this.graph.hashCode() : 0 );
        hash = 97 * hash + ( this.directed ? 1 : 0 );
        hash = 97 * hash + this.index;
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
        final Edge other = (Edge) obj;
        // Ends are compared by identity, not with Node.equals, so an edge only equals one that
        // points at the very same Node objects.
        if ( this.start != other.start )
        {
            return false;
        }
        if ( this.target != other.target )
        {
            return false;
        }
        // The graph is compared by reference too, as hashCode uses it.
        if ( this.graph != other.graph )
        {
            return false;
        }
        if ( this.directed != other.directed )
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
