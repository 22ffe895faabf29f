/*
 * Holds one solution space: a list of graphs, a list of relations, a list of trajectories, the
 * active graph proximity model and clustering, and a trajectory proximity model, plus meta
 * information passed to MetaInformationHoldingIDObject. ProximityModel reads the size of the graph
 * list and TrajectoryProximityModel reads the size of the trajectory list as their row and column
 * counts, so replacing or resizing either list changes the dimensions they report. Each accessor
 * returns or stores the given reference without copying it.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingIDObject;
import de.melvodex.citec.fit.objectgraphs.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SolutionSpace extends MetaInformationHoldingIDObject {
    private List<Graph> graphs;
    /**
     * The proximity model currently in use; the no-argument and ID constructors leave it null.
     */
    private ProximityModel activeProximities;
    private Clustering activeClustering;
    private List<Relation> relations;
    
    private List<Trajectory> trajectories;
    private TrajectoryProximityModel trajectoryProximityModel;

    public SolutionSpace() {
        this(null);
    }

    public SolutionSpace(Long databaseID) {
        // Starts with empty mutable lists and maps, so callers can add graphs, relations,
        // trajectories and meta information directly. The active proximities, the active
        // clustering and the trajectory proximity model stay null.
        this(new ArrayList<Graph>(),
                null, null,
                new ArrayList<Relation>(), new ArrayList<Trajectory>(),
                null,
                new HashMap<String, List<Long>>(), new HashMap<String, Object>(),
                databaseID);
    }
    
    public SolutionSpace(
            List<Graph> graphs,
            ProximityModel activeProximities,
            Clustering activeClustering,
            List<Relation> relations,
            List<Trajectory> trajectories,
            TrajectoryProximityModel trajectoryProximityModel,
            Map<String, List<Long>> metaInfoIDs,
            Map<String, Object> metaInformation,
            Long databaseID) {
        super(metaInfoIDs, metaInformation, databaseID);
        this.graphs = graphs;
        this.activeProximities = activeProximities;
        this.activeClustering = activeClustering;
        this.relations = relations;
        this.trajectories = trajectories;
        this.trajectoryProximityModel = trajectoryProximityModel;
    }
    
    public List<Graph> getGraphs() {
        // Returns the live list; its size is the row and column count of any ProximityModel linked
        // to this space.
        return graphs;
    }

    public void setGraphs(List<Graph> graphs) {
        this.graphs = graphs;
    }

    public ProximityModel getActiveProximities() {
        return activeProximities;
    }

    public void setActiveProximities(ProximityModel activeProximities) {
        this.activeProximities = activeProximities;
    }

    public Clustering getActiveClustering() {
        return activeClustering;
    }

    public void setActiveClustering(Clustering activeClustering) {
        this.activeClustering = activeClustering;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
    }
    
    public List<Trajectory> getTrajectories() {
        // Returns the live list; its size sets the dimensions reported by a linked
        // TrajectoryProximityModel.
        return trajectories;
    }

    public void setTrajectories(List<Trajectory> trajectories) {
        this.trajectories = trajectories;
    }
    
    public TrajectoryProximityModel getTrajectoryProximityModel() {
        return trajectoryProximityModel;
    }

    public void setTrajectoryProximityModel(TrajectoryProximityModel trajectoryProximityModel) {
        this.trajectoryProximityModel = trajectoryProximityModel;
    }
}
