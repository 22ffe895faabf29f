/*
 * Shared by the keyword enums: getActualKeyWord gives each constant's literal key text.
 */
package de.melvodex.citec.fit.objectgraphs.api.metainfo;

public interface StandardKeyWords
{
	public String getActualKeyWord();
}
