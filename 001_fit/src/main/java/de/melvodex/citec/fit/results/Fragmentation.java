/*
 * Splits the nodes of one graph into fragments, implementing Distribution<Node, Fragment>.
 * getBaseSet returns the graph's own node list, so the assignments line up with that list's order.
 * The distribution-set methods are aliases for the fragment list.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;

import java.util.ArrayList;
import java.util.List;

public class Fragmentation implements Distribution<Node, Fragment>
{
    private Graph graph;
    private List<Integer> assignments;
    private List<Fragment> fragments;

    public Fragmentation()
    {
        // No graph is set by default, so getBaseSet throws NullPointerException until setGraph is
        // called.
        this( null, new ArrayList<>(), new ArrayList<>() );
    }

    public Fragmentation( Graph graph, List<Integer> assignments, List<Fragment> fragments )
    {
        this.graph = graph;
        this.assignments = assignments;
        this.fragments = fragments;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public void setGraph( Graph graph )
    {
        this.graph = graph;
    }

    @Override
    public List<Integer> getAssignments()
    {
        return assignments;
    }

    @Override
    public void setAssignments( List<Integer> assignments )
    {
        // Keeps the given list itself, unlike Clustering.setAssignments, which copies; later
        // changes the caller makes show up here.
        this.assignments = assignments;
    }

    public List<Fragment> getFragments()
    {
        return fragments;
    }

    public void setFragments( List<Fragment> fragments )
    {
        this.fragments = fragments;
    }

    @Override
    public List<Node> getBaseSet()
    {
        return getGraph().getNodes();
    }

    @Override
    public List<Fragment> getDistributionSets()
    {
        return getFragments();
    }

    @Override
    public void setDistributionSets( List<Fragment> distributionSets )
    {
        setFragments( distributionSets );
    }
}
