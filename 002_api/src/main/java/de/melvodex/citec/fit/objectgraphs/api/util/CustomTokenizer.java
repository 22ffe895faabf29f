package de.melvodex.citec.fit.objectgraphs.api.util;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * This class is meant to be used to tokenize files, streams and strings. Its
 * major design goal was to not assume anything about the text-based input given
 * due to the fact that files/streams can be of any size.<br>
 * <br>
 * The main method {@link #read()} reads the input character by character. The
 * method {@link #checkForDelimiter(char)} is used to investigate if there is a
 * delimiter for a token occurring.<br>
 * <br>
 * Whenever a token is completed, the method
 * {@link #handleToken(java.lang.String, CustomTokenType)} is called with
 * the token itself as well as the token type as parameter. Characters after
 * the last delimiter are not passed on.<br>
 * <br>
 * Subclasses can be implemented so as to determine whenever a token has been
 * completed. The function
 * {@link #handleToken(java.lang.String, CustomTokenType)} can be implemented,
 * in order to process the tokens.
 */
public abstract class CustomTokenizer<X extends CustomTokenType> {

    /**
     * The tokenizer only reads from this reader and never closes it, so the caller keeps ownership
     * and must close it.
     */
    private final BufferedReader reader;

    /**
     * Creates a new instance of a tokenizer
     * @param reader An input stream (can be a <code>FileReader</code> or any
     * subtype of <code>InputStream</code> by wrapping it in a 
     * <code>BufferedReader</code>) or a <code>StringReader</code>
     */
    public CustomTokenizer(BufferedReader reader) {

        this.reader = reader;
    }

    /**
     * This method should be called to start the tokenization
     * @throws java.io.IOException Throws exception when underlying methods do
     * so
     */
    public void read() throws IOException {

        StringBuilder buf = new StringBuilder();
        int currentInt;

        // Reads one UTF-16 code unit at a time, so a supplementary character reaches
        // checkForDelimiter as two separate surrogate chars.
        while ((currentInt = this.reader.read()) != -1) {
            char currentChar = (char) currentInt;

            // A delimiter is never appended to the buffer, so tokens exclude it, and two
            // delimiters in a row yield an empty token.
            X type = checkForDelimiter(currentChar);

            if (type != null) {

                handleToken(buf.toString(), type);
                // A fresh builder is used so the next token starts empty.
                buf = new StringBuilder();
            } else {

                buf.append(currentChar);
            }
        }
    }

    /**
     * Checks whether the given character finishes a token
     *
     * @param c The last character that has been read. Must be interpreted as
     * potential delimiter
     * @return If the character has finished the token, this method
     * returns the type of this token. Otherwise this method
     * returns {@code null}.
     */
    protected abstract X checkForDelimiter(char c);

    /**
     * Is called whenever a token is completed
     *
     * @param str The token itself, without the delimiter. This string may be
     * empty
     * @param type of this token
     */
    protected abstract void handleToken(String str, X type);
}
