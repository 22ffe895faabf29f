/*
 * Checks ThreadSafeDomainParser through a subclass whose startParsingProcess builds a one-node
 * graph or throws. After a successful parse, the finished flag and the parsed graph are set. A
 * failing run leaves the parser unfinished and without a graph, even after an earlier success. A
 * parse started while another runs waits for it instead of clearing the running parse's graph.
 */
package de.melvodex.citec.fit.objectgraphs.api;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.parsing.FITParsingException;
import de.melvodex.citec.fit.objectgraphs.api.parsing.ThreadSafeDomainParser;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;

/**
 * Job 8: domain parsers run the caller's parsing process.
 */
public class DomainParserTest {

    /**
     * A caller's parser: it builds a one-node graph, or fails when told to.
     */
    private static class OneNodeParser extends ThreadSafeDomainParser {

        /**
         * Set between parse calls so that the next run throws.
         */
        boolean failing;

        @Override
        protected void startParsingProcess() throws FITParsingException {
            if (failing) {
                throw new FITParsingException("unreadable input");
            }
            Graph graph = new MixedMultiGraphFactory().createGraph();
            new MixedMultiGraphFactory().createNode(graph);
            // The graph handed over here is what getParsedGraph returns once the parse is done.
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
        // This first parse succeeds, so the checks after the failing one show that a failure also
        // clears an earlier result.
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

    /**
     * The timeout turns a deadlock between the two parses into a failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void secondParseWaitsForTheRunningOneBeforeClearingItsGraph() throws Exception {
        final CountDownLatch graphSet = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // The first run signals once its graph is set and then blocks until released, which keeps
        // a parse in progress.
        final ThreadSafeDomainParser parser = new OneNodeParser() {
            @Override
            protected void startParsingProcess() throws FITParsingException {
                super.startParsingProcess();
                graphSet.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new FITParsingException("interrupted");
                }
            }
        };
        Thread first = parseInThread(parser);
        // The second parse starts only after the first has set its graph, so the check below can
        // tell whether the second clears it.
        graphSet.await();
        Thread second = parseInThread(parser);
        // Polling until the second thread is WAITING shows it is blocked behind the running parse
        // rather than finished or still starting.
        while (second.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        // the first parse is still running, and its graph is still there
        assertNotNull(parser.getParsedGraph());
        // After release, the first parse ends and the second runs its own, leaving a graph and the
        // finished flag.
        release.countDown();
        first.join();
        second.join();
        assertTrue(parser.isParsingFinished());
        assertNotNull(parser.getParsedGraph());
    }

    private static Thread parseInThread(final ThreadSafeDomainParser parser) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    parser.parse();
                } catch (FITParsingException e) {
                    // run cannot throw the checked FITParsingException, so it is rethrown
                    // unchecked; that ends only this thread, not the test.
                    throw new IllegalStateException(e);
                }
            }
        };
        thread.start();
        return thread;
    }
}
