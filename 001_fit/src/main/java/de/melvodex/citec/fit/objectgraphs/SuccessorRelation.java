/*
 * Concrete Relation between a start and a target graph, adding no state.
 */
package de.melvodex.citec.fit.objectgraphs;

public class SuccessorRelation extends Relation
{

    public SuccessorRelation( Graph start, Graph target, Long id )
    {
        super( start, target, id );
    }

}
