package de.melvodex.citec.tcs.alignment.sequence;

/**
 * Names the keywords that the nodes of a sequence have values for.
 */
public class NodeSpecification {

	private final String[] keywords;

	public NodeSpecification(String... keywords) {
		this.keywords = keywords;
	}

	public String[] getKeywords() {
		return keywords;
	}
}
