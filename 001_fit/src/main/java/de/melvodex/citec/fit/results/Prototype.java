/*
 * Holds one prototype result: an optional cluster, a linear combination kept as a map from integer
 * keys to Weight objects, and a position index for IndexedObject. The shorter constructors chain
 * down to the four-argument one, so an ID-only prototype starts with no cluster, an empty TreeMap
 * and index -1.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;
import de.melvodex.citec.fit.objectgraphs.IndexedObject;

import java.util.Map;
import java.util.TreeMap;

public class Prototype extends AbstractIDObject implements IndexedObject {
    public static class Weight extends AbstractIDObject {
        /**
         * NaN marks a weight whose content has not been set yet; test it with Double.isNaN, since
         * NaN never equals itself.
         */
        private double content = Double.NaN;
        /**
         * @param id The database ID.
         */
        public Weight(Long id) {
            super(id);
        }

        public double getContent() {
            return content;
        }

        public void setContent(double content) {
            this.content = content;
        }
    }
    
    private Cluster cluster;
    private Map<Integer, Weight> linearCombination;
    private int index;

    public Prototype() {
        this(null);
    }

    public Prototype(Long id) {
        // The TreeMap makes weights iterate in ascending key order, and index -1 stays until
        // setIndex assigns one.
        this(null, new TreeMap<Integer, Weight>(), -1, id);
    }

    public Prototype(Cluster cluster, Map<Integer, Weight> linearCombination, int index, Long id) {
        super(id);
        this.cluster = cluster;
        this.linearCombination = linearCombination;
        this.index = index;
    }

    public Cluster getCluster() {
        return cluster;
    }

    public void setCluster(Cluster cluster) {
        this.cluster = cluster;
    }

    public Map<Integer, Weight> getLinearCombination() {
        // Returns the stored map itself, so changes made through it alter this prototype.
        return linearCombination;
    }

    public void setLinearCombination(Map<Integer, Weight> linearCombination) {
        this.linearCombination = linearCombination;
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
