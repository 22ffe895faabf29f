package de.melvodex.citec.fit.objectgraphs.api.matlab;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MetaInformationAccessor;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.matlab.print.PlainTextPrintModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Main API for interaction with MATLAB.
 *
 *  This class implements some operations that are likely to be performed by
 * MATLAB scripts. Most of the operations are simply transformations from the
 * plain Java implementation of the data structures into MATLAB readable data
 * structures like matrices etc.
 *
 *
 */
public class MatlabGraphManager extends MixedMultiGraphAccessor {

    private String[] availableNodeKeywords;
    private String[] availableEdgeKeywords;

    public MatlabGraphManager(Graph graph) {
        super(graph);
    }

    /**
     * Get the Adjacency as an integer matrix.
     * @return the adjacency matrix
     */
    public int[][] getAdjacencyMatrix() {
        // Entry [i][j] counts the edges from node i to node j, so two parallel edges from 0 to 2
        // give [0][2] == 2. Pairs without edges stay 0. Node indices are assumed to run from 0 to
        // N-1.
        int N = this.getGraph().getNodes().size();
        int[][] adjacencyMatrix = new int[N][N];
        for (int i = 0; i < N; ++i) {
            for (Map.Entry<Integer, ArrayList<Edge>> edgeEntry : this.getOutgoingEdges(this.getNode(i)).entrySet()) {
                int j = edgeEntry.getKey();
                // set the value of the adjacency matrix to the number of edges between i and j
                adjacencyMatrix[i][j] = edgeEntry.getValue().size();
            }
        }

        return adjacencyMatrix;
    }

    /**
     * Generate a fragment graph using a given node index vector.
     *
     * The generated graph will contain only the nodes whose indices
     * are specified within the parameter vector. Additionally all edges
     * will be copied too.
     *
     * the node and graph meta information will be copied using the a
     * shallow copy method.
     *
     * @param nodeIdxVector the node index vector
     * @return a new graph which is a fragment of the graph handled by this MatlabGraphManager
     */
    public Graph generateFragment(int[] nodeIdxVector) {
        // Fragment node i stands for original node nodeIdxVector[i]. For {4, 1}, original 4
        // becomes node 0 and original 1 becomes node 1, so an edge 1->4 is recreated as 1->0. The
        // graph meta information objects are handed over as they are, not copied here.
        MixedMultiGraphFactory fac = new MixedMultiGraphFactory();
        Graph fragment = fac.createGraph();
        fragment.setMetaInformation(this.getGraph().getMetaInformation());
        fragment.setMetaInfoIDs(this.getGraph().getMetaInfoIDs());
        for (int nodeIdx : nodeIdxVector) {
            Node original = this.getGraph().getNodes().get(nodeIdx);
            // Nodes are created in nodeIdxVector order. The edge loop below relies on
            // fragment.getNodes().get(i) being the copy made in iteration i.
            Node copy = fac.createNode(fragment);

            // copy node meta information
            copy.setMetaInfoIDs(original.getMetaInfoIDs());
            copy.setMetaInformation(original.getMetaInformation());
        }

        // create a mapping for the used nodes and copy the edges
        HashMap<Integer, Integer> inverseMapping = new HashMap<Integer, Integer>();
        // If an index appears twice, the later position wins here, so edges ending at that node
        // attach to its last copy.
        for (int i = 0; i < nodeIdxVector.length; ++i) {
            inverseMapping.put(nodeIdxVector[i], i);
        }

        for (int i = 0; i < nodeIdxVector.length; ++i) {
            Node original = this.getGraph().getNodes().get(nodeIdxVector[i]);
            Node copy = fragment.getNodes().get(i);

            for (Map.Entry<Integer, ArrayList<Edge>> outgoing : this.getOutgoingEdges(original).entrySet()) {

                if (!inverseMapping.containsKey(outgoing.getKey())) {
                    // there may be edges connecting nodes not present in the fragment
                    // so we skip these.
                    continue;
                }

                int j = inverseMapping.get(outgoing.getKey());
                Node target = fragment.getNodes().get(j);

                for (Edge edge : outgoing.getValue()) {
                    // An undirected edge is outgoing from both its nodes; it is copied from its
                    // start only, so that it is not created twice.
                    if (!edge.isDirected() && edge.getStart() != original) {
                        continue;
                    }
                    // Only the direction is carried over; no edge meta information is set on the
                    // new edges.
                    fac.createEdge(copy, target, edge.isDirected());
                }
            }
        }

        return fragment;
    }

    public String[] getAvailableGraphKeywords() {
        return this.getGraph().getMetaInformation().keySet().toArray(new String[]{});
    }

    /**
     * Computed once and cached, so node keywords added to the graph afterwards are not reflected.
     */
    public String[] getAvailableNodeKeywords() {
        if (this.availableNodeKeywords != null) {
            return this.availableNodeKeywords;
        } else {
            this.availableNodeKeywords =
                    MetaInformationAccessor.getAllNodeMetaInformationKeyWords(new Graph[]{
                        this.getGraph()
                    }).toArray(new String[]{});
            return this.availableNodeKeywords;
        }
    }

    /**
     * Cached like the node keywords; later changes to edge meta information are not reflected.
     */
    public String[] getAvailableEdgeKeywords() {
        if (this.availableEdgeKeywords != null) {
            return this.availableEdgeKeywords;
        } else {
            this.availableEdgeKeywords =
                    MetaInformationAccessor.getAllEdgeMetaInformationKeyWords(new Graph[]{
                        this.getGraph()
                    }).toArray(new String[]{});
            return this.availableEdgeKeywords;
        }
    }

    /**
     * Get the gievn meta information values for the given nodes.
     * @param nodeIndices
     * @param keyWord
     * @return
     */
    public Object[] getNodeMetaInformationValues(int[] nodeIndices, String keyWord) {
        // The result always has nodeIndices.length entries; slots for indices without a node stay
        // null.
        Object[] values = new Object[nodeIndices.length];

        for (int i = 0; i < nodeIndices.length; ++i) {
            Node node = this.getNode(nodeIndices[i]);
            if (node == null) {
                values[i] = null;

            } else {
                values[i] = this.getMetaInformation(node, keyWord);
            }

        }

        return values;
    }

    public File writeToFile(String filename) throws IOException {
        PlainTextPrintModule module = new PlainTextPrintModule();
        // The .fog extension is always appended, so the filename is expected without it.
        File outputFile = new File(filename + ".fog");
        module.printGraph(this.getGraph(), outputFile);
        return outputFile;
    }

    public static Graph[] loadGraphs(String[] filepaths, boolean[] isSampleGraphVector) {
        // A length mismatch is rejected before any file is parsed.
        if (filepaths.length != isSampleGraphVector.length) {
            throw new RuntimeException("filepaths input vector and sample graphs input vector had different lengths!");
        }
        GraphParser parser = new GraphParser();
        Graph[] graphs = new Graph[filepaths.length];
        for (int i = 0; i < filepaths.length; ++i) {
            try {
                // A file that fails to parse leaves null at its position. The error is only
                // printed, and the remaining files are still loaded.
                graphs[i] = parser.parseGraph(filepaths[i], isSampleGraphVector[i]);
            } catch (IOException ex) {
                // TODO: give some feedback to MATLAB
                ex.printStackTrace();
            }
        }

        return graphs;

    }

    public static Graph[] loadGraphs(String[] filepaths) {
        GraphParser parser = new GraphParser();
        Graph[] graphs = new Graph[filepaths.length];
        for (int i = 0; i < filepaths.length; ++i) {
            try {
                // Same as above: a failed file leaves null in its slot and loading continues.
                graphs[i] = parser.parseGraph(filepaths[i]);
            } catch (IOException ex) {
                // TODO: give some feedback to MATLAB
                ex.printStackTrace();
            }
        }

        return graphs;
    }

    @Override
    public String toString() {
        PlainTextPrintModule module = new PlainTextPrintModule();
        try {
            // Print errors become part of the returned text instead of an exception.
            return module.toString(this.getGraph());
        } catch (IOException ex) {
            return "Error while creating string: " + ex.getMessage();
        }
    }
}
