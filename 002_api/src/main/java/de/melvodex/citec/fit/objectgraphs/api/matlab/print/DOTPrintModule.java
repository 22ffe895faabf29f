package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The DOT printer is able to write DOT files as defined by the GraphViz software
 * which is best used for simple visualization of graphs with not too many nodes.
 *
 *
 */
public class DOTPrintModule extends AbstractPrintModule {

    /**
     * Nodes are identified by their index. Each label starts with the index, followed by one
     * key:value line per meta information entry. The two characters backslash-n are DOT's
     * line-break escape inside a label.
     */
    @Override
    protected void printImpl(Graph g, BufferedWriter  out) throws IOException {
        // write opening
        out.write("digraph G {");
        out.write(NEWLINE);
        // write nodes
        for (Node node : g.getNodes()) {
            out.write(Integer.toString(node.getIndex()));
            out.write(" [label=\"");
            // draw node
            out.write(Integer.toString(node.getIndex()));
            for (Map.Entry<String, Object> metaInfoEntry : node.getMetaInformation().entrySet()) {
                out.write("\\n");
                out.write(metaInfoEntry.getKey());
                out.write(":");
                out.write(EncodingToolBox.smartObjectToString(metaInfoEntry.getValue()));
            }
            out.write("\"];");
            out.write(NEWLINE);
        }
        MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(g);
        // write edges
        for (Edge edge : acc.getAllEdges()) {
                // draw edge
                out.write(Integer.toString(edge.getStart().getIndex()));
                // a digraph takes no "--", so an undirected edge is an arc without arrowheads
                out.write("->");
                out.write(Integer.toString(edge.getTarget().getIndex()));
                // draw edge label
                out.write(edge.isDirected() ? " [label=\"" : " [dir=\"none\",label=\"");
                for (Map.Entry<String, Object> metaInfoEntry : edge.getMetaInformation().entrySet()) {
                    out.write("\\n");
                    out.write(metaInfoEntry.getKey());
                    out.write(":");
                    out.write(EncodingToolBox.smartObjectToString(metaInfoEntry.getValue()));
                }
                out.write("\"];");
                out.write(NEWLINE);
        }
        // close graph
        out.write("}");
        // This only flushes; closing is left to the printGraph overload that called it.
        out.flush();
    }

    public File callGraphViz(String pdfFilePath, Graph graph) throws IOException, InterruptedException {
        // The intermediate file uses a fixed name in the working directory and is deleted after
        // dot finishes.
        File dotFile = new File("tmpDotFile.dot");

        if (dotFile.exists() && !dotFile.delete()) {
            throw new IOException("File " + dotFile.getAbsolutePath() + " could not be deleted!");
        }

        this.printGraph(graph, dotFile);
        
        File pdfFile = new File(pdfFilePath);
        File parentDir = pdfFile.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
       
        // An existing PDF is never overwritten; the call fails instead.
        if (pdfFile.exists()) {
            dotFile.delete();
            throw new IOException("output file " + pdfFile.getAbsolutePath() + " does already exist!");
        }
        // This needs the GraphViz dot program on the search path, and waitFor blocks until it
        // exits. A run that fails throws, and the intermediate file is removed either way.
        ProcessBuilder dotBuilder = new ProcessBuilder("dot", "-Tpdf", "-o",
                pdfFile.getAbsolutePath(), dotFile.getAbsolutePath());
        try {
            Process dotProc = dotBuilder.start();
            int exitCode = dotProc.waitFor();
            if (exitCode != 0) {
                throw new IOException("dot failed with exit code " + exitCode + " for "
                        + pdfFile.getAbsolutePath());
            }
        } finally {
            dotFile.delete();
        }

        return pdfFile;
    }
}
