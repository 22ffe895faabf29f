package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.parsing.FITParsingException;
import de.melvodex.citec.fit.objectgraphs.api.parsing.ThreadSafeDomainParser;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Job 8: domain parsers run the caller's parsing process.
 */
public class DomainParserTest {

    /**
     * A caller's parser: it builds a one-node graph, or fails when told to.
     */
    private static class OneNodeParser extends ThreadSafeDomainParser {

        boolean failing;

        @Override
        protected void startParsingProcess() throws FITParsingException {
            if (failing) {
                throw new FITParsingException("unreadable input");
            }
            Graph graph = new MixedMultiGraphFactory().createGraph();
            new MixedMultiGraphFactory().createNode(graph);
            setParsedGraph(graph);
        }
    }

    @Test
    public void parseReportsTheGraphOnceFinished() throws Exception {
        OneNodeParser parser = new OneNodeParser();
        assertFalse(parser.isParsingFinished());
        parser.parse();
        assertTrue(parser.isParsingFinished());
        assertEquals(1, parser.getParsedGraph().getNodes().size());
    }

    @Test
    public void failedParseLeavesItUnfinished() throws Exception {
        OneNodeParser parser = new OneNodeParser();
        parser.parse();
        parser.failing = true;
        try {
            parser.parse();
            fail();
        } catch (FITParsingException expected) {
            assertEquals("unreadable input", expected.getMessage());
        }
        assertFalse(parser.isParsingFinished());
        assertNull(parser.getParsedGraph());
    }
}
