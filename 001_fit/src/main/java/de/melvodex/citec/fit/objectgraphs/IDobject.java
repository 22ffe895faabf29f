package de.melvodex.citec.fit.objectgraphs;

import java.io.Serializable;

/**
 * Interface for objects which should be persisted.
 *
 *
 */
public interface IDobject extends Serializable
{

    /**
     *
     * @return the database ID of this object.
     */
    public Long getId();

    /**
     *
     * @param id the ID in the underlying database of this object.
     */
    public void setId( Long id );

}
