/*
 * Declares read and write access to a result's ParameterSet.
 */
package de.melvodex.citec.fit.results;

public interface ParametrizedResult
{

    public ParameterSet getParameterSet();

    public void setParameterSet( ParameterSet parameterSet );

}
