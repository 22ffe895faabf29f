/*
 * Tests loading, querying, writing and cutting graphs through MatlabGraphManager. Graph text is
 * written to `.fog` files in a temporary folder and loaded with a per-file flag that picks the
 * loaded class. A manager wrapped around the first graph is then asked for its adjacency matrix,
 * its keyword lists and node meta values. The graph is finally written back, parsed again and
 * compared with the original.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.SampleGraph;
import de.melvodex.citec.fit.objectgraphs.UserGraph;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.matlab.GraphParser;
import de.melvodex.citec.fit.objectgraphs.api.matlab.MatlabGraphManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

/**
 * Job 6: the MATLAB entry.
 */
public class MatlabGraphManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 0->1 twice, 1--2 and 2->0, with node and edge meta information.
     */
    private static final String TEXT = "Graph {\n\"name\" : \"cycle\";\n}\nNodes {\n"
            + "0 {\n\"role\" : \"in\";\n}\n1 {\n\"role\" : \"mid\";\n}\n2 {\n\"size\" : \"3\";\n}\n}\n"
            + "Edges {\n0->1 (0) {\n\"weight\" : \"1\";\n}\n0->1 (1) {\n}\n1--2 (0) {\n}\n2->0 (0) {\n}\n}";

    @Test
    public void loadsGraphsAndAnswersMatlabQueries() throws Exception {
        File first = write("first.fog", TEXT);
        File second = write("second.fog", "Nodes {\n0 {\n}\n}");
        // The boolean array runs parallel to the paths: false yields a UserGraph, true a
        // SampleGraph.
        Graph[] graphs = MatlabGraphManager.loadGraphs(new String[]{first.getPath(), second.getPath()},
                new boolean[]{false, true});
        assertTrue(graphs[0] instanceof UserGraph);
        assertTrue(graphs[1] instanceof SampleGraph);
        // The overload without flags still loads a graph; the second file holds just one node.
        assertEquals(1, MatlabGraphManager.loadGraphs(new String[]{second.getPath()})[0].getNodes().size());

        MatlabGraphManager manager = new MatlabGraphManager(graphs[0]);
        // Parallel edges add up and undirected edges count both ways. Row 0 holds 2 for the two
        // 0->1 edges. 1--2 sets both [1][2] and [2][1]. 2->0 sets [2][0].
        assertArrayEquals(new int[][]{{0, 2, 0}, {0, 0, 1}, {1, 1, 0}}, manager.getAdjacencyMatrix());
        // Compared as sets, so order is free. graphType and directedness appear although the text
        // only names "name".
        assertEquals(new HashSet<>(Arrays.asList("name", "graphType", "directedness")),
                new HashSet<>(Arrays.asList(manager.getAvailableGraphKeywords())));
        assertEquals(new HashSet<>(Arrays.asList("role", "size")),
                new HashSet<>(Arrays.asList(manager.getAvailableNodeKeywords())));
        assertArrayEquals(new String[]{"weight"}, manager.getAvailableEdgeKeywords());
        // Values follow the order of the given indices. Node 2 has no role and index 7 lies
        // outside the graph; both give null.
        assertArrayEquals(new Object[]{"mid", null, null, "in"},
                manager.getNodeMetaInformationValues(new int[]{1, 2, 7, 0}, "role"));

        // A path without an extension gets `.fog` appended.
        File fog = manager.writeToFile(new File(folder.getRoot(), "out").getPath());
        assertEquals("out.fog", fog.getName());
        Graph reread = new GraphParser().parseGraph(fog);
        assertTrue(manager.graphEquals(reread));
        // toString must equal the written file byte for byte, read as UTF-8.
        assertEquals(new String(Files.readAllBytes(fog.toPath()), StandardCharsets.UTF_8), manager.toString());
    }

    @Test
    public void fragmentKeepsTheChosenNodesAndTheEdgesAmongThem() throws Exception {
        MatlabGraphManager manager = new MatlabGraphManager(new GraphParser().parseGraphFromString(TEXT));
        // Fragment node order follows the given indices, so fragment node 0 is original node 2,
        // which carries "size".
        Graph fragment = manager.generateFragment(new int[]{2, 1});

        assertEquals(2, fragment.getNodes().size());
        assertEquals(3, fragment.getNodes().get(0).getMetaInformation().get("size"));
        assertEquals("cycle", fragment.getMetaInformation().get("name"));
        // the undirected edge 1--2 is copied once
        assertArrayEquals(new int[][]{{0, 1}, {1, 0}}, new MatlabGraphManager(fragment).getAdjacencyMatrix());
        assertEquals(1, new MixedMultiGraphAccessor(fragment).getAllEdges().size());
    }

    @Test
    public void lengthsThatDifferAreRefused() {
        try {
            // Two paths but one flag must be refused before any file is read, since neither file
            // exists.
            MatlabGraphManager.loadGraphs(new String[]{"a.fog", "b.fog"}, new boolean[]{true});
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("different lengths"));
        }
    }

    /**
     * Creates the file in the rule's folder, which JUnit deletes after each test.
     */
    private File write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
