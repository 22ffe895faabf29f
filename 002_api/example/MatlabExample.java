import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.matlab.MatlabGraphManager;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.ColorMap;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.PrettyPrintModule;

import java.io.File;
import java.util.Arrays;

/**
 * Does what a MATLAB script does with MatlabGraphManager: loads a .fog file, reads the
 * adjacency matrix, the keywords and a fragment, and writes the graph as .fog text and as a
 * coloured PDF (GraphViz's dot must be on the PATH).
 *
 * Usage: java -cp CLASSPATH MatlabExample.java GRAPH.fog OUTPUT_DIR
 */
public class MatlabExample {

    public static void main(String[] args) throws Exception {
        Graph[] graphs = MatlabGraphManager.loadGraphs(new String[]{args[0]}, new boolean[]{false});
        MatlabGraphManager manager = new MatlabGraphManager(graphs[0]);

        System.out.println("Adjacency matrix:");
        for (int[] row : manager.getAdjacencyMatrix()) {
            System.out.println("  " + Arrays.toString(row));
        }
        System.out.println("Graph keywords: " + Arrays.toString(manager.getAvailableGraphKeywords()));
        System.out.println("Node keywords: " + Arrays.toString(manager.getAvailableNodeKeywords()));
        System.out.println("Edge keywords: " + Arrays.toString(manager.getAvailableEdgeKeywords()));
        System.out.println("Roles of nodes 0 to 3: "
                + Arrays.toString(manager.getNodeMetaInformationValues(new int[]{0, 1, 2, 3}, "role")));

        Graph fragment = manager.generateFragment(new int[]{1, 2, 3});
        System.out.println("Fragment of nodes 1, 2 and 3:");
        System.out.println(new MatlabGraphManager(fragment));

        File outputDir = new File(args[1]);
        outputDir.mkdirs();
        File fogFile = manager.writeToFile(new File(outputDir, "workflow").getPath());
        System.out.println("\nWrote " + fogFile);

        ColorMap colorMap = new ColorMap(graphs, new String[]{"role"});
        File pdfFile = new File(outputDir, "workflow.pdf");
        // callGraphViz refuses to overwrite a PDF, so a rerun removes the old one first
        pdfFile.delete();
        new PrettyPrintModule("role", colorMap).callGraphViz(pdfFile.getPath(), graphs[0]);
        System.out.println("Wrote " + pdfFile + (pdfFile.isFile() ? "" : " (failed: is dot on the PATH?)"));
    }
}
