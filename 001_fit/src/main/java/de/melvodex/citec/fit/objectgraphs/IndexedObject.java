package de.melvodex.citec.fit.objectgraphs;

/**
 * Some objects are created and manipulated at executing math based algorithms. In many cases, it comes in handy, if
 * these objects have already numeric IDs for the algorithms. For convenience, these objects should implement this
 * interface.
 *
 *
 */
public interface IndexedObject
{

    /**
     *
     * @return the numeric ID of this object.
     */
    public int getIndex();

    /**
     *
     * @param index the numeric ID of this object.
     */
    public void setIndex( int index );

}
