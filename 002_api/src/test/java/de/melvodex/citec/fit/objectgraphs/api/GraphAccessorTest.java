/*
 * Reads one small mixed graph through the accessors. MixedMultiGraphAccessor looks up nodes and
 * edges by index and gives children, incoming and outgoing edges keyed by the node at the other
 * end, connected components and structural equality. Other tests cover the single-edge accessor
 * and the tree accessor's parents and children over a tree from TreeFactory. They also cover the
 * meta information accessor: lookups, value equality across kinds, and keywords and values
 * collected over several graphs. The graph is rebuilt before each test, so one test's changes
 * never reach another.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MetaInformationAccessor;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.accessors.SingleGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.accessors.TreeAccessor;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.factories.TreeFactory;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.GraphStandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.*;

/**
 * Job 2: reading a graph through the accessors.
 */
public class GraphAccessorTest {

    /**
     * One factory is shared by all tests; the graph fields are rebuilt by buildGraph before each
     * test.
     */
    private final MixedMultiGraphFactory fac = new MixedMultiGraphFactory();
    private Graph graph;
    private Node n0, n1, n2, n3;
    private Edge directed, parallel, undirected;

    /**
     * 0->1 twice, 1--2, and node 3 on its own.
     */
    @Before
    public void buildGraph() {
        // Nodes get indices 0 to 3 in creation order, which the index lookups below rely on.
        graph = fac.createGraph();
        n0 = fac.createNode(graph);
        n1 = fac.createNode(graph);
        n2 = fac.createNode(graph);
        n3 = fac.createNode(graph);
        directed = fac.createEdge(n0, n1, true);
        // Same start and target as directed, so this edge gets index 1 against directed's 0.
        parallel = fac.createEdge(n0, n1, true);
        undirected = fac.createEdge(n1, n2, false);
    }

    @Test
    public void readsNodesEdgesAndComponents() {
        MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(graph);

        assertSame(n2, acc.getNode(2));
        // Indices outside 0 to 3 give null rather than an exception.
        assertNull(acc.getNode(4));
        assertNull(acc.getNode(-1));
        // Node 1 is listed once although two parallel edges lead to it.
        assertEquals(Collections.singletonList(n1), acc.getAllChildren(n0));
        // an undirected edge leads both ways, a directed one only forwards
        assertEquals(Collections.singletonList(n2), acc.getAllChildren(n1));
        assertEquals(Collections.singletonList(n1), acc.getAllChildren(n2));
        // An empty list means nodes 1 and 0 share edges but none starts at 1; null means nodes 0
        // and 2 share no edge at all.
        assertEquals(Arrays.asList(directed, parallel), acc.getEdges(0, 1));
        assertEquals(Collections.emptyList(), acc.getEdges(1, 0));
        assertNull(acc.getEdges(0, 2));
        // The third argument picks among parallel edges by edge index.
        assertSame(parallel, acc.getEdge(0, 1, 1));
        assertNull(acc.getEdge(1, 0, 0));

        // an undirected edge counts as incoming and as outgoing
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), acc.getIncomingEdges(n1).keySet());
        // Outer keys are the nodes at the other end, inner keys the edge indices: 0 and 1 for the
        // two parallel edges from node 0.
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(acc.getIncomingEdges(n1).get(0).keySet()));
        assertEquals(Collections.singleton(1), acc.getIncomingEdges(n2).keySet());
        assertEquals(Collections.singleton(2), acc.getOutgoingEdges(n1).keySet());
        // Node 0 only starts edges, so nothing comes in.
        assertTrue(acc.getIncomingEdges(n0).isEmpty());
        assertEquals(Arrays.asList(directed, parallel), acc.getOutgoingEdges(n0).get(1));

        assertEquals(new HashSet<>(Arrays.asList(directed, parallel, undirected)), new HashSet<>(acc.getAllEdges()));
        // Edges are filed under both end nodes but counted once.
        assertEquals(3, acc.getAllEdges().size());

        // Nodes 0, 1 and 2 are linked and node 3 stands alone, so there are two components, each
        // keyed by node index in ascending order.
        assertEquals(2, acc.getComponents().size());
        assertEquals(Arrays.asList(0, 1, 2), new ArrayList<>(acc.getComponents().get(0).keySet()));
        assertEquals(Collections.singleton(3), acc.getComponents().get(1).keySet());
    }

    @Test
    public void edgeMapKeyWithoutNodeIsRefused() {
        // Key 9 names no node of the four-node graph; the accessor refuses it with a message
        // naming the key.
        n3.setEdges(9, Collections.singletonList(new Edge(n3, n3, 0, graph, true)));
        MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(graph);
        try {
            acc.getIncomingEdges(n3);
            fail();
        } catch (FITInvalidObjectGraphException expected) {
            assertTrue(expected.getMessage().contains("9"));
        }
    }

    @Test
    public void graphEqualsComparesStructureAndMetaInformation() {
        Graph copy = fac.createGraph();
        for (int i = 0; i < 4; i++) {
            fac.createNode(copy);
        }
        MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(graph);
        fac.createEdge(copy.getNodes().get(0), copy.getNodes().get(1), true);
        fac.createEdge(copy.getNodes().get(0), copy.getNodes().get(1), true);
        Edge copied = fac.createEdge(copy.getNodes().get(1), copy.getNodes().get(2), false);
        // A separately built graph of the same shape counts as equal, so edges are matched by
        // ends, direction and index rather than identity.
        assertTrue(acc.graphEquals(copy));

        // Meta information on only one side breaks equality; the int 1 and the double 1.0 then
        // count as the same value.
        fac.addMetaInformation(copied, "weight", 1);
        assertFalse(acc.graphEquals(copy));
        fac.addMetaInformation(undirected, "weight", 1.0);
        assertTrue(acc.graphEquals(copy));

        copied.setDirected(true);
        assertFalse(acc.graphEquals(copy));
        // A graph never equals null, but two nulls are equal.
        assertFalse(acc.graphEquals(null));
        assertTrue(acc.graphEquals(null, null));
    }

    @Test
    public void singleGraphAccessorFindsTheOutgoingEdge() {
        SingleGraphAccessor acc = new SingleGraphAccessor(graph);
        // The undirected edge between nodes 1 and 2 is found from node 1, by node 2's index or by
        // node 2 itself.
        assertSame(undirected, acc.getEdge(2, n1));
        assertSame(undirected, acc.getEdge(n1, n2));
        // The directed edge is found only from its start node, and index 3 shares no edge with
        // node 0.
        assertSame(directed, acc.getEdge(0, 1));
        assertNull(acc.getEdge(1, 0));
        assertNull(acc.getEdge(0, 3));
        assertNull(acc.getEdge(0, (Node) null));
    }

    @Test
    public void treeAccessorGivesParentAndChildren() {
        TreeFactory trees = new TreeFactory();
        Graph tree = trees.createGraph();
        Node root = trees.createNode(tree);
        Node left = trees.createChild(root);
        Node right = trees.createChild(root);
        Node leaf = trees.createChild(left);
        TreeAccessor acc = new TreeAccessor(tree);

        // Parents are looked up by node or by index; the root has none.
        assertNull(acc.getParent(root));
        assertSame(root, acc.getParent(1));
        assertSame(left, acc.getParent(leaf));
        // Children come in creation order; a leaf has an empty list.
        assertEquals(Arrays.asList(left, right), acc.getChildren(0));
        assertEquals(Collections.emptyList(), acc.getChildren(leaf));

        // A second edge into leaf gives it two parents, and the accessor throws instead of
        // choosing one.
        trees.createEdge(right, leaf, true);
        try {
            acc.getParent(leaf);
            fail();
        } catch (FITInvalidObjectGraphException expected) {
            assertTrue(expected.getMessage().contains("more than one parent"));
        }
        // A duplicate edge from the same parent also counts as a second parent, so incoming edges
        // are counted, not distinct nodes.
        trees.createEdge(root, left, true);
        try {
            acc.getParent(left);
            fail();
        } catch (FITInvalidObjectGraphException expected) {
            assertTrue(expected.getMessage().contains("more than one parent"));
        }
    }

    @Test
    public void metaInformationAccessorLooksUpComparesAndCollects() {
        fac.addMetaInformation(n0, "label", "a");
        fac.addMetaInformation(n1, "label", new int[]{1, 2});
        MetaInformationAccessor acc = new MetaInformationAccessor(graph);
        // A graph from this factory carries the directedness value "directed".
        assertEquals("directed", acc.getMetaInformation(GraphStandardKeyWords.DIRECTEDNESS));
        assertNull(acc.getMetaInformation("missing"));
        assertNull(new MetaInformationAccessor(null).getMetaInformation("label"));
        // Putting a Long straight into the map bypasses the factory's check, and reading it then
        // throws.
        graph.getMetaInformation().put("bad", 5L);
        try {
            acc.getMetaInformation("bad");
            fail();
        } catch (FITInvalidObjectGraphException expected) {
            // a stored value of no valid kind is refused on reading
        }

        // Scalars compare across kinds by value (3 and 3.0, 'c' and "c"), while 2.5 and 2 differ
        // and "cd" is not 'c'. Typed arrays of different element kinds differ even with equal
        // numbers, the empty int and char arrays are equal, and an empty array never equals the
        // empty string. Object arrays compare element by element under the scalar rule.
        assertTrue(MetaInformationAccessor.metaInformationValueEquals(3, 3.0));
        assertTrue(MetaInformationAccessor.metaInformationValueEquals('c', "c"));
        assertTrue(MetaInformationAccessor.metaInformationValueEquals(new int[]{1, 2}, new int[]{1, 2}));
        assertTrue(MetaInformationAccessor.metaInformationValueEquals(new int[0], new char[0]));
        assertFalse(MetaInformationAccessor.metaInformationValueEquals(new int[]{1, 2}, new double[]{1, 2}));
        assertFalse(MetaInformationAccessor.metaInformationValueEquals(new int[0], ""));
        assertFalse(MetaInformationAccessor.metaInformationValueEquals(2.5, 2));
        assertFalse(MetaInformationAccessor.metaInformationValueEquals("cd", 'c'));
        assertTrue(MetaInformationAccessor.metaInformationValueEquals(new Object[]{1, "x"}, new Object[]{1.0, 'x'}));

        Graph second = fac.createGraph();
        fac.addMetaInformation(fac.createNode(second), "kind", "b");
        fac.addMetaInformation(fac.createNode(second), "label", "a");
        fac.addMetaInformation(undirected, "weight", 4);
        Graph[] graphs = {graph, second};
        // Keywords are collected as a set over both graphs; the array value comes back as its text
        // "[1, 2]".
        assertEquals(new HashSet<>(Arrays.asList("label", "kind")),
                MetaInformationAccessor.getAllNodeMetaInformationKeyWords(graphs));
        assertEquals(new HashSet<>(Arrays.asList("a", "[1, 2]")),
                MetaInformationAccessor.getAllNodeMetaInformationValues(graphs, "label"));
        assertEquals(Collections.singleton("weight"), MetaInformationAccessor.getAllEdgeMetaInformationKeyWords(graphs));
        // Only the first graph has a weight, so one value, the int 4 as the text "4".
        assertEquals(Collections.singletonList("4"),
                new ArrayList<>(MetaInformationAccessor.getAllEdgeMetaInformationValues(graphs, "weight")));
        // The Long put under "bad" is still collected as a keyword, though reading its value
        // throws.
        assertTrue(MetaInformationAccessor.getAllGraphMetaInformationKeyWords(graphs).contains("bad"));
        assertEquals(Collections.singleton("directed"),
                MetaInformationAccessor.getAllGraphMetaInformationValues(graphs, "directedness"));
    }
}
