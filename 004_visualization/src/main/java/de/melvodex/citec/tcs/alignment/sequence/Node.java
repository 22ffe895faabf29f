package de.melvodex.citec.tcs.alignment.sequence;

import java.util.Arrays;

/**
 * One element of a sequence: a value for each keyword of its node specification.
 */
public class Node {

	private final NodeSpecification specification;
	private final Value[] values;

	/**
	 * @param specification the keywords of the node
	 * @param values one value for each keyword, in the specification's order; null where the
	 * node has none
	 */
	public Node(NodeSpecification specification, Value... values) {
		this.specification = specification;
		this.values = values;
	}

	/**
	 * @param keyword a keyword of the node specification
	 * @return the node's value for it, or null where the node has none
	 */
	public Value getValue(String keyword) {
		int index = Arrays.asList(specification.getKeywords()).indexOf(keyword);
		if(index < 0 || index >= values.length)
			return null;
		return values[index];
	}
}
