package de.melvodex.citec.tcs.alignment.visualization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content from outside the sequences for one object: for each keyword, one string for each
 * node of the object's sequence. The strings are shown as they are, so they may hold HTML.
 */
public class ExternalContent {

	private final Map<String, List<String>> content = new HashMap<String, List<String>>();

	/**
	 * @param keyword the keyword the content is shown under
	 * @param nodeContent one string for each node, in the sequence's order
	 */
	public void addContent(String keyword, List<String> nodeContent) {
		content.put(keyword, nodeContent);
	}

	public boolean contains(String keyword) {
		return content.containsKey(keyword);
	}

	/**
	 * @return the keyword's list, or null where there is none
	 */
	public List<String> getContent(String keyword) {
		return content.get(keyword);
	}

	/**
	 * @return the keyword's string for node i
	 */
	public String getContent(String keyword, int i) {
		return content.get(keyword).get(i);
	}
}
