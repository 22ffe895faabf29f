package de.melvodex.citec.fit.objectgraphs.api.accessors;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;

import java.util.List;
import java.util.Map;

/**
 * An accessor for those graphs, where there is at most a single edge between two nodes. Graphs that
 * fulfill this criterion are for example trees, single-linked lists, or team graphs.
 *
 */
public class SingleGraphAccessor extends MixedMultiGraphAccessor {

    /**
     * Instantiates a new accessor to the given single graph.
     *
     * @param graph the graph the given accessor should enable to access
     */
    public SingleGraphAccessor(Graph graph) {
        super(graph);
    }

    /**
     * Returns the edge, if any, pointing from the given start node to given target node.
     *
     * @param startNodeIdx the start node index
     * @param targetNode   the target node
     * @return the edge, if any, pointing from the given start node to given target node.
     */
    public Edge getEdge(int startNodeIdx, Node targetNode) {
        // A null target yields null instead of failing on getIndex.
        if (targetNode == null) {
            return null;
        }
        return getEdge(startNodeIdx, targetNode.getIndex());
    }

    /**
     * Returns the edge, if any, pointing from the given start node to given target node.
     *
     * @param startNodeIdx   the start node index
     * @param targetNodeIdx the target node index
     * @return the edge, if any, pointing from the given start node to given target node. If no such edge exists, null is
     * returned
     */
    public Edge getEdge(int startNodeIdx, int targetNodeIdx) {
        // The start index is resolved through getNode; if that gives null, the Node overload below
        // returns null too.
        return getEdge(getNode(startNodeIdx), targetNodeIdx);
    }

    /**
     * Returns the edge, if any, pointing from the given start node to given target node.
     *
     * @param startNode the start node
     * @param targetNode   the target node
     * @return the edge, if any, pointing from the given start node to given target node.
     */
    public Edge getEdge(Node startNode, Node targetNode) {
        if (targetNode == null) {
            return null;
        }
        return getEdge(startNode, targetNode.getIndex());
    }

    /**
     * Returns the edge, if any, pointing from the given start node to given target node.
     *
     * @param startNode the start node
     * @param targetNodeIdx   the target node index
     * @return the edge, if any, pointing from the given start node to given target node.
     */
    public Edge getEdge(Node startNode, Integer targetNodeIdx) {
        if (startNode == null) {
            return null;
        }
        // The list under a neighbour's index holds edges in both directions, because the factory
        // files each edge under both end nodes. The loop keeps only the first edge that
        // isOutgoingEdge accepts for startNode.
        Map<Integer, ? extends List<Edge>> edgeMap = startNode.getEdges();
        List<Edge> edges = edgeMap.get(targetNodeIdx);
        // No list means the two nodes were never connected in either direction.
        if (edges == null) {
            return null;
        }
        for (Edge edge : edges) {
            if (isOutgoingEdge(startNode, edge)) {
                return edge;
            }
        }
        return null;
    }

}
