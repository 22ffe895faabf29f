package de.melvodex.citec.fit.objectgraphs.api.util;

import de.melvodex.citec.fit.objectgraphs.Edge;

import java.lang.reflect.Array;

/**
 * Text forms of graph objects as the text graph format writes them, so that
 * {@link de.melvodex.citec.fit.objectgraphs.api.matlab.GraphParser} reads them
 * back.
 */
public class EncodingToolBox {

    /**
     * An array of any kind is written as "[a, b, c]" (elements joined by ", ",
     * "[]" when empty), anything else as its plain text, null as "null".
     *
     * @param obj a meta information value
     * @return its text form
     */
    public static String smartObjectToString(Object obj) {

        if (obj == null || !obj.getClass().isArray()) {
            return String.valueOf(obj);
        }
        StringBuilder buf = new StringBuilder("[");
        for (int i = 0; i < Array.getLength(obj); i++) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(smartObjectToString(Array.get(obj, i)));
        }
        return buf.append("]").toString();
    }

    /**
     * Names an edge in the text format's edge notation, e.g. "0->1(0)" for a
     * directed and "2--3(1)" for an undirected edge.
     *
     * @param edge the edge
     * @return start index, direction, target index and edge index
     */
    public static String edgeToString(Edge edge) {

        return edge.getStart().getIndex() + (edge.isDirected() ? "->" : "--")
                + edge.getTarget().getIndex() + "(" + edge.getIndex() + ")";
    }
}
