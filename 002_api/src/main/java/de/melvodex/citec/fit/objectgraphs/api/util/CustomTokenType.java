package de.melvodex.citec.fit.objectgraphs.api.util;

/**
 * This interface is meant to be used to denote tokens of instances of
 * {@link CustomTokenizer}. The type of the tokens can be made by implementing 
 * this interface. When using generics and the appropriate method calls, it is
 * possible to determine the type of the token generically in the case of 
 * additional, non-standard token types.<br>
 * <br>
 * For more information, please refer to {@link CustomTokenizer}.
 */
public interface CustomTokenType {

}
