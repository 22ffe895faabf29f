/*
 * Checks colour maps built per keyword from the meta information of several graphs, their text
 * form written to a ".fitcolor" file and parsed back, and the text form of single HSB colours.
 * Values are stored and looked up by their text. An unknown keyword, an unknown value or null
 * gives the default colour. Parsing drops keywords without entries and entries whose colour does
 * not parse.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.matlab.GraphParser;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.ColorMap;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.HSBColor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

/**
 * Job 5: colour maps and their text form.
 */
public class ColorMapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void colorMapIsWrittenAndParsedBackEqual() throws Exception {
        Graph graph = new GraphParser().parseGraphFromString(GraphParserTest.TEXT);
        Graph other = new GraphParser().parseGraphFromString("Nodes {\n0 {\n\"int\" : \"8\";\n}\n}");
        ColorMap colors = new ColorMap(new Graph[]{graph, other}, new String[]{"int", "ints"});

        // The int 7 of the shared sample graph and the 8 of the second graph are stored as the
        // texts "7" and "8".
        assertEquals(new HashSet<>(Arrays.asList("7", "8")), colors.getStoredValuesForKeyWord("int"));
        assertNotEquals(colors.getColor("int", 7), colors.getColor("int", 8));
        // The int array [1, 2] of the sample graph gets a colour of its own under "ints".
        assertNotEquals(ColorMap.DEFAULTCOLOR, colors.getColor("ints", new int[]{1, 2}));
        assertEquals(ColorMap.DEFAULTCOLOR, colors.getColor("int", 9));
        assertEquals(ColorMap.DEFAULTCOLOR, colors.getColor("unknown", 7));
        assertEquals(ColorMap.DEFAULTCOLOR, colors.getColor("int", null));

        File base = new File(folder.getRoot(), "colors");
        // writeColorData appends ".fitcolor" to the given base path, so the file is read back
        // under that name.
        colors.writeColorData(base.getPath());
        ColorMap parsed = ColorMap.parseColorMap(base.getPath() + ".fitcolor");
        assertEquals(colors, parsed);
        assertEquals(colors.getColor("int", 7), parsed.getColor("int", 7));
        assertEquals(new HashSet<>(Arrays.asList("int", "ints")), new HashSet<>(Arrays.asList(parsed.getKeyWords())));
    }

    @Test
    public void parsingSkipsBadColorsAndEmptyKeywords() throws Exception {
        ColorMap parsed = ColorMap.parseColorMap(new StringReader(
                "empty:\n\nkind:\na:h:0.5;s:0.6;b:0.7\nb:no colour\n"));
        assertArrayEquals(new String[]{"kind"}, parsed.getKeyWords());
        assertEquals(new HSBColor(0.5, 0.6, 0.7), parsed.getColor("kind", 'a'));
        assertEquals(ColorMap.DEFAULTCOLOR, parsed.getColor("kind", 'b'));
        // A map parsed from text has no graphs behind it.
        assertNull(parsed.getGraphs());
    }

    @Test
    public void keywordWithoutValuesIsRefused() throws Exception {
        Graph graph = new GraphParser().parseGraphFromString(GraphParserTest.TEXT);
        try {
            // Each keyword must have values in at least one graph; "nowhere" has none, so
            // construction throws.
            new ColorMap(new Graph[]{graph}, new String[]{"int", "nowhere"});
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("no values for the keyword nowhere"));
        }
    }

    @Test
    public void hsbColorTextRoundTrip() {
        HSBColor color = new HSBColor(0.027777778, 0.6, 0.7);
        // The three components are written as their decimal values, separated by semicolons; a
        // non-number, another layout or null parse to null.
        assertEquals("h:0.027777778;s:0.6;b:0.7", color.toString());
        assertEquals(color, HSBColor.parseColor(color.toString()));
        assertNull(HSBColor.parseColor("h:x;s:0.6;b:0.7"));
        assertNull(HSBColor.parseColor("0.1 0.2 0.3"));
        assertNull(HSBColor.parseColor(null));
    }
}
