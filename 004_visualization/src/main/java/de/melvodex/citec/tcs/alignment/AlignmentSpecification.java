package de.melvodex.citec.tcs.alignment;

import de.melvodex.citec.tcs.alignment.sequence.NodeSpecification;

import java.util.Arrays;

/**
 * Says which keywords of the nodes an alignment compares, and with which weight.
 */
public class AlignmentSpecification {

	private final NodeSpecification nodeSpecification;
	private final String[] keywords;
	private final double[] weighting;

	/**
	 * @param nodeSpecification the keywords of the aligned nodes
	 * @param keywords the compared keywords, some of the node keywords
	 * @param weighting one weight for each compared keyword, in the same order
	 */
	public AlignmentSpecification(NodeSpecification nodeSpecification, String[] keywords,
			double[] weighting) {
		this.nodeSpecification = nodeSpecification;
		this.keywords = keywords;
		this.weighting = weighting;
	}

	public NodeSpecification getNodeSpecification() {
		return nodeSpecification;
	}

	public String[] getKeywords() {
		return keywords;
	}

	public double[] getWeighting() {
		return weighting;
	}

	/**
	 * @return the position of the keyword among the compared keywords, or -1
	 */
	public int getKeywordIndex(String keyword) {
		return Arrays.asList(keywords).indexOf(keyword);
	}
}
