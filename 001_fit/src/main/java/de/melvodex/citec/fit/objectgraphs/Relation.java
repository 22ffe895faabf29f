/*
 * Links a start graph to a target graph and passes a database ID up to AbstractIDObject. Equality
 * rests only on the two graph references. Relations of the same class between the same two graph
 * objects are therefore equal whatever their IDs.
 */
package de.melvodex.citec.fit.objectgraphs;

public abstract class Relation extends AbstractIDObject
{

    private Graph start;
    private Graph target;

    public Relation( Graph start, Graph target, Long id )
    {
        super( id );
        this.start = start;
        this.target = target;
    }

    public Graph getStart()
    {
        return start;
    }

    public void setStart( Graph start )
    {
        this.start = start;
    }

    public Graph getTarget()
    {
        return target;
    }

    public void setTarget( Graph target )
    {
        this.target = target;
    }

    @Override
    public int hashCode()
    {
        // Example: a start graph with index 1 and a target with index 2 give 97 * (97 * 7 + 1) + 2
        // = 65962.
        int hash = 7;
        hash = 97 * hash + ( this.start != null ? this.start.hashCode() : 0 );
        hash = 97 * hash + ( this.target != null ? this.target.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == null )
        {
            return false;
        }
        // Comparing classes keeps relations of different subclasses unequal even between the same
        // two graphs.
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        final Relation other = (Relation) obj;
        if ( this.start != other.start )
        {
            return false;
        }
        if ( this.target != other.target )
        {
            return false;
        }
        return true;
    }

}
