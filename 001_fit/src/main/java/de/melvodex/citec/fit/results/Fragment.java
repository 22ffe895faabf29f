/*
 * One part of a Fragmentation: a set of nodes keyed by integer, with its own index and a
 * back-reference to the fragmentation. Unlike Cluster, it carries no database ID.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.Node;

import java.util.Map;
import java.util.TreeMap;

public class Fragment implements DistributionSet<Node>
{
    private Fragmentation fragmentation;
    private Map<Integer, Node> members;
    private int index;

    public Fragment()
    {
        // A default fragment has no fragmentation, an empty TreeMap of members and index -1.
        this( null, new TreeMap<>(), -1 );
    }

    public Fragment( Fragmentation fragmentation, Map<Integer, Node> members, int index )
    {
        this.fragmentation = fragmentation;
        this.members = members;
        this.index = index;
    }

    public Fragmentation getFragmentation()
    {
        return fragmentation;
    }

    public void setFragmentation( Fragmentation fragmentation )
    {
        // Changes only this link; the fragmentation's fragment list stays as it is.
        this.fragmentation = fragmentation;
    }

    @Override
    public Map<Integer, Node> getMembers()
    {
        return members;
    }

    @Override
    public void setMembers( Map<Integer, Node> members )
    {
        this.members = members;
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
}
