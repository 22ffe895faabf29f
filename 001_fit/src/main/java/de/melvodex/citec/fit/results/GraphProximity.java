/*
 * Describes how close two graphs are in two ways at once. As a single entry of a graph-level
 * matrix, it uses the origin graph's index as row and the target's as column. As a matrix of its
 * own, it holds FragmentProximity entries between the two graphs' fragments. Its row count is the
 * origin's fragment count and its column count the target's, both read from the graphs'
 * Fragmentation objects.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;
import de.melvodex.citec.fit.objectgraphs.Graph;

public class GraphProximity extends AbstractIDObject implements ProximityMatrixEntry,
    ProximityMatrix<FragmentProximity>
{

    private Graph origin;
    private Graph target;
    private double proximity;
    /**
     * Transient, so Java serialization leaves this matrix out; it is null until given through the
     * constructor or a setter.
     */
    private transient FragmentProximity[][] fragmentProximities;

    public GraphProximity()
    {
        this( null );
    }

    public GraphProximity( Long id )
    {
        this( null, null, Double.NaN, null, id );
    }

    public GraphProximity( Graph origin, Graph target, double proximity, FragmentProximity[][] fragmentProximities,
        Long id )
    {
        super( id );
        this.origin = origin;
        this.target = target;
        this.proximity = proximity;
        this.fragmentProximities = fragmentProximities;
    }

    public Graph getOrigin()
    {
        return origin;
    }

    public void setOrigin( Graph origin )
    {
        this.origin = origin;
    }

    public Graph getTarget()
    {
        return target;
    }

    public void setTarget( Graph target )
    {
        this.target = target;
    }

    public FragmentProximity[][] getFragmentProximities()
    {
        return fragmentProximities;
    }

    @Override
    public FragmentProximity[][] getContent()
    {
        // Returns the stored array itself, so writing to it changes this object's matrix.
        return getFragmentProximities();
    }

    public void setFragmentProximities( FragmentProximity[][] fragmentProximities )
    {
        this.fragmentProximities = fragmentProximities;
    }

    @Override
    public void setContent( FragmentProximity[][] matrix )
    {
        setFragmentProximities( matrix );
    }

    @Override
    public FragmentProximity getEntry( int i, int j )
    {
        // Indexes the array directly, with i as the origin fragment row and j as the target
        // fragment column; out-of-range values throw ArrayIndexOutOfBoundsException.
        return fragmentProximities[i][j];
    }

    @Override
    public int getColumnIndex()
    {
        return target.getIndex();
    }

    @Override
    public int getRowIndex()
    {
        return origin.getIndex();
    }

    @Override
    public int getNumberOfRows()
    {
        // Taken from the fragmentation, not from the array, so the two agree only if the matrix
        // was built for the current fragmentations. A graph without a fragmentation makes this
        // throw NullPointerException.
        return origin.getFragmentation().getFragments().size();
    }

    @Override
    public int getNumberOfColumns()
    {
        return target.getFragmentation().getFragments().size();
    }

    @Override
    public double getProximity()
    {
        return proximity;
    }

    @Override
    public void setProximity( double proximity )
    {
        this.proximity = proximity;
    }

}
