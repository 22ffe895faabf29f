/*
 * Graph-level metadata key names as constants, each holding the exact key text, casing included,
 * that getActualKeyWord returns, e.g. GRAPHTYPE gives "graphType".
 */
package de.melvodex.citec.fit.objectgraphs.api.metainfo;

public enum GraphStandardKeyWords
	implements StandardKeyWords
{
    EDGECARDINALITY("edgeCardinality"),
    GRAPHTYPE("graphType"),
    DIRECTEDNESS("directedness"),
    SOLUTIONID("solutionID");

	private final String actualKeyWord;

	private GraphStandardKeyWords(String actualKeyWord)
	{
		this.actualKeyWord = actualKeyWord;
	}

	@Override
	public String getActualKeyWord()
	{
		return actualKeyWord;
	}
}
