/*
 * Tests the print modules that turn a parsed graph into plain text, DOT, coloured DOT with a
 * legend, and PDF. Plain text must parse back into an equal graph and be identical across the
 * file, stream and writer outputs. DOT output is checked by searching for exact node and edge
 * statements. The PDF test needs GraphViz's dot program on the PATH. Colour expectations are
 * rebuilt from the same ColorMap the module uses, so they do not depend on how colours are
 * assigned.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.matlab.GraphParser;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.ColorMap;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.DOTPrintModule;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.PlainTextPrintModule;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.HSBColor;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.PrettyPrintModule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;

/**
 * Job 4: writing graphs as text, DOT, coloured DOT and PDF.
 */
public class PrintModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One parser serves every test; the text comes from GraphParserTest's shared sample.
     */
    private final GraphParser parser = new GraphParser();

    @Test
    public void plainTextIsReadBackIntoAnEqualGraph() throws Exception {
        Graph graph = parser.parseGraphFromString(GraphParserTest.TEXT);
        PlainTextPrintModule module = new PlainTextPrintModule();
        String text = module.toString(graph);
        // Round trip: the printed text parsed again must equal the source graph.
        assertTrue(new MixedMultiGraphAccessor(graph).graphEquals(parser.parseGraphFromString(text)));

        // All three sinks must produce exactly the text that toString returns.
        File file = folder.newFile("g.fog");
        module.printGraph(graph, file);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        module.printGraph(graph, stream);
        StringWriter writer = new StringWriter();
        module.printGraph(graph, writer);
        assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(text, stream.toString("UTF-8"));
        assertEquals(text, writer.toString());
    }

    @Test
    public void dotTextNamesNodesEdgesAndTheirMetaInformation() throws Exception {
        String dot = new DOTPrintModule().toString(parser.parseGraphFromString(GraphParserTest.TEXT));
        assertTrue(dot.startsWith("digraph G {\n"));
        // A node without meta information has just its index as label.
        assertTrue(dot.contains("2 [label=\"2\"];\n"));
        // Meta entries follow the label's first line as keyword:value, after an escaped newline.
        assertTrue(dot.contains("0->1 [label=\"\\nweight:3\"];\n"));
        // an undirected edge in a digraph is an arc without arrowheads
        assertTrue(dot.contains("1->2 [dir=\"none\",label=\"\"];\n"));
        // Even undirected edges must not use the undirected `--` operator, which a digraph does
        // not allow.
        assertFalse(dot.contains("--"));
        assertTrue(dot.endsWith("}"));
    }

    @Test
    public void callGraphVizWritesAPdfAndNeverOverwritesOne() throws Exception {
        Graph graph = parser.parseGraphFromString(GraphParserTest.TEXT);
        File pdf = new File(folder.getRoot(), "out/graph.pdf");
        ColorMap colors = new ColorMap(new Graph[]{graph}, new String[]{"ints"});

        // The parent folder `out` does not exist yet, so callGraphViz has to create it.
        File written = new PrettyPrintModule("ints", colors).callGraphViz(pdf.getPath(), graph);
        assertTrue("no PDF: is GraphViz's dot on the PATH?", written.isFile());
        // A PDF starts with the ASCII bytes `%PDF-`, so reading the first five bytes is enough.
        byte[] head = new byte[5];
        System.arraycopy(Files.readAllBytes(written.toPath()), 0, head, 0, 5);
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        // The same path again must fail with an IOException, even from a different module.
        try {
            new DOTPrintModule().callGraphViz(pdf.getPath(), graph);
            fail();
        } catch (java.io.IOException expected) {
            assertTrue(expected.getMessage().contains("already exist"));
        }
    }

    @Test
    public void prettyPrintFillsNodesFromTheColorMapWithALegend() throws Exception {
        // Node 1's role is text that looks like an array; node 2 has no role at all.
        Graph graph = parser.parseGraphFromString(
                "Nodes {\n0 {\n\"role\" : \"a\";\n}\n1 {\n\"role\" : \"[1, 2]\";\n}\n2 {\n}\n}\nEdges {\n0--1 (0) {\n}\n}");
        ColorMap colors = new ColorMap(new Graph[]{graph}, new String[]{"role"});
        String dot = new PrettyPrintModule("role", colors).toString(graph);

        String a = hex(colors, "a");
        String array = hex(colors, "[1, 2]");
        // The two role values must get distinct colours.
        assertNotEquals(a, array);
        assertTrue(dot.contains("0 [label=\"0\\nrole:a\",fillcolor=\"#" + a + "\""));
        assertTrue(dot.contains("1 [label=\"1\\nrole:[1, 2]\",fillcolor=\"#" + array + "\""));
        // a node without the keyword is white
        assertTrue(dot.contains("2 [label=\"2\",fillcolor=\"#ffffff\""));
        assertTrue(dot.contains("Legend: role"));
        // The legend is an HTML table cell filled with the value's colour, the value padded by
        // three spaces.
        assertTrue(dot.contains("<TD BGCOLOR=\"#" + a + "\"><FONT POINT-SIZE=\"40\">   a   </FONT>"));
        assertTrue(dot.contains("0->1 [dir=\"none\",label=\"\"];"));
    }

    /**
     * Converts a ColorMap colour to the hex form in the DOT text. HSBtoRGB returns an int with
     * alpha in the top byte. The mask drops it, and %06x pads to six lowercase digits, e.g.
     * 0xff0000ff gives "0000ff".
     */
    private static String hex(ColorMap colors, String value) {
        HSBColor c = colors.getColor("role", value);
        int rgb = java.awt.Color.HSBtoRGB((float) c.getHue(), (float) c.getSaturation(), (float) c.getBrightness());
        return String.format("%06x", rgb & 0xffffff);
    }
}
