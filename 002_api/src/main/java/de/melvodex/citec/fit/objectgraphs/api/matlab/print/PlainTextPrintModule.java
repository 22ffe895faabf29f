/*
 * Writes a graph as indented plain text in three brace-delimited blocks: graph metadata, then each
 * node by index with its metadata, then the edges. Edges come from MixedMultiGraphAccessor and are
 * re-sorted with EdgeComparator, so they appear by start index, then target index, then edge
 * index, whatever order the accessor returns. writeMetaInformation renders each metadata map as
 * quoted key/value lines at a given tab depth, and the writer is flushed at the end.
 */
package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;

public class PlainTextPrintModule extends AbstractPrintModule {

  @Override
  protected void printImpl(Graph g, BufferedWriter out) throws IOException {
    out.write("Graph {\n");
    writeMetaInformation(1, g.getMetaInformation(), out);
    out.write("}\n\n");

    out.write("Nodes {\n");
    for (Node node : g.getNodes()) {
      out.write("\t");
      out.write(Integer.toString(node.getIndex()));
      out.write(" {\n");

      writeMetaInformation(2, node.getMetaInformation(), out);

      out.write("\t}\n");
    }
    out.write("}\n\n");

    MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(g);
    // With this comparator the TreeSet keeps one edge per equal (start, target, index) triple and
    // iterates in sorted order.
    TreeSet<Edge> sortedEdges = new TreeSet<Edge>(new EdgeComparator());
    sortedEdges.addAll(acc.getAllEdges());

    out.write("Edges {\n");
    for (Edge edge : sortedEdges) {
      out.write("\t");
      // Example: a directed edge with index 5 from node 0 to node 3 is written as a tab, then
      // "0->3 (5) {"; an undirected one uses "--".
      out.write(Integer.toString(edge.getStart().getIndex()));
      if (edge.isDirected()) {
        out.write("->");
      } else {
        out.write("--");
      }
      out.write(Integer.toString(edge.getTarget().getIndex()));
      out.write(" (");
      out.write(Integer.toString(edge.getIndex()));
      out.write(") {\n");

      writeMetaInformation(2, edge.getMetaInformation(), out);

      out.write("\t}\n");
    }
    out.write("}");
    out.flush();
  }

  /**
   * indent counts tabs: 1 inside the Graph block, 2 inside a node or edge block, giving lines like
   * two tabs then "color" : "red";.
   */
  private void writeMetaInformation(int indent, Map<String, Object> metaInfos, BufferedWriter out) throws IOException {
    for (Map.Entry<String, Object> metaInfoEntry : metaInfos.entrySet()) {
      for (int i = 0; i < indent; ++i) {
        out.write("\t");
      }
      out.write("\"");
      out.write(metaInfoEntry.getKey());
      out.write("\" : \"");
      out.write(EncodingToolBox.smartObjectToString(metaInfoEntry.getValue()));
      out.write("\";\n");
    }
  }

  private static class EdgeComparator implements Comparator<Edge> {

    /**
     * Compares instead of subtracting, so extreme index values cannot overflow the result.
     */
    private static int compareInts(int left, int right) {
      if (left > right) {
        return 1;
      } else if (left == right) {
        return 0;
      }
      return -1;
    }

    @Override
    public int compare(Edge first, Edge second) {
      // Null edges sort before any non-null edge, and two nulls are equal.
      if (first == null) {
        if (second == null) {
          return 0;
        } else {
          return -1;
        }
      } else if (second == null) {
        return 1;
      }
      
      int startCompare = compareInts(first.getStart().getIndex(), second.getStart().getIndex());
      if (startCompare != 0) {
        return startCompare;
      }
      int endCompare = compareInts(first.getTarget().getIndex(), second.getTarget().getIndex());
      if (endCompare != 0) {
        return endCompare;
      }
      return compareInts(first.getIndex(), second.getIndex());
    }

  }

}
