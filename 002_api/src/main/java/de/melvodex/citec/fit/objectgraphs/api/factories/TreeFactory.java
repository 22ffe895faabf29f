/*
 * Builds trees on the general factory: createGraph marks a new graph as a directed tree, and
 * createChild adds a node, links it from its parent by a directed edge and records the parent's
 * index on the child.
 */
package de.melvodex.citec.fit.objectgraphs.api.factories;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.GraphStandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.NodeStandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;

/**
 * A factory for trees, in which every child is connected to its parent by a directed edge.
 */
public class TreeFactory extends MixedMultiGraphFactory {

    @Override
    public Graph createGraph(boolean sampleGraph) {
        Graph tree = super.createGraph(sampleGraph);
        addMetaInformation(tree, GraphStandardKeyWords.DIRECTEDNESS, "directed");
        // The parent's createGraph already wrote GRAPHTYPE as "graph"; this put replaces that
        // value with "tree".
        addMetaInformation(tree, GraphStandardKeyWords.GRAPHTYPE, "tree");
        return tree;
    }

    @Override
    public Graph createGraph() {
        return createGraph(false);
    }

    public Node createChild(Node parent) {
        if (parent == null) {
            return null;
        }
        Graph graph = parent.getGraph();
        if (graph == null) {
            throw new FITInvalidObjectGraphException("the given node with index " + parent.getIndex() + " does not belong to a graph.");
        }
        // The child's index is the node count before it is added, e.g. 3 in a graph holding nodes
        // 0 to 2.
        Node child = createNode(graph);
        createEdge(parent, child, true);
        // The parent index is stored as meta information alongside the edge from parent to child.
        addMetaInformation(child, NodeStandardKeyWords.PARENT, parent.getIndex());
        return child;
    }

}
