package de.melvodex.citec.fit.objectgraphs;

/**
 * Base for persisted objects that carry nothing but their database ID, which stays null unless
 * passed in or set.
 */
public abstract class AbstractIDObject implements IDobject
{

    private Long id;

    public AbstractIDObject( Long id )
    {
        this.id = id;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId( Long id )
    {
        this.id = id;
    }

}
