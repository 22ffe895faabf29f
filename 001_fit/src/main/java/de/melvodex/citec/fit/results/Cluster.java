/*
 * Groups graphs into one cluster of a Clustering. It holds members keyed by integer, a list of
 * Prototype objects, an exemplar graph, a sample solution graph, a back-reference to its
 * clustering and its own index. By implementing DistributionSet<Graph>, it lets Clustering return
 * its clusters as the sets of a distribution.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;
import de.melvodex.citec.fit.objectgraphs.Graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Cluster extends AbstractIDObject implements DistributionSet<Graph>
{

    private Clustering clustering;
    private Map<Integer, Graph> members;
    private List<Prototype> prototypes;
    private Graph exemplar;
    private Graph sampleSolution;
    private int index;

    public Cluster()
    {
        // A default cluster has no clustering, exemplar, sample solution or ID, empty collections,
        // and index -1.
        this( null, new TreeMap<>(), new ArrayList<>(), null, null, -1, null );
    }

    public Cluster( Long id )
    {
        this( null, new TreeMap<>(), new ArrayList<>(), null, null, -1, id );
    }

    public Cluster( Clustering clustering, Map<Integer, Graph> members, List<Prototype> prototypes, Graph exemplar,
        Graph sampleSolution, int index, Long id )
    {
        super( id );
        this.clustering = clustering;
        this.members = members;
        this.prototypes = prototypes;
        this.exemplar = exemplar;
        this.sampleSolution = sampleSolution;
        this.index = index;
    }

    public Clustering getClustering()
    {
        return clustering;
    }

    public void setClustering( Clustering clustering )
    {
        // Only this side of the link changes; the clustering's own cluster list is left untouched,
        // so callers update both.
        this.clustering = clustering;
    }

    @Override
    public Map<Integer, Graph> getMembers()
    {
        return members;
    }

    @Override
    public void setMembers( Map<Integer, Graph> members )
    {
        // Stored by reference, so the caller's map becomes this cluster's member map.
        this.members = members;
    }

    public List<Prototype> getPrototypes()
    {
        return prototypes;
    }

    public void setPrototypes( List<Prototype> prototypes )
    {
        this.prototypes = prototypes;
    }

    public Graph getExemplar()
    {
        return exemplar;
    }

    public void setExemplar( Graph exemplar )
    {
        this.exemplar = exemplar;
    }

    public Graph getSampleSolution()
    {
        return sampleSolution;
    }

    public void setSampleSolution( Graph sampleSolution )
    {
        this.sampleSolution = sampleSolution;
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
