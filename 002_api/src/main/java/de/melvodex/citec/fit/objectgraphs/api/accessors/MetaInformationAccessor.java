/*
 * MetaInformationAccessor wraps one meta-information-holding object and reads values from its
 * keyword map, throwing FITInvalidObjectGraphException for values that MetaInfoType classifies as
 * INVALID. Its static helpers compare two keyword maps entry by entry, using value rules that
 * compare arrays element by element, treat empty arrays as alike, and match a Character with a
 * one-character String or an Integer with a numerically equal Double. Further static methods
 * gather keywords or string-encoded values across an array of graphs, their nodes, or their edges;
 * edges are collected through MixedMultiGraphAccessor.getAllEdges, which merges each edge's copies
 * by start, target and edge index.
 */
package de.melvodex.citec.fit.objectgraphs.api.accessors;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingObject;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.MetaInfoType;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.StandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides access to the meta information inside an object.
 *
 */
public class MetaInformationAccessor {

    /**
     * The wrapped object, possibly null; getMetaInformation then returns null, and
     * metaInformationEquals counts it equal only to a null argument.
     */
    private final MetaInformationHoldingObject metaInfoObject;

    public MetaInformationAccessor(MetaInformationHoldingObject metaInfoObject) {
        this.metaInfoObject = metaInfoObject;
    }

    public MetaInformationHoldingObject getMetaInfoObject() {
        return metaInfoObject;
    }
    

    /**
     * Resolves the enum constant to its actual keyword string and applies the same lookup and
     * validity check as the String overload.
     */
    public Object getMetaInformation(StandardKeyWords keyWord) {
        return getMetaInformation(keyWord.getActualKeyWord());
    }
    
    /**
     * Returns null both when the keyword is absent and when null is stored under it, so callers
     * cannot tell these cases apart from the result.
     */
    public Object getMetaInformation(String keyWord) {
	if(metaInfoObject == null) return null;
        Object metaInfoValue = metaInfoObject.getMetaInformation().get(keyWord);
	if(metaInfoValue == null) return null;
	// Only the INVALID type is acted on; every other type falls through and the stored value is
	// returned unchanged.
	switch(MetaInfoType.getType(metaInfoValue)) {
            case INVALID:
                throw new FITInvalidObjectGraphException(
                        "For the keyWord "+ keyWord+" the invalid meta information value "+ metaInfoValue + " was stored.");
	}
	return metaInfoValue;
    }

    /**
     * Hands back the key set obtained from the wrapped object's map; this method makes no copy of
     * it.
     */
    public Set<String> getAllMetaInformationKeyWords() {
        return metaInfoObject.getMetaInformation().keySet();
    }

    /**
     * Checks wether this meta information equals the parameter. True means that
     * the maps are the same size and all the keywords and values are equal.
     *
     * @param b
     *
     * @return true, if the meta info maps are equal
     */
    public boolean metaInformationEquals(MetaInformationHoldingObject b) {
        // Compares this accessor's wrapped object with b, using the same null rules as the static
        // version.
        return metaInformationEquals(metaInfoObject, b);
    }

    /**
     * Two nulls are equal, and one null against a non-null is not.
     */
    public static boolean metaInformationEquals(MetaInformationHoldingObject a, MetaInformationHoldingObject b) {
        if (a == null) {
            if (b == null) {
                return true;
            }
            return false;
        } else if (b == null) {
            return false;
        }
        // Checking the sizes first means the loop only has to walk a's keys: if the counts match
        // and every key of a is found in b, the key sets are identical. For example, a={x,y} and
        // b={x,z} pass the size check but fail on y.
        if (a.getMetaInformation().size() != b.getMetaInformation().size()) {
            return false;
        }
        for (String keyWord : a.getMetaInformation().keySet()) {
            Object aValue = a.getMetaInformation().get(keyWord);
            Object bValue = b.getMetaInformation().get(keyWord);
            // a keyword that b lacks is no match, even where a stores null under it
            if (!b.getMetaInformation().containsKey(keyWord)
                    || !metaInformationValueEquals(aValue, bValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Apart from null handling, the first value decides the path. A non-empty array of one of the
     * five handled kinds needs b to be an array of the same kind with the same length. Elements
     * are then compared pairwise through metaInformationPrimitiveValueEquals. Any other value goes
     * to that method directly.
     */
    public static boolean metaInformationValueEquals(Object aValue, Object bValue) {
        if (aValue == null) {
            if (bValue == null) {
                return true;
            }
            return false;
        } else if (bValue == null) {
            return false;
        }
        //special handling for arrays
        boolean emptyArr = false;
        // A String[] or any other reference-type array also passes this check, because Java arrays
        // are covariant.
        if (aValue instanceof Object[]) {
            Object[] aValueArr = (Object[]) aValue;
            if (aValueArr.length == 0) {
                emptyArr = true;
            } else {
                if (bValue instanceof Object[]) {
                    Object[] bValueArr = (Object[]) bValue;
                    if (aValueArr.length != bValueArr.length) {
                        return false;
                    }
                    for (int i = 0; i < aValueArr.length; i++) {
                        // Elements of a reference-type array go through the primitive rules, so
                        // {'a'} matches {"a"} and {2} matches {2.0}.
                        if (!metaInformationPrimitiveValueEquals(aValueArr[i], bValueArr[i])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else if (aValue instanceof int[]) {
            int[] aValueArr = (int[]) aValue;
            if (aValueArr.length == 0) {
                emptyArr = true;
            } else {
                if (bValue instanceof int[]) {
                    int[] bValueArr = (int[]) bValue;
                    if (aValueArr.length != bValueArr.length) {
                        return false;
                    }
                    for (int i = 0; i < aValueArr.length; i++) {
                        // The int elements are autoboxed to Integer here, so two int[] arrays
                        // reach the Integer/Integer equals branch. The double, char and boolean
                        // arrays below work the same way.
                        if (!metaInformationPrimitiveValueEquals(aValueArr[i], bValueArr[i])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else if (aValue instanceof double[]) {
            double[] aValueArr = (double[]) aValue;
            if (aValueArr.length == 0) {
                emptyArr = true;
            } else {
                if (bValue instanceof double[]) {
                    double[] bValueArr = (double[]) bValue;
                    if (aValueArr.length != bValueArr.length) {
                        return false;
                    }
                    for (int i = 0; i < aValueArr.length; i++) {
                        if (!metaInformationPrimitiveValueEquals(aValueArr[i], bValueArr[i])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else if (aValue instanceof char[]) {
            char[] aValueArr = (char[]) aValue;
            if (aValueArr.length == 0) {
                emptyArr = true;
            } else {
                if (bValue instanceof char[]) {
                    char[] bValueArr = (char[]) bValue;
                    if (aValueArr.length != bValueArr.length) {
                        return false;
                    }
                    for (int i = 0; i < aValueArr.length; i++) {
                        if (!metaInformationPrimitiveValueEquals(aValueArr[i], bValueArr[i])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else if (aValue instanceof boolean[]) {
            boolean[] aValueArr = (boolean[]) aValue;
            if (aValueArr.length == 0) {
                emptyArr = true;
            } else {
                if (bValue instanceof boolean[]) {
                    boolean[] bValueArr = (boolean[]) bValue;
                    if (aValueArr.length != bValueArr.length) {
                        return false;
                    }
                    for (int i = 0; i < aValueArr.length; i++) {
                        if (!metaInformationPrimitiveValueEquals(aValueArr[i], bValueArr[i])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else {
            // A non-array a is compared directly. If b is an array, this ends in a.equals(b),
            // which for ordinary values is false.
            if (!metaInformationPrimitiveValueEquals(aValue, bValue)) {
                return false;
            }
        }
        // Here a was an empty array. b counts as equal only if it is also an empty array of any of
        // the five kinds, so new int[0] equals new Object[0] but not "" or null.
        if (emptyArr) {
            if (bValue instanceof Object[]) {
                if (((Object[]) bValue).length > 0) {
                    return false;
                }
            } else if (bValue instanceof int[]) {
                if (((int[]) bValue).length > 0) {
                    return false;
                }
            } else if (bValue instanceof double[]) {
                if (((double[]) bValue).length > 0) {
                    return false;
                }
            } else if (bValue instanceof char[]) {
                if (((char[]) bValue).length > 0) {
                    return false;
                }
            } else if (bValue instanceof boolean[]) {
                if (((boolean[]) bValue).length > 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Two nulls match, and null against non-null does not. After that, two cross-type pairings are
     * accepted before falling back to equals.
     */
    public static boolean metaInformationPrimitiveValueEquals(Object aValue, Object bValue) {
        if (aValue == null) {
            if (bValue == null) {
                return true;
            }
            return false;
        } else if (bValue == null) {
            return false;
        } else if (aValue instanceof Character && bValue instanceof String) {
            String bString = (String) bValue;
            if (bString.length() != 1) {
                return false;
            }
            char aChar = (Character) aValue;
            if (aChar != bString.charAt(0)) {
                return false;
            } else {
                return true;
            }
        } else if (bValue instanceof Character && aValue instanceof String) {
            String aString = (String) aValue;
            if (aString.length() != 1) {
                return false;
            }
            char bChar = (Character) bValue;
            if (bChar != aString.charAt(0)) {
                return false;
            } else {
                return true;
            }
        } else if (aValue instanceof Integer && bValue instanceof Double) {
            int a = (Integer) aValue;
            double b = (Double) bValue;
            if (a != b) {
                return false;
            } else {
                return true;
            }
        } else if (bValue instanceof Integer && aValue instanceof Double) {
            int b = (Integer) bValue;
            double a = (Double) aValue;
            if (a != b) {
                return false;
            } else {
                return true;
            }
        } else {
            // Everything else relies on the first value's equals, so Integer 1 against Long 1 is
            // false because the boxed types differ.
            return aValue.equals(bValue);
        }
    }

    /**
     * Arrays are hashed by their contents through Arrays.hashCode, so two distinct arrays with the
     * same elements in the same order get the same hash.
     */
    public static int metaInformationHashCode(Object metaInformationValue) {
        if (metaInformationValue instanceof Object[]) {
            Object[] metaInfoArr = (Object[]) metaInformationValue;
            return Arrays.hashCode(metaInfoArr);
        }
        if (metaInformationValue instanceof int[]) {
            int[] metaInfoArr = (int[]) metaInformationValue;
            return Arrays.hashCode(metaInfoArr);
        }
        if (metaInformationValue instanceof double[]) {
            double[] metaInfoArr = (double[]) metaInformationValue;
            return Arrays.hashCode(metaInfoArr);
        }
        if (metaInformationValue instanceof char[]) {
            char[] metaInfoArr = (char[]) metaInformationValue;
            return Arrays.hashCode(metaInfoArr);
        }
        if (metaInformationValue instanceof boolean[]) {
            boolean[] metaInfoArr = (boolean[]) metaInformationValue;
            return Arrays.hashCode(metaInfoArr);
        }
        // non array, just invoke hashCode
        return metaInformationValue.hashCode();
    }

    /**
     * Unions the graph-level keywords of all given graphs into a HashSet, so duplicates collapse
     * and the order is unspecified.
     */
    public static Collection<String> getAllGraphMetaInformationKeyWords(Graph[] graphs) {
        HashSet<String> keyWordSet = new HashSet<>();
        for (Graph graph : graphs) {
            keyWordSet.addAll(graph.getMetaInformation().keySet());
        }

        return keyWordSet;
    }

    /**
     * Graphs without the keyword, or with null stored under it, are skipped. Values are stored in
     * their string form from EncodingToolBox.smartObjectToString, so values with the same string
     * collapse into one entry.
     */
    public static Collection<String> getAllGraphMetaInformationValues(Graph[] graphs, String keyWord) {
        HashSet<String> values = new HashSet<>();
        for (Graph graph : graphs) {
            Object metaInfoValue = graph.getMetaInformation().get(keyWord);
            if (metaInfoValue != null) {
                values.add(EncodingToolBox.smartObjectToString(metaInfoValue));
            }
        }
        return values;
    }

    /**
     * Walks every node of every graph and unions their keyword sets.
     */
    public static Collection<String> getAllNodeMetaInformationKeyWords(Graph[] graphs) {
        HashSet<String> keyWordSet = new HashSet<>();
        for (Graph graph : graphs) {
            for (Node node : graph.getNodes()) {
                keyWordSet.addAll(node.getMetaInformation().keySet());
            }
        }

        return keyWordSet;
    }

    /**
     * Same collection as for graph values, but taken from every node of every graph; absent or
     * null values are skipped.
     */
    public static Collection<String> getAllNodeMetaInformationValues(Graph[] graphs, String keyWord) {
        HashSet<String> values = new HashSet<>();
        for (Graph graph : graphs) {
            for (Node node : graph.getNodes()) {
                Object metaInfoValue = node.getMetaInformation().get(keyWord);
                if (metaInfoValue != null) {
                    values.add(EncodingToolBox.smartObjectToString(metaInfoValue));
                }
            }
        }
        return values;
    }

    /**
     * A fresh MixedMultiGraphAccessor is built per graph because getAllEdges reads the graph held
     * by that accessor. It returns each edge once even when the edge is listed at both of its end
     * nodes.
     */
    public static Collection<String> getAllEdgeMetaInformationKeyWords(Graph[] graphs) {
        HashSet<String> keyWordSet = new HashSet<>();
        for (Graph graph : graphs) {
            MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(graph);
            for (Edge edge : acc.getAllEdges()) {
                keyWordSet.addAll(edge.getMetaInformation().keySet());
            }
        }

        return keyWordSet;
    }

    /**
     * Edge values are gathered the same way as node values, with absent or null values skipped and
     * values kept as strings, so equal strings count once.
     */
    public static Collection<String> getAllEdgeMetaInformationValues(Graph[] graphs, String keyWord) {
        HashSet<String> values = new HashSet<>();
        for (Graph graph : graphs) {
            MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(graph);
            for (Edge edge : acc.getAllEdges()) {
                Object metaInfoValue = edge.getMetaInformation().get(keyWord);
                if (metaInfoValue != null) {
                    values.add(EncodingToolBox.smartObjectToString(metaInfoValue));
                }
            }
        }
        return values;
    }
}
