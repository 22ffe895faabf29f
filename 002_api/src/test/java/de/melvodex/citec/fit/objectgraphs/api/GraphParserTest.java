/*
 * Checks GraphParser on the text graph format. A Graph block holds graph meta information, a Nodes
 * block holds numbered node blocks, and an Edges block names edges as start, "->" or "--", target
 * and edge index. Quoted values become typed values: ints, doubles, booleans, chars, strings,
 * arrays of one of these kinds, and Object arrays for mixed or empty lists. Parsing a file or a
 * string gives a user graph, or a sample graph on request; malformed input throws with a message
 * naming the cause.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.SampleGraph;
import de.melvodex.citec.fit.objectgraphs.UserGraph;
import de.melvodex.citec.fit.objectgraphs.api.matlab.GraphParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * Job 3: parsing the text format.
 */
public class GraphParserTest {

    /**
     * Shared with ColorMapTest. Node 0 holds one scalar of each kind plus an empty string, node 1
     * holds arrays including a mixed and an empty one, and node 2 holds nothing.
     */
    static final String TEXT = "Graph {\n\t\"name\" : \"demo\";\n}\n\nNodes {\n"
            + "\t0 {\n\t\t\"int\" : \"7\";\n\t\t\"double\" : \"2.5\";\n\t\t\"bool\" : \"true\";\n"
            + "\t\t\"char\" : \"x\";\n\t\t\"string\" : \"hello\";\n\t\t\"empty\" : \"\";\n\t}\n"
            + "\t1 {\n\t\t\"ints\" : \"[1, 2]\";\n\t\t\"doubles\" : \"[1.5, 2.0]\";\n"
            + "\t\t\"bools\" : \"[true, false]\";\n\t\t\"chars\" : \"[a, b]\";\n"
            + "\t\t\"strings\" : \"[ab, cd]\";\n\t\t\"mixed\" : \"[1, x]\";\n\t\t\"none\" : \"[]\";\n\t}\n"
            + "\t2 {\n\t}\n}\n\nEdges {\n\t0->1 (0) {\n\t\t\"weight\" : \"3\";\n\t}\n\t1--2 (0) {\n\t}\n}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesAFileIntoATypedGraph() throws Exception {
        File file = folder.newFile("g.fog");
        Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
        Graph graph = new GraphParser().parseGraph(file.getPath());

        assertTrue(graph instanceof UserGraph);
        assertEquals("demo", graph.getMetaInformation().get("name"));
        assertEquals(3, graph.getNodes().size());
        Map<String, Object> first = graph.getNodes().get(0).getMetaInformation();
        // "7" becomes an Integer, "2.5" a Double, "x" a Character, "hello" a String, and "" stays
        // the empty string.
        assertEquals(7, first.get("int"));
        assertEquals(2.5, first.get("double"));
        assertEquals(true, first.get("bool"));
        assertEquals('x', first.get("char"));
        assertEquals("hello", first.get("string"));
        assertEquals("", first.get("empty"));
        Map<String, Object> second = graph.getNodes().get(1).getMetaInformation();
        // A list whose elements share one kind becomes a primitive or String array; "[1, x]" mixes
        // int and char and becomes an Object array, and "[]" an empty Object array.
        assertArrayEquals(new int[]{1, 2}, (int[]) second.get("ints"));
        assertArrayEquals(new double[]{1.5, 2.0}, (double[]) second.get("doubles"), 0);
        assertArrayEquals(new boolean[]{true, false}, (boolean[]) second.get("bools"));
        assertArrayEquals(new char[]{'a', 'b'}, (char[]) second.get("chars"));
        assertArrayEquals(new String[]{"ab", "cd"}, (String[]) second.get("strings"));
        assertArrayEquals(new Object[]{1, 'x'}, (Object[]) second.get("mixed"));
        assertEquals(0, ((Object[]) second.get("none")).length);

        Node n0 = graph.getNodes().get(0);
        // The edge 0->1 is filed at node 0 under target index 1.
        Edge edge = n0.getEdges().get(1).get(0);
        assertTrue(edge.isDirected());
        assertEquals(3, edge.getMetaInformation().get("weight"));
        // The undirected edge 1--2 is also filed at node 2, under key 1.
        assertFalse(graph.getNodes().get(2).getEdges().get(1).get(0).isDirected());
    }

    @Test
    public void parsesAStringIntoASampleGraph() throws Exception {
        GraphParser parser = new GraphParser();
        // Passing true gives a sample graph; leaving it out gives a user graph.
        assertTrue(parser.parseGraphFromString(TEXT, true) instanceof SampleGraph);
        assertTrue(parser.parseGraphFromString(TEXT) instanceof UserGraph);
    }

    @Test
    public void refusesMisorderedNodesAndBadTuples() throws Exception {
        // Nodes must come in order from 0. A tuple needs ":" and exactly one value. "=>" and the
        // block name "Vertices" are invalid tokens.
        assertRefused("Nodes {\n\t1 {\n\t}\n}", "expected node 0");
        assertRefused("Nodes {\n\t0 {\n\t\t\"a\" = \"b\";\n\t}\n}", "invalid meta information tuple");
        assertRefused("Graph {\n\t\"a\" : \"b\" \"c\";\n}", "invalid meta information tuple");
        assertRefused("Edges {\n\t0=>1 (0) {\n\t}\n}", "invalid token");
        assertRefused("Vertices {\n}", "invalid token");
    }

    private static void assertRefused(String text, String reason) throws Exception {
        try {
            new GraphParser().parseGraphFromString(text);
            fail("parsed " + text);
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(reason));
        }
    }
}
