/*
 * Declares a subset of a base set whose members are keyed by integer and which has its own numeric
 * index.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.IndexedObject;

import java.util.Map;

public interface DistributionSet<X extends IndexedObject> extends IndexedObject
{

    public Map<Integer, X> getMembers();

    public void setMembers( Map<Integer, X> members );

}
