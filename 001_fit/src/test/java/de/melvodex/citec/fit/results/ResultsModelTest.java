/*
 * Exercises the results model with hand-built objects: a solution space holding two graphs, a
 * proximity matrix between them, a clustering with one cluster and prototype, trajectories with
 * their own proximity matrix, and a graph split into one-node fragments with a fragment proximity
 * matrix. Each object is wired to its owner through setters, then sizes, entries and indices are
 * read back. Both proximity models report -1 rows or columns until a solution space is attached.
 * The trajectory model fails with a NullPointerException once the space has no trajectory list.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.SuccessorRelation;
import de.melvodex.citec.fit.objectgraphs.UserGraph;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.*;

/**
 * Job 9: the results model of a solution space.
 */
public class ResultsModelTest
{

    @Test
    public void solutionSpaceHoldsProximitiesClusteringAndTrajectories()
    {
        Graph a = new UserGraph( 1L );
        Graph b = new UserGraph( 2L );
        // The indices 0 and 1 are what the proximity between a and b reports as its row and column
        // below.
        a.setIndex( 0 );
        b.setIndex( 1 );
        SolutionSpace space = new SolutionSpace( 7L );
        space.getGraphs().addAll( Arrays.asList( a, b ) );

        ProximityModel proximities = new ProximityModel();
        // A model without a solution space reports -1 rather than 0.
        assertEquals( -1, proximities.getNumberOfRows() );
        proximities.setSolutionSpace( space );
        // The proximity holds 0.25, no fragment matrix and ID 3; its row and column come out as 0
        // and 1, the indices of a and b, not from where it sits in the array.
        GraphProximity ab = new GraphProximity( a, b, 0.25, null, 3L );
        proximities.setContent( new GraphProximity[][] { { null, ab }, { null, null } } );
        space.setActiveProximities( proximities );
        // Two rows and two columns, one per graph of the space.
        assertEquals( 2, space.getActiveProximities().getNumberOfRows() );
        assertEquals( 2, proximities.getNumberOfColumns() );
        assertSame( ab, proximities.getEntry( 0, 1 ) );
        assertEquals( 0, ab.getRowIndex() );
        assertEquals( 1, ab.getColumnIndex() );
        assertEquals( 3L, (long) ab.getId() );

        Clustering clustering = new Clustering( space, new ArrayList<Integer>(), new ArrayList<Cluster>(),
            new ParameterSet(), null );
        // setAssignments keeps its own copy: setting index 1 of the caller's list from -1 to 0
        // afterwards leaves the clustering at [0, -1].
        List<Integer> assignments = new ArrayList<>( Arrays.asList( 0, -1 ) );
        clustering.setAssignments( assignments );
        assignments.set( 1, 0 );
        assertEquals( Arrays.asList( 0, -1 ), clustering.getAssignments() );
        Cluster cluster = new Cluster( 4L );
        cluster.getMembers().put( 0, a );
        // The prototype starts with an empty weight map; a Weight built with null content reads
        // back as NaN.
        Prototype prototype = new Prototype( cluster, new TreeMap<Integer, Prototype.Weight>(), 0, null );
        prototype.getLinearCombination().put( 0, new Prototype.Weight( null ) );
        cluster.getPrototypes().add( prototype );
        clustering.setDistributionSets( Arrays.asList( cluster ) );
        space.setActiveClustering( clustering );
        // The base set is never set on the clustering; it comes out as the space's graphs, [a, b].
        assertEquals( Arrays.asList( a, b ), clustering.getBaseSet() );
        assertSame( a, clustering.getDistributionSets().get( 0 ).getMembers().get( 0 ) );
        assertTrue( Double.isNaN( prototype.getLinearCombination().get( 0 ).getContent() ) );

        Trajectory trajectory = new Trajectory( Arrays.asList( new SuccessorRelation( a, b, null ) ), null );
        space.getTrajectories().add( trajectory );
        TrajectoryProximityModel trajectoryProximities = new TrajectoryProximityModel();
        assertEquals( -1, trajectoryProximities.getNumberOfColumns() );
        trajectoryProximities.setSolutionSpace( space );
        trajectoryProximities.setContent( new TrajectoryProximity[][] { { new TrajectoryProximity( 0, 0 ) } } );
        assertEquals( 1, trajectoryProximities.getNumberOfRows() );
        assertEquals( 1, trajectoryProximities.getNumberOfColumns() );
        assertTrue( Double.isNaN( trajectoryProximities.getEntry( 0, 0 ).getProximity() ) );
        // Relations compare equal despite different IDs (9 and null), but direction matters: a to
        // b is not b to a.
        assertEquals( new SuccessorRelation( a, b, 9L ), trajectory.getRelations().get( 0 ) );
        assertNotEquals( new SuccessorRelation( b, a, null ), trajectory.getRelations().get( 0 ) );

        // With no trajectory list, the trajectory model's row count fails, so that count is read
        // from the space's trajectories.
        space.setTrajectories( null );
        try
        {
            trajectoryProximities.getNumberOfRows();
            fail();
        }
        catch ( NullPointerException expected )
        {
            // no trajectory list
        }
    }

    @Test
    public void fragmentationSplitsNodesAndGivesFragmentProximities()
    {
        // The origin has 3 fragments and the target 2, which gives the 3 by 2 matrix below.
        Graph origin = graphWithFragments( 0, 3 );
        Graph target = graphWithFragments( 1, 2 );
        Fragment first = origin.getFragmentation().getFragments().get( 2 );
        Fragment second = target.getFragmentation().getFragments().get( 1 );
        FragmentProximity entry = new FragmentProximity( first, second, 0.5 );
        FragmentProximity[][] matrix = new FragmentProximity[ 3 ][ 2 ];
        matrix[ 2 ][ 1 ] = entry;
        // Here the fragment matrix gives the proximity's size, 3 rows for the origin's fragments
        // and 2 columns for the target's.
        GraphProximity proximity = new GraphProximity( origin, target, 0.1, matrix, null );

        assertEquals( 3, proximity.getNumberOfRows() );
        assertEquals( 2, proximity.getNumberOfColumns() );
        assertSame( entry, proximity.getEntry( 2, 1 ) );
        // The entry's indices 2 and 1 come from its two fragments and match the matrix cell it was
        // put in.
        assertEquals( 2, entry.getRowIndex() );
        assertEquals( 1, entry.getColumnIndex() );
        assertEquals( origin.getNodes(), origin.getFragmentation().getBaseSet() );
        assertEquals( Arrays.asList( 0, 1, 2 ), origin.getFragmentation().getAssignments() );
        assertSame( origin.getNodes().get( 1 ), origin.getFragmentation().getDistributionSets().get( 1 )
            .getMembers().get( 0 ) );
        // Default-built fragment proximities hold NaN, and default fragments hold index -1.
        assertTrue( Double.isNaN( new FragmentProximity().getProximity() ) );
        assertEquals( -1, new Fragment().getIndex() );
    }

    /**
     * A graph with one node in each of its fragments.
     */
    private static Graph graphWithFragments( int index, int fragments )
    {
        // Loop step i adds node i, a fragment holding that node under key 0 with fragment index i,
        // and assignment i, so node i lies in fragment i.
        Graph graph = new UserGraph( null );
        graph.setIndex( index );
        Fragmentation fragmentation = new Fragmentation();
        fragmentation.setGraph( graph );
        for ( int i = 0; i < fragments; i++ )
        {
            Node node = new Node( i, graph );
            graph.getNodes().add( node );
            TreeMap<Integer, Node> members = new TreeMap<>();
            members.put( 0, node );
            fragmentation.getFragments().add( new Fragment( fragmentation, members, i ) );
            fragmentation.getAssignments().add( i );
        }
        graph.setFragmentation( fragmentation );
        return graph;
    }
}
