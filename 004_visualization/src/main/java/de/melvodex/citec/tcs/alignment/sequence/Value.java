package de.melvodex.citec.tcs.alignment.sequence;

/**
 * The value that a node holds under one keyword.
 */
public class Value {

	private final Object content;

	/**
	 * @param content the value; its text is what the visualization shows
	 */
	public Value(Object content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return String.valueOf(content);
	}
}
