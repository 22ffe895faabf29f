package de.melvodex.citec.fit.objectgraphs.api.validators;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.validators.AbstractValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;

/**
 * This class validates graphs so that they meet at least the following
 * constraints:
 * <ul>
 * <li>The graph is not null</li>
 * <li>The node container of the graph is not null</li>
 * <li>No explored node has a {@code null} edge-map</li>
 * <li>Every key of the edge-map will point to a node of the graph (by
 * referencing the index of the node, which corresponds to the position of the
 * node in the node-list of the graph)</li>
 * <li>The graph is fully connected (i.e. when only considering the edges, every
 * node can be reached from the first node of the graph)</li>
 * </ul>
 * <br>
 * Null-valued nodes are not checked; they may cause a
 * {@code NullPointerException} when exploring the graph.<br>
 * <br>
 * The exception text returns as much information as possible to help the user find the faults.
 */
public class GraphConnectivityValidator extends
        AbstractValidator<Graph, FITInvalidObjectGraphException> {

    /**
     * Returns null for a connected graph, otherwise an exception for the first fault met.
     */
    @Override
    public FITInvalidObjectGraphException checkValidity(Graph t) {

        if (t == null) {
            return new FITInvalidObjectGraphException(
                    "The given graph is null.", new NullPointerException());
        }

        if (t.getNodes() == null) {
            return new FITInvalidObjectGraphException(
                    "The given graph has a null object as node container.",
                    new NullPointerException());
        }

        if (t.getNodes().isEmpty()) {
            return null; // empty graph is still connected
        }

        HashSet<Integer> visited = new HashSet<>();
        Stack<Integer> stack = new Stack<>();
        // The walk starts from the index the first node reports, while the final count compares
        // against list positions 0 to size-1. So indices are expected to equal positions.
        stack.push(t.getNodes().get(0).getIndex());

        // walk through the nodes
        while (!stack.empty()) {
            // A node can be pushed by several neighbours before it is popped, so it may be
            // processed more than once. The set keeps the count right, and only unvisited keys are
            // pushed, so the loop ends.
            Integer currentIdx = stack.pop();
            visited.add(currentIdx);
            Node currentNode = t.getNodes().get(currentIdx);

            if (currentNode.getEdges() == null) {
                return new FITInvalidObjectGraphException(
                        "Node " + currentIdx
                        + " has a null object as edge container.",
                        new NullPointerException());
            }

            // Only the keys of the edge map are followed; the edge lists themselves are not
            // inspected.
            for (Integer targetKey : currentNode.getEdges().keySet()) {
                if (targetKey < 0 || targetKey >= t.getNodes().size()) {
                    return new FITInvalidObjectGraphException("Node " + currentIdx + " references node "
                            + targetKey + " which is not part "
                            + "of the graph.");
                }

                if (!visited.contains(targetKey)) {
                    stack.push(targetKey);
                }
            }
        }

        // if not all nodes have been visited => graph not connected
        if (visited.size() == t.getNodes().size()) {
            return null;
        }
        ArrayList<Integer> missing = new ArrayList<>();
        for (int n = 0; n < t.getNodes().size(); n++) {
            if (!visited.contains(n)) {
                missing.add(n);
            }
        }

        return new FITInvalidObjectGraphException("The nodes " + missing.toString()
                + " could not be reached from the first node of the graph. Thus,"
                + " the graph is not connected.");
    }
}
