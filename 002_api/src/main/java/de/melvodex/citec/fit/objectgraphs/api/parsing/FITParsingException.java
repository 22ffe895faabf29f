/*
 * Checked exception signalling a failed FITDomainParser.parse; its four constructors carry an
 * optional message and an optional cause.
 */
package de.melvodex.citec.fit.objectgraphs.api.parsing;

public class FITParsingException extends Exception {

  public FITParsingException() {
  }

  public FITParsingException(String message) {
    super(message);
  }

  public FITParsingException(Throwable cause) {
    super(cause);
  }

  public FITParsingException(String message, Throwable cause) {
    super(message, cause);
  }

}
