/*
 * Node metadata key names as constants; PARENT holds the literal key text "parent", returned
 * through getActualKeyWord.
 */
package de.melvodex.citec.fit.objectgraphs.api.metainfo;

public enum NodeStandardKeyWords
	implements StandardKeyWords
{
    PARENT("parent");
    
    private final String actualKeyWord;

	private NodeStandardKeyWords(String actualKeyWord)
	{
		this.actualKeyWord = actualKeyWord;
	}

	@Override
	public String getActualKeyWord()
	{
		return actualKeyWord;
	}
}
