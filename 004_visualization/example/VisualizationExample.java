import de.melvodex.citec.tcs.alignment.AlignmentPath;
import de.melvodex.citec.tcs.alignment.AlignmentSpecification;
import de.melvodex.citec.tcs.alignment.Operation;
import de.melvodex.citec.tcs.alignment.OperationType;
import de.melvodex.citec.tcs.alignment.sequence.Node;
import de.melvodex.citec.tcs.alignment.sequence.NodeSpecification;
import de.melvodex.citec.tcs.alignment.sequence.Sequence;
import de.melvodex.citec.tcs.alignment.sequence.Value;
import de.melvodex.citec.tcs.alignment.visualization.ExternalContent;
import de.melvodex.citec.tcs.alignment.visualization.Visualization;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the HTML pages for three small sequences of letters, aligned by hand position by
 * position: the letters are compared (weight 1), and each node's note comes from external
 * content. Run it from 004_visualization, where html_paths.ini lies.
 *
 * Usage: java -cp CLASSPATH example/VisualizationExample.java SAVE_PATH
 */
public class VisualizationExample {

	static final NodeSpecification NODES = new NodeSpecification("letter");
	static final AlignmentSpecification SPEC =
			new AlignmentSpecification(NODES, new String[]{"letter"}, new double[]{1.0});

	public static void main(String[] args) {
		String[] words = {"abc", "abd", "xb"};
		Sequence[] sequences = new Sequence[words.length];
		ExternalContent[] notes = new ExternalContent[words.length];
		for(int i = 0; i < words.length; i++) {
			List<Node> nodes = new ArrayList<Node>();
			List<String> nodeNotes = new ArrayList<String>();
			for(char letter : words[i].toCharArray()) {
				nodes.add(new Node(NODES, new Value(letter)));
				nodeNotes.add("<i>" + (letter < 'c' ? "early" : "late") + "</i>");
			}
			sequences[i] = new Sequence(NODES, nodes);
			notes[i] = new ExternalContent();
			notes[i].addContent("note", nodeNotes);
		}

		AlignmentPath[][] alignments = new AlignmentPath[words.length][words.length];
		for(int i = 0; i < words.length; i++)
			for(int j = 0; j < words.length; j++)
				alignments[i][j] = alignByPosition(sequences[i], sequences[j]);

		Visualization.createHTMLs(alignments, new ArrayList<String>(Arrays.asList("letter", "note")),
				"letters", args[0], new String[]{"first", "second", "third"}, notes, false);
		System.out.println("Wrote " + new File(args[0], "letters" + File.separator + "index.html").getAbsolutePath());
	}

	/**
	 * Replaces node i by node i (distance 0 for the same letter, 1 otherwise), then deletes or
	 * inserts the rest of the longer sequence (distance 0.5 each).
	 */
	static AlignmentPath alignByPosition(Sequence left, Sequence right) {
		int n = left.getNodes().size(), m = right.getNodes().size();
		ArrayList<Operation> operations = new ArrayList<Operation>();
		for(int i = 0; i < Math.max(n, m); i++) {
			if(i >= m)
				operations.add(new Operation(SPEC, OperationType.DELETION, 0.5));
			else if(i >= n)
				operations.add(new Operation(SPEC, OperationType.INSERTION, 0.5));
			else {
				String l = left.getNodes().get(i).getValue("letter").toString();
				String r = right.getNodes().get(i).getValue("letter").toString();
				operations.add(new Operation(SPEC, OperationType.REPLACEMENT, l.equals(r) ? 0 : 1));
			}
		}
		return new AlignmentPath(SPEC, left, right, operations);
	}
}
