package de.melvodex.citec.fit.objectgraphs.api.matlab;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.factories.MixedMultiGraphFactory;
import de.melvodex.citec.fit.objectgraphs.api.util.CustomTokenType;
import de.melvodex.citec.fit.objectgraphs.api.util.CustomTokenizer;
import de.melvodex.citec.fit.objectgraphs.api.util.Tuple;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is to define the textual encoding of graph objects in files.
 *
 */
public class GraphParser {

    /**
     * Parses a graph from a file under the given filename.
     *
     * @param filePath    the path to a text file that a graph should be parsed from
     * @param sampleGraph whether a sample graph instead of a user graph should be created
     * @return a graph containing the information from the file
     * @throws IOException if reading on the file could not be accomplished
     */
    public Graph parseGraph(String filePath, boolean sampleGraph) throws IOException {
        return parseGraph(new File(filePath), sampleGraph);
    }

    /**
     * Parses a graph from a file under the given filename.
     *
     * @param filePath the path to a text file that a graph should be parsed from
     * @return a graph containing the information from the file
     * @throws IOException if reading on the file could not be accomplished
     */
    public Graph parseGraph(String filePath) throws IOException {
        return parseGraph(filePath, false);
    }

    /**
     * Parses a graph from a file under the given filename.
     *
     * @param file        the path file that a graph should be parsed from
     * @param sampleGraph whether a sample graph instead of a user graph should be created
     * @return a graph containing the information from the file
     * @throws IOException if reading on the file could not be accomplished
     */
    public Graph parseGraph(File file, boolean sampleGraph) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return parseGraph(reader, sampleGraph);
        }
    }

    /**
     * Parses a graph from a file under the given filename.
     *
     * @param file the path to a text file that a graph should be parsed from
     * @return a graph containing the information from the file
     * @throws IOException if reading on the file could not be accomplished
     */
    public Graph parseGraph(File file) throws IOException {
        return parseGraph(file, false);
    }

    /**
     * Parses a graph from the given string.
     *
     * @param data        the data which contains a (valid) encoding of a graph object.
     * @param sampleGraph whether a sample graph instead of a user graph should be created
     * @return a graph constructed from the given data
     * @throws IOException if reading on the data could not be accomplished
     */
    public Graph parseGraphFromString(String data, boolean sampleGraph) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(data));
        return parseGraph(reader, sampleGraph);
    }

    /**
     * Parses a graph from the given string.
     *
     * @param data the data which contains a (valid) encoding of a graph object.
     * @return a graph constructed from the given data
     * @throws IOException if reading on the data could not be accomplished
     */
    public Graph parseGraphFromString(String data) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(data));
        // This overload always builds a user graph.
        return parseGraph(reader);
    }

    /**
     * Parses a graph from a buffered reader
     *
     * @param reader      the buffered reader which reads the input stream that a graph definition should be parsed from
     * @param sampleGraph whether a sample graph instead of a user graph should be created
     * @return a graph constructed from the information contained in the given reader
     * @throws IOException if reading on the input stream could not be accomplished
     */
    public Graph parseGraph(BufferedReader reader, boolean sampleGraph) throws IOException {
        GraphTokenizer tokenizer = new GraphTokenizer(reader, sampleGraph);
        tokenizer.read();

        return tokenizer.getGraph();
    }

    /**
     * Parses a graph from a buffered reader
     *
     * @param reader the buffered reader which reads the input stream that a graph definition should be parsed from
     * @return a graph constructed from the information contained in the given reader
     * @throws IOException if reading on the input stream could not be accomplished
     */
    public Graph parseGraph(BufferedReader reader) throws IOException {
        return parseGraph(reader, false);
    }

    public enum GraphParsingState {

        DOCUMENT, GRAPH, NODES, NODE, EDGES, EDGE
    }

    public enum GraphTokenType implements CustomTokenType {

        DOCUMENTTOKEN, NODEINDEX, METAINFOTUPLE, EDGEINDEX
    }

    /**
     * A state machine over the text. The top level holds sections named graph, nodes and edges,
     * each opened by '{' and closed by '}'. Inside the graph section, a node block or an edge
     * block, meta tuples end with ';'. For example: graph { "name" : "g"; } nodes { 0 { "label" :
     * "a"; } 1 { } } edges { 0->1(0) { "weight" : "2"; } }
     */
    public static class GraphTokenizer extends CustomTokenizer<GraphTokenType> {

        private final boolean sampleGraph;
        private final MixedMultiGraphFactory fac;
        private final Graph graph;
        private final MixedMultiGraphAccessor acc;
        private GraphParsingState currentState = GraphParsingState.DOCUMENT;
        private Node currentNode;
        private Edge currentEdge;

        public GraphTokenizer(BufferedReader reader, boolean sampleGraph) {
            super(reader);
            this.sampleGraph = sampleGraph;
            this.fac = new MixedMultiGraphFactory();
            // The graph is created at once with the factory's default meta information. Tuples in
            // the graph section with the same keys replace those defaults.
            this.graph = this.fac.createGraph(sampleGraph);
            this.acc = new MixedMultiGraphAccessor(this.graph);
        }

        public GraphTokenizer(BufferedReader reader) {
            this(reader, false);
        }

        public Graph getGraph() {
            return this.graph;
        }

        /**
         * Which characters end a token depends on the state. '{' opens a section, a node or an
         * edge, ';' ends a meta tuple and '}' closes the current block. Any other character yields
         * null, and so does ';' outside GRAPH, NODE and EDGE.
         */
        @Override
        protected GraphTokenType checkForDelimiter(char currentChar) {
            switch (this.currentState) {
                case DOCUMENT:
                    if (currentChar == '{') {
                        return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
                case GRAPH:
                    switch (currentChar) {
                        case ';':
                            return GraphTokenType.METAINFOTUPLE;
                        case '}':
                            return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
                case NODES:
                    switch (currentChar) {
                        case '{':
                            return GraphTokenType.NODEINDEX;
                        case '}':
                            return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
                case NODE:
                    switch (currentChar) {
                        case ';':
                            return GraphTokenType.METAINFOTUPLE;
                        case '}':
                            return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
                case EDGES:
                    switch (currentChar) {
                        case '{':
                            return GraphTokenType.EDGEINDEX;
                        case '}':
                            return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
                case EDGE:
                    switch (currentChar) {
                        case ';':
                            return GraphTokenType.METAINFOTUPLE;
                        case '}':
                            return GraphTokenType.DOCUMENTTOKEN;
                    }
                    break;
            }
            return null;
        }

        /**
         * Section names consist of word characters and are compared case-insensitively below.
         */
        public static Pattern DOCPATTERN = Pattern.compile("\\s*(\\w+)\\s*");
        public static Pattern NODEIDXPATTERN = Pattern.compile("\\s*(\\d+)\\s*");
        /**
         * An edge header is the start index, then "->" for directed or "--" for undirected, then
         * the target index and an index in parentheses, e.g. "0->1(0)" or "2--3(1)".
         */
        public static Pattern EDGEIDXPATTERN = Pattern.compile("\\s*(\\d+)(-[->])(\\d+)\\s*\\((\\d+)\\)\\s*");

        @Override
        protected void handleToken(String content, GraphTokenType type) {
            switch (this.currentState) {
                case DOCUMENT: {
                    final Matcher matcher = DOCPATTERN.matcher(content);
                    if (matcher.matches()) {
                        if (matcher.group(1).toLowerCase().equals("graph")) {
                            this.currentState = GraphParsingState.GRAPH;
                        } else if (matcher.group(1).toLowerCase().equals("nodes")) {
                            this.currentState = GraphParsingState.NODES;
                        } else if (matcher.group(1).toLowerCase().equals("edges")) {
                            this.currentState = GraphParsingState.EDGES;
                        } else {
                            throw new RuntimeException("The graph text encoding had an invalid token of type " + type + " : " + content);
                        }
                    } else {
                        throw new RuntimeException("The graph text encoding had an invalid token of type " + type + " : " + content);
                    }
                    break;
                }
                // Text handed over with a closing '}' is not parsed, so every tuple in a block
                // needs its own ';'.
                case GRAPH:
                    switch (type) {
                        case METAINFOTUPLE:
                            final Tuple<String, Object> metaInfo = parseMetaInformation(content);
                            this.fac.addMetaInformation(this.graph, metaInfo.getFirst(), metaInfo.getSecond());
                            break;
                        case DOCUMENTTOKEN:
                            this.currentState = GraphParsingState.DOCUMENT;
                            break;
                    }
                    break;
                case NODES:
                    switch (type) {
                        case DOCUMENTTOKEN:
                            this.currentState = GraphParsingState.DOCUMENT;
                            break;
                        case NODEINDEX:
                            final Matcher matcher = NODEIDXPATTERN.matcher(content);
                            if (!matcher.matches()) {
                                throw new RuntimeException("The graph text encoding had an invalid token of type " + type + " : " + content);
                            }
                            final int nodeIdx = Integer.parseInt(matcher.group(1));
                            // Nodes must appear as 0, 1, 2, ... because createNode assigns the
                            // node count as the index. After nodes 0 and 1, only node 2 is
                            // accepted.
                            if (nodeIdx != this.graph.getNodes().size()) {
                                throw new RuntimeException("We require the nodes to be ordered ascendingly, starting at 0. Node " + nodeIdx + " was declared, but we expected node " + this.graph.getNodes().size());
                            }
                            // Meta tuples that follow, up to the closing '}', go to this node.
                            this.currentNode = this.fac.createNode(this.graph);
                            this.currentState = GraphParsingState.NODE;
                            break;
                    }
                    break;
                case NODE:
                    switch (type) {
                        case METAINFOTUPLE:
                            final Tuple<String, Object> metaInfo = parseMetaInformation(content);
                            this.fac.addMetaInformation(this.currentNode, metaInfo.getFirst(), metaInfo.getSecond());
                            break;
                        case DOCUMENTTOKEN:
                            this.currentState = GraphParsingState.NODES;
                            break;
                    }
                    break;
                case EDGES:
                    switch (type) {
                        case DOCUMENTTOKEN:
                            this.currentState = GraphParsingState.DOCUMENT;
                            break;
                        case EDGEINDEX:
                            final Matcher matcher = EDGEIDXPATTERN.matcher(content);
                            if (!matcher.matches()) {
                                throw new RuntimeException("The graph text encoding had an invalid token of type " + type + " : " + content);
                            }
                            final int startIdx = Integer.parseInt(matcher.group(1));
                            final boolean directed = matcher.group(2).equals("->");
                            final int targetIdx = Integer.parseInt(matcher.group(3));
                            // the edge index must be a valid int, but its value is not used
                            Integer.parseInt(matcher.group(4));

                            // Edge indices are looked up among nodes already created, so an edge
                            // can only name nodes declared before it. If a lookup gives null,
                            // createEdge returns null, and a meta tuple on this edge then throws
                            // in addMetaInformation. The index in parentheses is not used; the
                            // factory numbers the edge itself.
                            this.currentEdge = this.fac.createEdge(this.acc.getNode(startIdx), this.acc.getNode(targetIdx), directed);
                            this.currentState = GraphParsingState.EDGE;
                            break;
                    }
                    break;
                case EDGE:
                    switch (type) {
                        case METAINFOTUPLE:
                            final Tuple<String, Object> metaInfo = parseMetaInformation(content);
                            this.fac.addMetaInformation(this.currentEdge, metaInfo.getFirst(), metaInfo.getSecond());
                            break;
                        case DOCUMENTTOKEN:
                            this.currentState = GraphParsingState.EDGES;
                            break;
                    }
                    break;
            }
        }

        /**
         * Key and value are each in double quotes and contain no quote. The key must be non-empty;
         * the value may be empty. Example: "weight" : "1.5".
         */
        public static Pattern METAINFOPATTERN = Pattern.compile("\\s*\"([^\"]+)\"\\s*\\:\\s*\"([^\"]*)\"\\s*");

        public Tuple<String, Object> parseMetaInformation(String metaInfoTuple) {
            final Matcher matcher = METAINFOPATTERN.matcher(metaInfoTuple);
            if (!matcher.matches()) {
                throw new RuntimeException("The graph text encoding had an invalid meta information tuple : " + metaInfoTuple);
            }
            final String key = matcher.group(1);
            final String valueStr = matcher.group(2);

            final Object value = parseMetaInfoValue(valueStr);
            return new Tuple<>(key, value);
        }


        public Object parseMetaInfoValue(String valueStr) {
            // An array is written "[a, b, c]". The first and last characters are dropped as
            // brackets, and the rest is split on exactly ", ". So "[1,2]" becomes the single
            // element "1,2", which parses as a String.
            if (valueStr.startsWith("[")) {
                //entry is an array
                final String[] primitiveValueStrs = valueStr.substring(1, valueStr.length() - 1).split(", ");
                // "[]" leaves one empty string after the split, and that is read as an empty
                // array.
                if (primitiveValueStrs.length == 1 && primitiveValueStrs[0].isEmpty()) {
                    return new Object[0];
                }

                // Element types come from the primitive parser, and a typed array is built only if
                // all of them match. "[1, 2]" gives int[]{1, 2}, while "[1, 2.5]" mixes Integer
                // and Double and stays Object[].
                final Object firstVal = parseMetaInfoPrimitiveValue(primitiveValueStrs[0]);
                Class firstClass = firstVal.getClass();
                final Object[] objects = new Object[primitiveValueStrs.length];
                objects[0] = firstVal;
                boolean consistentClass = true;

                for (int i = 1; i < primitiveValueStrs.length; i++) {
                    objects[i] = parseMetaInfoPrimitiveValue(primitiveValueStrs[i]);
                    if (consistentClass && !objects[i].getClass().getCanonicalName().equals(firstClass.getCanonicalName())) {
                        consistentClass = false;
                    }
                }

                // The primitive parser produces only Boolean, Integer, Double, Character or
                // String, so when the classes agree one of these branches applies.
                if (consistentClass) {
                    // all classes are the same class type, we can cast the array for better memory performance
                    if (firstClass.getCanonicalName().endsWith("Integer")) {
                        final int[] intArr = new int[primitiveValueStrs.length];
                        for (int i = 0; i < intArr.length; i++) {
                            intArr[i] = (Integer) objects[i];
                        }
                        return intArr;
                    }
                    if (firstClass.getCanonicalName().endsWith("Character")) {
                        final char[] charArr = new char[primitiveValueStrs.length];
                        for (int i = 0; i < charArr.length; i++) {
                            charArr[i] = (Character) objects[i];
                        }
                        return charArr;
                    }
                    if (firstClass.getCanonicalName().endsWith("Double")) {
                        final double[] doubleArr = new double[primitiveValueStrs.length];
                        for (int i = 0; i < doubleArr.length; i++) {
                            doubleArr[i] = (Double) objects[i];
                        }
                        return doubleArr;
                    }
                    if (firstClass.getCanonicalName().endsWith("Boolean")) {
                        final boolean[] booleanArr = new boolean[primitiveValueStrs.length];
                        for (int i = 0; i < booleanArr.length; i++) {
                            booleanArr[i] = (Boolean) objects[i];
                        }
                        return booleanArr;
                    }
                    if (firstClass.getCanonicalName().endsWith("String")) {
                        final String[] stringArr = new String[primitiveValueStrs.length];
                        for (int i = 0; i < stringArr.length; i++) {
                            stringArr[i] = (String) objects[i];
                        }
                        return stringArr;
                    }
                }
                return objects;
            }
            return parseMetaInfoPrimitiveValue(valueStr);
        }

        /**
         * Order matters. "true" and "false" come first and are case-sensitive, so "True" stays a
         * String. int is tried before double, so "3" is an Integer while "1e3" or "NaN" becomes a
         * Double. A single remaining character becomes a Character, so "7" is an Integer but "a"
         * is a Character. Anything else, including the empty string, stays a String.
         */
        public Object parseMetaInfoPrimitiveValue(String valueStr) {
            if (valueStr.equals("true")) {
                return true;
            }
            if (valueStr.equals("false")) {
                return false;
            }

            try {
                return Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                // continue
            }

            try {
                return Double.parseDouble(valueStr);
            } catch (NumberFormatException e) {
                // continue
            }

            if (valueStr.length() == 1) {
                return valueStr.charAt(0);
            }

            return valueStr;
        }


    }


}
