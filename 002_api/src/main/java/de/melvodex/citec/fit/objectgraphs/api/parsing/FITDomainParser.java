/*
 * Contract for a parser started by parse(), with getters for the resulting Graph and its finished
 * state.
 */
package de.melvodex.citec.fit.objectgraphs.api.parsing;

import de.melvodex.citec.fit.objectgraphs.Graph;

public interface FITDomainParser {

  public void parse() throws FITParsingException;

  public Graph getParsedGraph();

  public boolean isParsingFinished();

}
