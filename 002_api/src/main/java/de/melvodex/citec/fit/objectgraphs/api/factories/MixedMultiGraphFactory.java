package de.melvodex.citec.fit.objectgraphs.api.factories;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingObject;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.SampleGraph;
import de.melvodex.citec.fit.objectgraphs.UserGraph;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.GraphStandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.MetaInfoType;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.StandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A factory for graphs, nodes, edges and meta information, suitable for any graph type.
 *
 */
public class MixedMultiGraphFactory {

    /**
     * Creates a new, empty directed graph.
     *
     * @param sampleGraph whether a sample graph instead of a user graph should be created
     * @return the new graph
     */
    public Graph createGraph(boolean sampleGraph) {
        // Every new graph is marked directed with type "graph". Subclasses replace the type
        // afterwards, since put overwrites the key.
        Graph graph;
        if (sampleGraph) {
            graph = new SampleGraph(null);
        } else {
            graph = new UserGraph(null);
        }
        addMetaInformation(graph, GraphStandardKeyWords.DIRECTEDNESS, "directed");
        addMetaInformation(graph, GraphStandardKeyWords.GRAPHTYPE, "graph");
        return graph;
    }

    /**
     * Creates a new, empty directed user graph.
     *
     * @return the new graph
     */
    public Graph createGraph() {
        return createGraph(false);
    }

    public Node createNode(Graph graph) {
        if (graph == null) {
            return null;
        }
        // The new index equals the current node count, so indices stay 0..n-1 as long as nodes are
        // only appended. With nodes 0, 1 and 2 present, the next node gets 3. The parser's
        // ordering check depends on this.
        Node newNode = new Node(graph.getNodes().size(), graph);
        graph.getNodes().add(newNode);
        return newNode;
    }

    public Edge createEdge(Node startNode, Node targetNode, boolean directed) {
        // Nodes of different graphs give null without an error. Two nodes that both have no graph
        // pass this test and throw below.
        if (startNode == null || targetNode == null || startNode.getGraph() != targetNode.getGraph()) {
            return null;
        }
        Graph graph = startNode.getGraph();
        if (graph == null) {
            throw new FITInvalidObjectGraphException("The given node is part of no graph.");
        }
        
        final Map<Integer, ? extends List<Edge>> startEdgeMap = startNode.getEdges();

        List<Edge> startEdges = startEdgeMap.get(targetNode.getIndex());
        // A missing list is created through setEdges and then read back through the same map. The
        // edge is therefore added to whatever list the node stores.
        if (startEdges == null) {
            startNode.setEdges(targetNode.getIndex(), new ArrayList<Edge>());
            startEdges = startEdgeMap.get(targetNode.getIndex());
        }

        // the new edge's index counts the edges already leaving the start node towards the target
        int e = 0;
        // Edges from target to start share this list but are not counted. With two earlier
        // start-to-target edges and one target-to-start edge, the new index is 2.
        for (Edge edge : startEdges) {
            if (edge.getStart() == startNode) {
                e++;
            }
        }
        Edge newEdge = new Edge(startNode, targetNode, e, graph, directed);
        startEdges.add(newEdge);

        // A self-loop is filed only once. Otherwise the same Edge object goes into both nodes'
        // lists, so lookups from either end find it.
        if (startNode != targetNode) {
            final Map<Integer,? extends List<Edge>> targetEdgeMap = targetNode.getEdges();
            List<Edge> targetEdges = targetEdgeMap.get(startNode.getIndex());
            if (targetEdges == null) {
                targetNode.setEdges(startNode.getIndex(), new ArrayList<Edge>());
                targetEdges = targetEdgeMap.get(startNode.getIndex());
            }
            targetEdges.add(newEdge);
        }

        return newEdge;
    }

    /**
     * <p>Adds the given meta information key : value pair to the given graph object.</p>
     *
     * @param graphObject the object, to which meta information should be attached
     * @param keyWord     the key of the meta information
     * @param value       the value of the meta information
     * @return the previous value associated with <tt>key</tt>, or <tt>null</tt> if there was no mapping for <tt>key</tt>. A
     * <tt>null</tt> return can also indicate that the map previously associated <tt>null</tt> with <tt>key</tt>.
     * @throws FITInvalidObjectGraphException if one of the input arguments was
     *                                        null or if any meta information
     *                                        value is not valid
     */
    public Object addMetaInformation(MetaInformationHoldingObject graphObject, StandardKeyWords keyWord, Object value) {
        // keyWord is dereferenced here, so it must not be null.
        return addMetaInformation(graphObject, keyWord.getActualKeyWord(), value);
    }

    /**
     * <p>Adds the given meta information key : value pair to the given graph object.</p>
     *
     * @param graphObject the object, to which meta information should be attached
     * @param keyWord     the key of the meta information
     * @param value       the value of the meta information
     * @return the previous value associated with <tt>key</tt>, or <tt>null</tt> if there was no mapping for <tt>key</tt>. A
     * <tt>null</tt> return can also indicate that the map previously associated <tt>null</tt> with <tt>key</tt>.
     * @throws FITInvalidObjectGraphException if one of the input arguments was
     *                                        null or if any meta information
     *                                        value is not valid
     */
    public Object addMetaInformation(MetaInformationHoldingObject graphObject, String keyWord, Object value) {
        // Null values are rejected, so nothing stored through this method is null.
        if (graphObject == null || keyWord == null || value == null) {
            throw new FITInvalidObjectGraphException("one of the input arguments was null.");
        }
        Object validatedValue = validateMetaInformation(value);
        if (validatedValue == null) {
            throw new FITInvalidObjectGraphException("the given value " + value + " is no valid meta information. Meta "
                    + "information has to be either a primitive type or an array of primitive types.");
        }
        // An existing value under the same key is replaced, and the old value is returned.
        return graphObject.getMetaInformation().put(keyWord, validatedValue);
    }

    private Object validateMetaInformation(Object value) {
        // The value is passed through unchanged unless its type is INVALID. In that case null
        // tells the caller to reject it.
        MetaInfoType metaInfoType = MetaInfoType.getType(value);
        switch (metaInfoType) {
            case INVALID:
                return null;
            default:
                return value;
        }
    }
}
