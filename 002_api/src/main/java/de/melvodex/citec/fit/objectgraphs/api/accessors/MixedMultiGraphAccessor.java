package de.melvodex.citec.fit.objectgraphs.api.accessors;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingObject;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.metainfo.StandardKeyWords;
import de.melvodex.citec.fit.objectgraphs.api.validators.FITInvalidObjectGraphException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Default implementation of the well documented direction rules of the
 * {@link Graph}
 * This class allows to access data inside Graph instances without explicitly
 * knowing the format of inner data.
 *
 */
public class MixedMultiGraphAccessor extends MetaInformationAccessor {

    /**
     * The same object the superclass wraps, kept typed as Graph for node and edge access.
     */
    private final Graph graph;

    public MixedMultiGraphAccessor(Graph graph) {
        super(graph);
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }
    
    /**
     * Returns the Node of the given index, null if the Node does not exist.
     *
     * @param index
     * @return
     */
    public Node getNode(int index) {
        // The index is a position in the node list. Out-of-range values, including negatives, give
        // null instead of an exception.
        if (index < 0 || index >= graph.getNodes().size()) {
            return null;
        }
        return graph.getNodes().get(index);
    }
    
    /**
     * Returns all Node instances, which may directly reached by a directed edge from the given node. Means the outgoing edges of the given node.
     * @param node
     * @return 
     */
    public List<Node> getAllChildren(Node node) {
        // A null node gives null. Each target is added once even when several outgoing edges lead
        // to it, because the inner loop stops at the first match. The edge map key is resolved as
        // a position in the node list.
        if(node == null) return null;
        ArrayList<Node> returnList = new ArrayList<>();
        for(Map.Entry<Integer, ? extends List<Edge>> edges : node.getEdges().entrySet()) {
            for(Edge edge : edges.getValue()) {
                if(isOutgoingEdge(node, edge)) {
                    Node targetNode = graph.getNodes().get(edges.getKey());
                    if(targetNode == null) throw new FITInvalidObjectGraphException("The given graph has no node stored for index " + edges.getKey());
                    returnList.add(targetNode);
                    break;
                }
            }
        }
        return returnList;
    }

    /**
     * Compares node references rather than indices, so the node must be the same instance the edge
     * holds. An undirected edge counts as outgoing from both of its ends.
     */
    public boolean isOutgoingEdge(Node node, Edge edge) {
        if(node == null || edge == null) return false;
        if(node == edge.getStart()) {
            return true;
        }
        if(!edge.isDirected() && node == edge.getTarget()) {// undirected edge, therefore outgoing for both sides
            return true;
        }
        return false;
    }
    
    /**
     * Returns a list of all edges of the edge map of the start node, which target node with the given indices.
     * If there are no such edges, the returned list will be empty, NULL if there is no corresponding entry.
     * @param startNodeIndex
     * @param targetNodeIndex
     * @return 
     */
    public List<Edge> getEdges(int startNodeIndex, int targetNodeIndex) {
        return getEdges(getNode(startNodeIndex), targetNodeIndex);
    }
    
    /**
     * Returns a list of all edges of the edge map of the start node, which targets the given object. If the given targetNode is NULL, it returns NULL.
     * If there are no such edges, it returns an empty list.
     * @param startNodeIndex
     * @param targetNode
     * @return 
     */
    public List<Edge> getEdges(int startNodeIndex, Node targetNode) {
        if(targetNode == null) return null;
        return getEdges(startNodeIndex, targetNode.getIndex());
    }
    
    /**
     * Returns a list of all edges of the edge map of the start node, which target the given object. If the given targetNode is NULL, it returns NULL.
     * If there are no such edges, it returns an empty list.
     * @param startNode
     * @param targetNode
     * @return 
     */
    public List<Edge> getEdges(Node startNode, Node targetNode) {
        if(targetNode == null) return null;
        return getEdges(startNode, targetNode.getIndex());
    }
    
    /**
     * Returns a list of all edges of the edge map of the start node, which target nodes index is the given target node index. If there are no such edges, the returned list will be empty, NULL if there is no corresponding entry.
     * @param startNode
     * @param targetNodeIndex
     * @return 
     */
    public List<Edge> getEdges(Node startNode, int targetNodeIndex) {
        // A null start node, or no entry for the target, gives null. An entry whose edges all
        // point the other way gives an empty list.
        if(startNode == null) return null;
        Map<Integer, ? extends List<Edge>> edgeMap = startNode.getEdges();
        List<Edge> edges = edgeMap.get(targetNodeIndex);
        if(edges == null) return null;
        ArrayList<Edge> returnList = new ArrayList<>();
        for(Edge edge : edges) {
            if(isOutgoingEdge(startNode, edge)) {// filter edges pointing to the wrong direction
                returnList.add(edge);
            }
        }
        return returnList;
    }
    
    /**
     * Returns the edge with the given index between the nodes of the given indices. If there is no edge with this index, the methode returns NULL.
     * @param startNodeIndex
     * @param targetNodeIndex
     * @param edgeIndex
     * @return the edge or NULL
     */
    public Edge getEdge(int startNodeIndex, int targetNodeIndex, int edgeIndex) {
        return getEdge(getNode(startNodeIndex), targetNodeIndex, edgeIndex);
    }

    /**
     * Returns the edge with the given index between the nodes of the given startNode and targetNode index. If there is no edge with this index, or the targetNode does not exist, the methode returns NULL.
     * @param startNodeIndex
     * @param targetNode
     * @param edgeIndex
     * @return 
     */
    public Edge getEdge(int startNodeIndex, Node targetNode, int edgeIndex) {
        if(targetNode == null) return null;
        return getEdge(getNode(startNodeIndex), targetNode.getIndex(), edgeIndex);
    }

    /**
     * Returns the edge with the given index between the given startNode and targetNode. If there is no edge with this index, or the targetNode does not exist, the methode returns NULL.
     * @param startNode
     * @param targetNode
     * @param edgeIndex
     * @return 
     */
    public Edge getEdge(Node startNode, Node targetNode, int edgeIndex) {
        if(targetNode == null) return null;
        return getEdge(startNode, targetNode.getIndex(), edgeIndex);
    }

    /**
     * Returns the edge with the given index between the given startNode and target with the given index. If there is no edge with this index, or the targetNode does not exist, the methode returns NULL.
     * @param startNode
     * @param targetNodeIndex
     * @param edgeIdx
     * @return 
     */
    public Edge getEdge(Node startNode, int targetNodeIndex, int edgeIdx) {
        // The edge index alone is not enough: the matching edge must also be outgoing from
        // startNode, otherwise the result is null.
        if(startNode == null) return null;
        Map<Integer, ? extends List<Edge>> edgeMap = startNode.getEdges();
        List<Edge> edges = edgeMap.get(targetNodeIndex);
        if(edges == null) return null;
        for(Edge edge : edges) {
            if(edge.getIndex() == edgeIdx && isOutgoingEdge(startNode, edge)) {// filter edges pointing to the wrong direction and accept edge only with the given index
                return edge;
            }
        }
        return null;
    }
    
    /**
     * Returns incoming edges of the mode.
     *
     * @param node
     * @return all incoming edges grouped by incoming nodes.
     * Inner map is ordered after edge indices, outer map is ordered after
     * index of the incoming node. Returns null if the node is null.
     */
    public TreeMap<Integer, TreeMap<Integer,Edge>> getIncomingEdges(Node node) {
        // The node's edge map is keyed by the other node's index. An edge there counts as incoming
        // when it is outgoing from that other node, so undirected edges appear both here and in
        // getOutgoingEdges. Edges from one node that share an edge index collapse to the last one
        // in the inner map.
        if(node == null) return null;
        Map<Integer, ? extends List<Edge>> edges = node.getEdges();
        TreeMap<Integer, TreeMap<Integer,Edge>> incomingEdges = new TreeMap<>();
        for(Map.Entry<Integer, ? extends List<Edge>> edgesEntry : edges.entrySet()) {
            // A key with no node at that list position means the graph is inconsistent, so this
            // throws instead of skipping the entry.
            Node startNode = getNode(edgesEntry.getKey());
            if(startNode == null) throw new FITInvalidObjectGraphException("The given graph has no node stored for index " + edgesEntry.getKey());
            TreeMap<Integer,Edge> currentEdges = new TreeMap<>();
            for(Edge edge : edgesEntry.getValue()) {
                if(isOutgoingEdge(startNode, edge)) {
                    currentEdges.put(edge.getIndex(), edge);
                }
            }
            if(!currentEdges.isEmpty()) {
                incomingEdges.put(startNode.getIndex(), currentEdges);
            }
        }
        return incomingEdges;
    }

    /**
     * Returns outgoing edges of the mode.
     *
     * @param node
     * @return all outgoing edges grouped by target nodes.
     * Inner list keeps the stored edge order, outer map is ordered after
     * index of the target node. Returns null if the node is null.
     */
        public TreeMap<Integer, ArrayList<Edge>> getOutgoingEdges(Node node) {
        // Unlike getIncomingEdges, the inner collection is a list, so several edges with the same
        // index are all kept, in stored order.
        if(node == null) return null;
        Map<Integer, ? extends List<Edge>> edgeMap = node.getEdges();
        TreeMap<Integer, ArrayList<Edge>> outgoingEdges = new TreeMap<>();
        for(Map.Entry<Integer, ? extends List<Edge>> edgesEntry : edgeMap.entrySet()) {
            Node targetNode = getNode(edgesEntry.getKey());
            if(targetNode == null) throw new FITInvalidObjectGraphException("The given graph has no node stored for index " + edgesEntry.getKey());
            ArrayList<Edge> currentEdges = new ArrayList<>();
            for(Edge edge : edgesEntry.getValue()) {
                if(isOutgoingEdge(node, edge)) {
                    currentEdges.add(edge);
                }
            }
            if(!currentEdges.isEmpty()) {
                outgoingEdges.put(targetNode.getIndex(), currentEdges);
            }
        }
        return outgoingEdges;
    }
    
    /**
     * Returns all edges in the graph. Each edge is stored once, though bidirectional edges are held twice in the nodes edge list. 
     * Though a bidirectional edge (a --> b, b--> a index 1 for example) and a directed edge (a --> b index 2 for example) could have the same start and target, while some information is stored on the edge for direction, it may be two instances of the same edge with switched direction. This leads to the additional criteria for the edge ident, if there are two arcs crossing between to nodes. the directed edge may count only to it´s target node, while the bidirectional count for it´s direction as well as for the reverse direction.
     * @return 
     */
    public Collection<Edge> getAllEdges() {
        // Keyed by start index, target index and edge index. An undirected edge stored in both
        // endpoints' maps collapses to one entry, while a directed edge between the same nodes
        // with another index stays separate. The result follows HashMap order, not node order.
        HashMap<EdgeIdent,Edge> allEdges = new HashMap<>();
        for(Node node : graph.getNodes()) {
            for(List<Edge> edges : node.getEdges().values()) {
                for(Edge edge : edges) {
                    allEdges.put(new EdgeIdent(edge.getStart().getIndex(), edge.getTarget().getIndex(), edge.getIndex()), edge);
                }
            }
        }
        return allEdges.values();
    }
    
    /**
     * Value key for getAllEdges. Equality and hash both use all three indices.
     */
    private static class EdgeIdent {
        private final int startIdx, targetIdx, edgeIdx;

        public EdgeIdent(int startIdx, int targetIdx, int edgeIdx) {
            this.startIdx = startIdx;
            this.targetIdx = targetIdx;
            this.edgeIdx = edgeIdx;
        }

        @Override
        public int hashCode() {
            // Polynomial over the three indices. For example, start 1, target 2, edge 0 gives
            // 3*67+1=202, then 202*67+2=13536, then 13536*67+0=906912.
            int hash = 3;
            hash = 67 * hash + this.startIdx;
            hash = 67 * hash + this.targetIdx;
            hash = 67 * hash + this.edgeIdx;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Comparing getClass keeps an EdgeIdent from equaling an object of any other type.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final EdgeIdent other = (EdgeIdent) obj;
            if (this.startIdx != other.startIdx) {
                return false;
            }
            if (this.targetIdx != other.targetIdx) {
                return false;
            }
            if (this.edgeIdx != other.edgeIdx) {
                return false;
            }
            return true;
        }
        
        
    }

    public Object getMetaInformation(MetaInformationHoldingObject object, StandardKeyWords keyWord) {
        return getMetaInformation(object, keyWord.getActualKeyWord());
    }
    
    /**
     * Wraps the given object in a fresh accessor, so MetaInformationAccessor's lookup rules apply
     * to it, including null for a null object. This is independent of this accessor's graph.
     */
    public Object getMetaInformation(MetaInformationHoldingObject object, String keyWord) {
        MetaInformationAccessor acc = new MetaInformationAccessor(object);
        return acc.getMetaInformation(keyWord);
    }

    public Set<String> getAllMetaInformationKeyWords(MetaInformationHoldingObject object) {
        MetaInformationAccessor acc = new MetaInformationAccessor(object);
        return acc.getAllMetaInformationKeyWords();
    }

    public boolean graphEquals(Graph b) {
        return graphEquals(graph, b);
    }
    
    /**
     * Ignores this accessor's graph and compares a and b only. Order matters: each node of a is
     * matched with the node at the same list position in b, and edge lists are compared position
     * by position. The same edges in another order therefore make the graphs unequal. Edges are
     * compared by end indices, edge index, direction and meta information, not by identity.
     */
    public boolean graphEquals(Graph a, Graph b) {
        if (a == null) {
            if (b == null) {
                return true;
            }
            return false;
        } else if (b == null) {
            return false;
        }
        if (!metaInformationEquals(a, b)) {
            return false;
        }
        if (a.getNodes().size() != b.getNodes().size()) {
            return false;
        }
        for (Node aNode : a.getNodes()) {
            // aNode's index is used as a list position in b.
            Node bNode = b.getNodes().get(aNode.getIndex());
            if (bNode == null) {
                return false;
            }
            // Rejects a b that holds, at that position, a node carrying another index.
            if (aNode.getIndex() != bNode.getIndex()) {
                return false;
            }
            if (!metaInformationEquals(aNode, bNode)) {
                return false;
            }
            if (aNode.getEdges().size() != bNode.getEdges().size()) {
                return false;
            }
            for (Integer targetIdx : aNode.getEdges().keySet()) {
                List<Edge> aEdges = aNode.getEdges().get(targetIdx);
                List<Edge> bEdges = bNode.getEdges().get(targetIdx);
                if (aEdges == null) {
                    if (bEdges == null) {
                        continue;
                    }
                    return false;
                } else if (bEdges == null) {
                    return false;
                }
                if (aEdges.size() != bEdges.size()) {
                    return false;
                }
                for (int e = 0; e < aEdges.size(); e++) {
                    Edge aEdge = aEdges.get(e);
                    Edge bEdge = bEdges.get(e);
                    if (aEdge == null) {
                        if (bEdge == null) {
                            continue;
                        }
                        return false;
                    } else if (bEdge == null) {
                        return false;
                    }
                    if (aEdge.getStart().getIndex() != bEdge.getStart().getIndex()) {
                        return false;
                    }
                    if (aEdge.getTarget().getIndex() != bEdge.getTarget().getIndex()) {
                        return false;
                    }
                    if (aEdge.getIndex() != bEdge.getIndex()) {
                        return false;
                    }
                    if (aEdge.isDirected() != bEdge.isDirected()) {
                        return false;
                    }
                    if (!metaInformationEquals(aEdge, bEdge)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Checks all nodes stored in the graph, if they are connected by edges and returns the connected sets of nodes in the order of their lowest node index.
     * @return 
     */
    public ArrayList<TreeMap<Integer, Node>> getComponents() {
        // copy the graph´s nodes into an index map
        TreeMap<Integer, Node> remaining = new TreeMap<>();
        // Keyed by node index so that the lowest remaining index seeds each new component, which
        // gives the documented component order.
        for(Node n : graph.getNodes()) {
            remaining.put(n.getIndex(), n);
        }
        ArrayList<TreeMap<Integer, Node>> components = new ArrayList<>();
        while(!remaining.isEmpty()) {
            TreeMap<Integer, Node> component = new TreeMap<>();
            components.add(component);
            // Depth-first walk with an explicit stack. An index may be pushed many times, and
            // repeats are dropped when remove returns null.
            Stack<Integer> nodeIdxStack = new Stack<>();
            nodeIdxStack.push(remaining.firstKey());
            while(!nodeIdxStack.empty()) {
                Integer currentIdx = nodeIdxStack.pop();
                Node currentNode = remaining.remove(currentIdx);
                if(currentNode == null) {// may have been already visited, while you were on a component somewhere else
                   continue;
                }
                component.put(currentIdx, currentNode);
                // Every key of the edge map is followed whatever the edge direction, so nodes
                // linked in either direction land in the same component.
                for(Integer targetIdx : currentNode.getEdges().keySet()) {
                    nodeIdxStack.push(targetIdx);
                }
            }
        }
        return components;
    }
}
