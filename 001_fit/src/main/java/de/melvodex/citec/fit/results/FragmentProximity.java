/*
 * Holds a proximity value between two fragments and places it in a matrix. The origin fragment's
 * index gives the row and the target fragment's index gives the column.
 */
package de.melvodex.citec.fit.results;

public class FragmentProximity implements ProximityMatrixEntry
{

    private Fragment origin;
    private Fragment target;
    private double proximity;

    public FragmentProximity()
    {
        // NaN marks a proximity not yet set. Both fragments start null, so getRowIndex and
        // getColumnIndex throw NullPointerException until origin and target are set.
        this( null, null, Double.NaN );
    }

    public FragmentProximity( Fragment origin, Fragment target, double proximity )
    {
        this.origin = origin;
        this.target = target;
        this.proximity = proximity;
    }

    public Fragment getOrigin()
    {
        return origin;
    }

    public void setOrigin( Fragment origin )
    {
        this.origin = origin;
    }

    public Fragment getTarget()
    {
        return target;
    }

    public void setTarget( Fragment target )
    {
        this.target = target;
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
