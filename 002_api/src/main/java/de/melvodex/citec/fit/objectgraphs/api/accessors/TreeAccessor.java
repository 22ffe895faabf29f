package de.melvodex.citec.fit.objectgraphs.api.accessors;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;

import java.util.List;
import java.util.TreeMap;

/**
 * A subclass of {@link SingleGraphAccessor} for those graphs, that can be considered as trees, meaning a graph
 * containing no cycle and having only one edge between each node.
 *
 */
public class TreeAccessor extends SingleGraphAccessor {

    /**
     * Instantiates a new accessor to the given tree.
     *
     * @param tree the tree for which the given accessor should enable to access
     */
    public TreeAccessor(Graph tree) {
        super(tree);
    }

    /**
     * <p>Returns all children of the given tree node, or an empty list if there are no children.</p> <p>In a tree, a child
     * is a direct child, that means no grand-children are returned.</p>
     *
     * @param nodeIdx the index of the node the children of which are needed
     * @return the children
     */
    public List<Node> getChildren(int nodeIdx) {
        return getAllChildren(getNode(nodeIdx));
    }

    /**
     * <p>Returns all children of the given tree node, or an empty list if there are no children.</p> <p>In a tree, a child
     * is a direct child, that means no grand-children are returned.</p>
     *
     * @param startNode the node the children of which are needed
     * @return the children
     */
    public List<Node> getChildren(Node startNode) {
        return getAllChildren(startNode);
    }

    /**
     * <p>The return of the parent of a given tree node child. A node only
     * has one or no parent at all (root of a tree).</p>
     *
     * @param nodeIdx the node index to extract the parent from
     * @return the parent {@link Node} or null if the given node is root
     */
    public Node getParent(Integer nodeIdx) {
        return getParent(getNode(nodeIdx));
    }

    /**
     * <p>The return of the parent of a given tree node child. A node only
     * has one or no parent at all (root of a tree).</p>
     *
     * @param child the node to extract the parent from
     * @return the parent {@link Node} or null if the given node is root
     */
    public Node getParent(Node child) {
        // A null child gives null, which is the same answer as for a root.
        if (child == null) {
            return null;
        }
        // No incoming edges marks the root. More than one entry in the outer map counts as several
        // parents, and the single entry must hold exactly one edge. Any other shape throws
        // FITInvalidObjectGraphException instead of picking a parent.
        TreeMap<Integer, TreeMap<Integer, Edge>> incomingEdges = getIncomingEdges(child);
        if (incomingEdges.isEmpty()) {
            // this is the root!
            return null;
        }

        // this child has at least one incoming edge!
        if (incomingEdges.size() > 1) {
            // it has more than one parent - this is not allowed for a tree
            throw new FITInvalidObjectGraphException("Node with index " + child.getIndex() + " has more than one parent!");
        }

        // firstEntry cannot be null here, because the outer map has exactly one entry.
        TreeMap<Integer, Edge> parentList = incomingEdges.firstEntry().getValue();
        if (parentList.isEmpty()) {
            //this should never happen
            throw new FITInvalidObjectGraphException("Node with index " + child.getIndex() + " has an empty edge list!");
        } else if (parentList.size() > 1) {
            // this should never happen
            throw new FITInvalidObjectGraphException("Node with index " + child.getIndex() + " has more than one parent!");
        }

        //this is the parent!
        return parentList.firstEntry().getValue().getStart();

    }

}
