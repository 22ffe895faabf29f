/*
 * Holds an ordered list of successor relations together with a position index for IndexedObject.
 * The ID-only constructor starts with an empty ArrayList, while the other stores the given list as
 * it is.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;
import de.melvodex.citec.fit.objectgraphs.IndexedObject;
import de.melvodex.citec.fit.objectgraphs.SuccessorRelation;

import java.util.ArrayList;
import java.util.List;

public class Trajectory extends AbstractIDObject implements IndexedObject {
    /**
     * Stays 0, the Java default, until setIndex is called, because neither constructor sets it.
     */
    private int index;
    private List<SuccessorRelation> relations;

    public Trajectory(Long id) {
        super(id);
        relations = new ArrayList<>();
    }
    
    public Trajectory(List<SuccessorRelation> relations, Long id) {
        super(id);
        this.relations = relations;
    }

    public void setRelations(List<SuccessorRelation> relations) {
        this.relations = relations;
    }

    public List<SuccessorRelation> getRelations() {
        return relations;
    }

    @Override
    public int getIndex() {
        return index;
    }
    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
