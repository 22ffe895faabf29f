package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Graph;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 *
 *  This interface describes how a module for printing graphs should look like.
 * It defines general purpose methods.
 *
 *
 */
public interface GraphPrintModule {

    /**
     * Print the given graph to the writer.
     * 
     * @param g The graph.
     * @param out The output writer.
     * @throws IOException if writing fails
     */
    public void printGraph(Graph g, Writer out) throws IOException;
   

    /**
     * Print the graph to the given output stream.
     *
     * @param g
     * @param out
     * @throws IOException if writing fails
     */
    public void printGraph(Graph g, OutputStream out) throws IOException;

    /**
     * Print the graph to the given file.
     *
     * @param g
     * @param out
     * @throws IOException if writing fails
     */
    public void printGraph(Graph g, File out) throws IOException;
}
