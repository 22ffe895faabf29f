/*
 * Checks both graph factories. MixedMultiGraphFactory makes user graphs, or sample graphs on
 * request, marked "directed" with type "graph". It numbers nodes and edges and files each edge
 * under both end nodes. It accepts meta information only of valid kinds. TreeFactory makes trees
 * whose children are linked to their parent by a directed edge and a "parent" entry.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.SampleGraph;
import de.melvodex.citec.fit.objectgraphs.UserGraph;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.factories.TreeFactory;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * Job 1: building graphs and trees.
 */
public class GraphFactoryTest {

    private final MixedMultiGraphFactory fac = new MixedMultiGraphFactory();

    @Test
    public void buildsAGraphWithNodesEdgesAndMetaInformation() {
        Graph graph = fac.createGraph();
        Node a = fac.createNode(graph);
        Node b = fac.createNode(graph);
        // Edges between the same start and target are numbered 0 and 1; the edge from b starts a
        // new count at 0.
        Edge first = fac.createEdge(a, b, true);
        Edge second = fac.createEdge(a, b, true);
        Edge back = fac.createEdge(b, a, false);
        fac.addMetaInformation(a, "label", "start");
        fac.addMetaInformation(first, "weight", 2.5);

        assertTrue(graph instanceof UserGraph);
        assertTrue(fac.createGraph(true) instanceof SampleGraph);
        assertEquals("directed", graph.getMetaInformation().get("directedness"));
        assertEquals("graph", graph.getMetaInformation().get("graphType"));
        assertEquals(Arrays.asList(a, b), graph.getNodes());
        assertEquals(1, b.getIndex());
        // edges are numbered per start node and target, and filed at both ends
        assertEquals(0, first.getIndex());
        assertEquals(1, second.getIndex());
        assertEquals(0, back.getIndex());
        assertFalse(back.isDirected());
        // Each node keeps every edge with the other node, in creation order, under that node's
        // index, whichever end it starts at.
        assertEquals(Arrays.asList(first, second, back), a.getEdges().get(1));
        assertEquals(Arrays.asList(first, second, back), b.getEdges().get(0));
        assertEquals("start", a.getMetaInformation().get("label"));
        assertEquals(2.5, first.getMetaInformation().get("weight"));
    }

    @Test
    public void selfLoopIsFiledOnceAndForeignNodesGiveNoEdge() {
        Graph graph = fac.createGraph();
        Node a = fac.createNode(graph);
        fac.createEdge(a, a, false);
        // A self-loop is filed once under the node's own index, not twice.
        assertEquals(1, a.getEdges().get(0).size());

        Node other = fac.createNode(fac.createGraph());
        // Nodes of different graphs get no edge, and a node needs a graph; both calls return null.
        assertNull(fac.createEdge(a, other, true));
        assertNull(fac.createNode(null));
    }

    @Test
    public void metaInformationOfNoValidKindIsRefused() {
        Graph graph = fac.createGraph();
        // Int arrays and Object arrays mixing ints, strings and chars are valid kinds.
        fac.addMetaInformation(graph, "ints", new int[]{1, 2});
        fac.addMetaInformation(graph, "mixed", new Object[]{1, "a", 'c'});
        // A Long, null, a long array, or an Object array holding a Long or a null each throws.
        for (Object invalid : new Object[]{5L, null, new long[]{1}, new Object[]{1, 2L}, new Object[]{null}}) {
            try {
                fac.addMetaInformation(graph, "bad", invalid);
                fail("accepted " + invalid);
            } catch (FITInvalidObjectGraphException expected) {
                // refused
            }
        }
        // A refused value leaves nothing stored under its key.
        assertFalse(graph.getMetaInformation().containsKey("bad"));
    }

    @Test
    public void treeFactoryLinksEachChildToItsParent() {
        TreeFactory trees = new TreeFactory();
        Graph tree = trees.createGraph();
        Node root = trees.createNode(tree);
        Node child = trees.createChild(root);
        Node grandChild = trees.createChild(child);

        assertEquals("tree", tree.getMetaInformation().get("graphType"));
        // The "parent" entry holds the parent's node index: 0 for the root, 1 for the child.
        assertEquals(0, child.getMetaInformation().get("parent"));
        assertEquals(1, grandChild.getMetaInformation().get("parent"));
        // The link is filed at the root under the child's index 1.
        Edge link = root.getEdges().get(1).get(0);
        assertSame(root, link.getStart());
        assertSame(child, link.getTarget());
        assertTrue(link.isDirected());
        // A null parent gives null, whereas a parent without a graph throws, as the next test
        // shows.
        assertNull(trees.createChild(null));
    }

    @Test(expected = FITInvalidObjectGraphException.class)
    public void childOfANodeWithoutGraphIsRefused() {
        new TreeFactory().createChild(new Node(0, null));
    }
}
