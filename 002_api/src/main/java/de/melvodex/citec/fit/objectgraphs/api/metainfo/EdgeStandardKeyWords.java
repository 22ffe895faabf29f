/*
 * Edge metadata key names as constants; WEIGHT holds the literal key text "weight" that
 * getActualKeyWord returns.
 */
package de.melvodex.citec.fit.objectgraphs.api.metainfo;

public enum EdgeStandardKeyWords
	implements StandardKeyWords
{
    WEIGHT("weight");
    
    private final String actualKeyWord;

	private EdgeStandardKeyWords(String actualKeyWord)
	{
		this.actualKeyWord = actualKeyWord;
	}

	@Override
	public String getActualKeyWord()
	{
		return actualKeyWord;
	}
}
