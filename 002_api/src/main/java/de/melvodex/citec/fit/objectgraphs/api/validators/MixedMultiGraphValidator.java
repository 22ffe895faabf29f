package de.melvodex.citec.fit.objectgraphs.api.validators;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;
import de.melvodex.citec.fit.validators.AbstractValidator;
import de.melvodex.citec.fit.validators.ValidationException;

import java.util.List;
import java.util.Map;

/**
 * This class validates graphs so that they meet at least the following
 * constraints:
 * <ul>
 * <li>The graph is not null</li>
 * <li>There is no node that is null-valued</li>
 * <li>Every node belongs to the graph and has its position as index</li>
 * <li>Every key of the edge-map will point to a node of the graph (by
 * referencing the index of the node, which corresponds to the position of the
 * node in the node-list of the graph) and has stored edges, each of which
 * connects to that node</li>
 * <li>For each referencing process of a node to an edge, there is a reciprocal
 * relation which points at the accordingly referenced instance</li>
 * <li>The graph, all nodes and all edges have valid meta information according
 * to {@link MetaInformationValidator}</li>
 * </ul>
 * <br>
 * If any of these constraints are not met, a
 * {@code FITInvalidObjectGraphException} will be returned.
 * <br>
 * The exception text returns as much information as possible to help the user
 * find the faults.
 */
public class MixedMultiGraphValidator extends
        AbstractValidator<Graph, FITInvalidObjectGraphException> {

    /**
     * Checks run in a fixed order and the first failure is returned, or null when all pass.
     * Connectivity is not required here.
     */
    @Override
    public FITInvalidObjectGraphException checkValidity(Graph t) {

        if (t == null) {
            return new FITInvalidObjectGraphException(
                    "The given graph is null.", new NullPointerException());
        }

        if (t.getNodes() == null) {
            return new FITInvalidObjectGraphException("The given graph "
                    + "has a null object as node container.",
                    new NullPointerException());
        }
        // One validator instance is reused for the graph, every node and every edge.
        MetaInformationValidator metaInfoVal = new MetaInformationValidator();

        // The graph's own meta information is checked first, so it is reported before any node
        // fault.
        ValidationException metaInfoEx = metaInfoVal.checkValidity(t);
        if (metaInfoEx != null) {
            return new FITInvalidObjectGraphException(
                    "The graph had invalid meta information: ", metaInfoEx);
        }

        for (int n = 0; n < t.getNodes().size(); n++) {
            // Membership checks use reference identity (!= and ==), not equals, so a node or edge
            // tied to an equal but distinct graph or node fails.
            final Node node = t.getNodes().get(n);

            // is node null
            if (node == null) {
                return new FITInvalidObjectGraphException("Node " + n + " is null.",
                        new NullPointerException());
            }

            // does the node belong to the graph?
            if (t != node.getGraph()) {
                return new FITInvalidObjectGraphException(
                        "Node " + n + " belongs to a different graph.");
            }

            // does the node get the index it needs
            if (node.getIndex() != n) {
                // The index must match the position, because the reciprocal lookup below uses n as
                // this node's key in the other endpoint's map.
                return new FITInvalidObjectGraphException(
                        "Node " + n + " has index " + node.getIndex() + ".");
            }

            // does the node have valid meta information
            ValidationException nodeMetaInfoEx = metaInfoVal.checkValidity(node);
            if (nodeMetaInfoEx != null) {
                return new FITInvalidObjectGraphException(
                        "Node " + n + " has invalid meta information.",
                        nodeMetaInfoEx);
            }

            Map<Integer, ? extends List<Edge>> edgeMap = node.getEdges();

            for (Integer targetIdx : edgeMap.keySet()) {
                // The range is checked before the key is used to fetch its edge list.
                if (targetIdx < 0 || targetIdx >= t.getNodes().size()) {
                    return new FITInvalidObjectGraphException(
                            "Node " + n + " references node " + targetIdx
                            + " which is not part of the graph.");
                }

                List<Edge> edges = edgeMap.get(targetIdx);

                // Every key must carry at least one edge; an empty list counts as a fault.
                if (edges == null || edges.isEmpty()) {
                    return new FITInvalidObjectGraphException(
                            "Node " + n + " references node " + targetIdx
                            + ", but there are no stored edges for this connection.");
                }

                // check the edges
                for (Edge edge : edges) {
                    if (edge == null) {
                        return new FITInvalidObjectGraphException("Node " + n
                                + " stores a null edge for node " + targetIdx + ".",
                                new NullPointerException());
                    }

                    if (t != edge.getGraph()) {
                        return new FITInvalidObjectGraphException("Edge "
                                + EncodingToolBox.edgeToString(edge)
                                + " belongs to a different graph.");
                    }

                    ValidationException edgeMetaInfoEx = metaInfoVal.checkValidity(edge);
                    if (edgeMetaInfoEx != null) {
                        return new FITInvalidObjectGraphException(
                                "Edge " + EncodingToolBox.edgeToString(edge)
                                + " has invalid meta information.", edgeMetaInfoEx);
                    }

                    // An edge can be stored at either endpoint, so the map of the opposite
                    // endpoint is chosen. For a self-loop, start and target are both this node, so
                    // its own map is checked.
                    Map<Integer, ? extends List<Edge>> otherEdgeMap;
                    if (node == edge.getStart()) {
                        otherEdgeMap = edge.getTarget().getEdges();
                    } else if (node == edge.getTarget()) {
                        otherEdgeMap = edge.getStart().getEdges();
                    } else {
                        return new FITInvalidObjectGraphException(
                                "Edge " + EncodingToolBox.edgeToString(edge)
                                + " was referenced by node " + n
                                + " but the edge does not reference the node.");
                    }
                    // The key must be the index of the edge's other endpoint.
                    Node other = node == edge.getStart() ? edge.getTarget() : edge.getStart();
                    if (other.getIndex() != targetIdx) {
                        return new FITInvalidObjectGraphException(
                                "Edge " + EncodingToolBox.edgeToString(edge)
                                + " was referenced by node " + n + " under node " + targetIdx
                                + " but the edge does not reference that node.");
                    }
                    // The other endpoint must hold the edge under this node's index. Example: an
                    // edge stored by node 2 under key 5, with target node 5, must also appear in
                    // node 5's map under key 2.
                    List<Edge> otherEdges = otherEdgeMap.get(n);

                    // Membership is decided by the list's contains.
                    if (otherEdges == null || !otherEdges.contains(edge)) {
                        return new FITInvalidObjectGraphException(
                                "Edge " + EncodingToolBox.edgeToString(edge)
                                + " was referenced by node " + n
                                + " but the other node does not reference the edge.");
                    }
                }
            }
        }

        return null;
    }
}
