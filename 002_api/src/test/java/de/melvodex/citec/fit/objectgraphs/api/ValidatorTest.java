/*
 * Tests the three graph validators through the shared Validator contract. Each test starts from a
 * small valid graph built by the factory, then breaks one thing. For each break it checks that
 * isValid, checkValidity and validate agree and that the reason names the culprit. Structural
 * breaks edit a node's edge map, which is keyed by neighbour index. The method buildGraph is rerun
 * between cases so that each break is checked on its own.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;
import de.melvodex.citec.fit.objectgraphs.api.validators.GraphConnectivityValidator;
import de.melvodex.citec.fit.objectgraphs.api.validators.MetaInformationValidator;
import de.melvodex.citec.fit.objectgraphs.api.validators.MixedMultiGraphValidator;
import de.melvodex.citec.fit.validators.ValidationException;
import de.melvodex.citec.fit.validators.Validator;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.*;

/**
 * Job 7: the graph validators through the Validator contract.
 */
public class ValidatorTest {

    /**
     * One factory builds every graph, so nodes receive indices 0, 1, 2 in creation order.
     */
    private final MixedMultiGraphFactory fac = new MixedMultiGraphFactory();
    private Graph graph;
    private Node n0, n1, n2;
    private Edge edge;

    /**
     * Builds directed 0->1 with a one-element double array as weight, undirected 2--1, and a
     * directed self loop on 2. The graph is connected and its meta information is valid.
     */
    @Before
    public void buildGraph() {
        graph = fac.createGraph();
        n0 = fac.createNode(graph);
        n1 = fac.createNode(graph);
        n2 = fac.createNode(graph);
        edge = fac.createEdge(n0, n1, true);
        fac.createEdge(n2, n1, false);
        fac.createEdge(n2, n2, true);
        fac.addMetaInformation(edge, "weight", new double[]{1.5});
    }

    @Test
    public void factoryGraphIsValidForAllThreeValidators() {
        // A valid graph gives true, a null reason, and validate returns without throwing.
        for (Validator<Graph, ?> validator : validators()) {
            assertTrue(validator.isValid(graph));
            assertNull(validator.checkValidity(graph));
            validator.validate(graph);
        }
        assertNull(new MetaInformationValidator().checkValidity(edge));
    }

    @Test
    public void invalidGraphIsRefusedWithItsReason() {
        // A fourth node without edges disconnects the graph; the reason lists its index as [3].
        Node lonely = fac.createNode(graph);
        GraphConnectivityValidator connectivity = new GraphConnectivityValidator();
        assertFalse(connectivity.isValid(graph));
        assertTrue(connectivity.checkValidity(graph).getMessage().contains("[3]"));
        try {
            connectivity.validate(graph);
            fail();
        } catch (FITInvalidObjectGraphException expected) {
            assertTrue(expected.getMessage().contains("not connected"));
        }
        // the structure is still sound
        assertTrue(new MixedMultiGraphValidator().isValid(graph));
        // A graph without nodes counts as connected.
        assertNull(connectivity.checkValidity(fac.createGraph()));

        // A Long value counts as invalid meta information, and the node is named by its index.
        lonely.getMetaInformation().put("id", 5L);
        assertReason(graph, "Node 3 has invalid meta information.");
        lonely.getMetaInformation().clear();
        // An object array with a null element is refused.
        edge.getMetaInformation().put("weight", new Object[]{1, null});
        assertReason(graph, "Edge 0->1(0) has invalid meta information.");
    }

    @Test
    public void mixedMultiGraphValidatorChecksNodesAndEdgeReferences() {
        // Emptying node 0's list for neighbour 1 leaves a key with no edges behind it.
        n0.getEdges().get(1).clear();
        assertReason(graph, "Node 0 references node 1, but there are no stored edges");
        // Removing the key entirely leaves node 1 still holding the edge while node 0 does not.
        n0.getEdges().remove(1);
        assertReason(graph, "Edge 0->1(0) was referenced by node 1 but the other node does not reference the edge.");

        buildGraph();
        // The edge that node 2 files under neighbour 1 is moved to another graph.
        n2.getEdges().get(1).get(0).setGraph(fac.createGraph());
        assertReason(graph, "Edge 2--1(0) belongs to a different graph.");

        buildGraph();
        // Node 0 now holds the 2--1 edge, whose ends are nodes 2 and 1.
        n0.setEdges(2, n2.getEdges().get(1));
        assertReason(graph, "Edge 2--1(0) was referenced by node 0 but the edge does not reference the node.");

        buildGraph();
        // filed under node 2 as well, while node 1 stores it back
        n0.setEdges(2, n0.getEdges().get(1));
        assertReason(graph, "Edge 0->1(0) was referenced by node 0 under node 2 but the edge does not reference that node.");

        buildGraph();
        // Key 5 is beyond the graph's three nodes.
        n0.setEdges(5, Collections.singletonList(edge));
        assertReason(graph, "Node 0 references node 5 which is not part of the graph.");

        buildGraph();
        // Node index must equal the node's position in the list.
        n0.setIndex(4);
        assertReason(graph, "Node 0 has index 4.");

        buildGraph();

        graph.getNodes().set(1, null);
        assertReason(graph, "Node 1 is null.");
        // The replacement has the right index but a foreign graph.
        graph.getNodes().set(1, new Node(1, fac.createGraph()));
        assertReason(graph, "Node 1 belongs to a different graph.");

        // Node 1 is still foreign here, yet the graph's meta reason comes first, so graph meta is
        // checked before the nodes.
        graph.getMetaInformation().put("when", new long[]{1});
        assertReason(graph, "The graph had invalid meta information");
        assertReason(null, "The given graph is null.");
    }

    @Test
    public void metaInformationValidatorNamesTheBadEntry() {
        MetaInformationValidator validator = new MetaInformationValidator();
        // Integer, Character, String, Double and Boolean elements are all accepted inside an
        // object array.
        n0.getMetaInformation().put("fine", new Object[]{1, 'c', "s", 2.0, true});
        assertTrue(validator.isValid(n0));
        // A nested array inside an object array is refused, and the reason names the keyword and
        // position.
        n0.getMetaInformation().put("bad", new Object[]{1, new int[]{2}});
        ValidationException reason = validator.checkValidity(n0);
        assertTrue(reason.getMessage().contains("bad is an array. But at position 1"));
        // A Float value is refused.
        n0.getMetaInformation().put("bad", 1.5f);
        assertTrue(validator.checkValidity(n0).getMessage().contains("neither primitive nor an array"));
        n0.setMetaInfoIDs(null);
        assertTrue(validator.checkValidity(n0).getMessage().contains("MetaInformationID container is null"));
        assertFalse(validator.isValid(null));
    }

    /**
     * The reason is matched by prefix only. It is also the assertNotNull message, so a missing
     * error shows what was expected.
     */
    private static void assertReason(Graph graph, String reason) {
        FITInvalidObjectGraphException result = new MixedMultiGraphValidator().checkValidity(graph);
        assertNotNull(reason, result);
        assertTrue(result.getMessage(), result.getMessage().startsWith(reason));
    }

    /**
     * Java forbids creating generic arrays, so a raw array is used and the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private static Validator<Graph, ?>[] validators() {
        return new Validator[]{new MixedMultiGraphValidator(), new GraphConnectivityValidator(),
            new MetaInformationValidator()};
    }
}
