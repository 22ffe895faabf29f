package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Graph;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 *
 * This is an abstract implementation of a GraphPrintModule. It merely
 * encapsulates the different output objects and offers the printImpl()
 * method to the inhereting classes
 *
 * Also some constants for file formatting are defined.
 *
 *
 */
public abstract class AbstractPrintModule implements GraphPrintModule {

    public static final String NEWLINE = "\n";
    public static final String TAB = "\t";

    @Override
    public void printGraph(Graph g, File out) throws IOException {
        // A directory target is silently ignored: nothing is written and no error is raised.
        if (out.isDirectory()) {
            return;
        }
        // Any existing file is removed before writing, so the output never keeps old content.
        if (out.exists()) {
            out.delete();
        }
        // Every overload closes its writer when done, which also closes a stream or writer
        // supplied by the caller. The file's writer is closed even when writing fails.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(out))) {
            this.printImpl(g, writer);
        }
    }

    @Override
    public void printGraph(Graph g, OutputStream out) throws IOException {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
        this.printImpl(g, writer);
        writer.close();
    }

    @Override
    public void printGraph(Graph g, Writer out) throws IOException {
        BufferedWriter writer;
        if (out instanceof BufferedWriter) {
            writer = (BufferedWriter) out;
        } else {
            writer = new BufferedWriter(out);
        }
        this.printImpl(g, writer);
        writer.close();
    }

    public String toString(Graph g) throws IOException {
        StringWriter writer = new StringWriter();
        BufferedWriter buf = new BufferedWriter(writer);
        this.printImpl(g, buf);
        // Closing flushes the buffer; reading the StringWriter before this point would miss
        // buffered text.
        buf.close();
        return writer.getBuffer().toString(); // TODO document this!
    }

    /**
     * The file format specific implementation.
     *
     * @param g The graph to be written.
     * @param out A buffered writer for the output.
     * @throws IOException if an error occurs during the writing process
     */
    protected abstract void printImpl(Graph g, BufferedWriter out) throws IOException;
}
