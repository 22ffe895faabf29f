/*
 * Base for results that keep a database ID, handed to AbstractIDObject, and a ParameterSet
 * reference. The shorter constructors chain down to the two-argument one with null for what they
 * omit, so a default result has neither.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;

public abstract class AbstractParametrizedResult extends AbstractIDObject implements ParametrizedResult
{

    private ParameterSet parameterSet;

    public AbstractParametrizedResult()
    {
        this( null );
    }

    public AbstractParametrizedResult( Long databaseID )
    {
        this( null, databaseID );
    }

    public AbstractParametrizedResult( ParameterSet parameterSet, Long id )
    {
        super( id );
        this.parameterSet = parameterSet;
    }

    @Override
    public ParameterSet getParameterSet()
    {
        return parameterSet;
    }

    @Override
    public void setParameterSet( ParameterSet parameterSet )
    {
        this.parameterSet = parameterSet;
    }

}
