package de.melvodex.citec.tcs.alignment.sequence;

import java.util.List;

/**
 * An ordered list of nodes that share one node specification.
 */
public class Sequence {

	private final NodeSpecification nodeSpecification;
	private final List<Node> nodes;

	public Sequence(NodeSpecification nodeSpecification, List<Node> nodes) {
		this.nodeSpecification = nodeSpecification;
		this.nodes = nodes;
	}

	/**
	 * @return the nodes in order
	 */
	public List<Node> getNodes() {
		return nodes;
	}

	public NodeSpecification getNodeSpecificiation() {
		return nodeSpecification;
	}
}
