/*
 * Partitions the graphs of a SolutionSpace into clusters, implementing Distribution<Graph,
 * Cluster> on a parametrized result with a database ID. getBaseSet reads the graphs from the
 * solution space. The assignments hold one class number per base-set entry, in that order, and the
 * distribution-set methods are aliases for the cluster list.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.Graph;

import java.util.ArrayList;
import java.util.List;

public class Clustering extends AbstractParametrizedResult implements Distribution<Graph, Cluster>
{

    private SolutionSpace solutionSpace;
    private List<Integer> assignments;
    private List<Cluster> clusters;

    public Clustering()
    {
        this( null );
    }

    public Clustering( Long databaseID )
    {
        // Both lists start empty; the solution space and parameter set start null.
        this( null, new ArrayList<>(), new ArrayList<>(), null, databaseID );
    }

    public Clustering( SolutionSpace solutionSpace, List<Integer> assignments, List<Cluster> clusters,
        ParameterSet parameterSet, Long id )
    {
        super( parameterSet, id );
        this.solutionSpace = solutionSpace;
        this.assignments = assignments;
        this.clusters = clusters;
    }

    public SolutionSpace getSolutionSpace()
    {
        return solutionSpace;
    }

    public void setSolutionSpace( SolutionSpace solutionSpace )
    {
        this.solutionSpace = solutionSpace;
    }

    @Override
    public List<Integer> getAssignments()
    {
        return assignments;
    }

    @Override
    public void setAssignments( List<Integer> assignments )
    {
        // Copies the list, so later changes by the caller don't reach this clustering; the
        // constructor, by contrast, keeps the list it is given.
        this.assignments = new ArrayList<>( assignments );
    }

    public List<Cluster> getClusters()
    {
        return clusters;
    }

    public void setClusters( List<Cluster> clusters )
    {
        this.clusters = clusters;
    }

    @Override
    public List<Graph> getBaseSet()
    {
        // Throws NullPointerException until a solution space is set, which both shorter
        // constructors leave null.
        return getSolutionSpace().getGraphs();
    }

    @Override
    public List<Cluster> getDistributionSets()
    {
        return getClusters();
    }

    @Override
    public void setDistributionSets( List<Cluster> distributionSets )
    {
        setClusters( distributionSets );
    }

}
