/*
 * Tests Visualization.createHTMLs by building a three-by-three matrix of hand-made alignments over
 * three small sequences, then checking which files it writes and which HTML fragments they
 * contain. The sequence helper turns letter and case strings into nodes, and align pairs two
 * sequences position by position with fixed local costs, so every expected score can be worked out
 * by hand. Each test writes below "out" in a JUnit temporary folder, and read loads pages back
 * from the "demo" dataset as UTF-8 text. The last test checks that each bad argument is refused
 * with its message and that nothing is written.
 */
package de.melvodex.citec.tcs.alignment.visualization;

import de.melvodex.citec.tcs.alignment.AlignmentPath;
import de.melvodex.citec.tcs.alignment.AlignmentSpecification;
import de.melvodex.citec.tcs.alignment.Operation;
import de.melvodex.citec.tcs.alignment.OperationType;
import de.melvodex.citec.tcs.alignment.sequence.Node;
import de.melvodex.citec.tcs.alignment.sequence.NodeSpecification;
import de.melvodex.citec.tcs.alignment.sequence.Sequence;
import de.melvodex.citec.tcs.alignment.sequence.Value;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * Job 10: the HTML pages for a matrix of alignments. Runs in 004_visualization, where
 * html_paths.ini lies.
 */
public class VisualizationTest {

	/**
	 * Nodes have a letter, which is compared with weight 2, and a case, which is only shown.
	 */
	static final NodeSpecification NODES = new NodeSpecification("letter", "case");
	/**
	 * Only "letter" is compared, with weight 2. A differing replacement (local 1) therefore costs
	 * 2 and a deletion or insertion (local 0.5) costs 1, while "case" never adds cost.
	 */
	static final AlignmentSpecification SPEC =
			new AlignmentSpecification(NODES, new String[]{"letter"}, new double[]{2.0});

	/**
	 * The rule gives each test a fresh root, so files left by one test cannot satisfy another
	 * test's assertions.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * "ab", "aB" and "a": the second has a node without a letter value.
	 */
	private final Sequence[] sequences = {sequence("ab", "ll"), sequence("a?", "lu"), sequence("a", "l")};

	@Test
	public void createHTMLsWritesTheMatrixAndOnePagePerAlignment() throws Exception {
		// Page names are one-based, three digits, row then column: entry [0][0] becomes 001_001
		// and [2][1] becomes 003_002.
		AlignmentPath[][] alignments = matrix();
		// A null entry must get no page, which is why 003_001 is expected to be missing below.
		alignments[2][0] = null;
		Visualization.createHTMLs(alignments, keys("letter", "case"), "demo", save(),
				null, null, false);

		for(String page : new String[]{"index.html", "format.css", "form.html",
				"Alignments/001_001.html", "Alignments/003_002.html"})
			assertTrue(page, new File(save(), "demo/" + page).isFile());
		assertFalse(new File(save(), "demo/Alignments/003_001.html").exists());
		assertTrue(read("index.html").contains("name=\"Alignment\""));

		// Worked scores: 001_001 is "ab" against "ab", costing 0. 001_002 is "ab" against "a?",
		// where "b" differs from String.valueOf(null), so it costs 1 * 2 = 2. 001_003 costs 0 +
		// 0.5 * 2 = 1.
		String form = read("form.html");
		// scores 0 (lowest colour), 2 (highest colour) and 1 (between), each linked to its page
		assertTrue(form.contains("<td style=\"background-color:rgb(99,190,123)\" name=\"link\">"
				+ "<a href=\"Alignments/001_001.html\" target=\"Alignment\">0.00</a>"));
		assertTrue(form.contains("<td style=\"background-color:rgb(248,105,107)\" name=\"link\">"
				+ "<a href=\"Alignments/001_002.html\" target=\"Alignment\">2.00</a>"));
		assertTrue(form.contains(">1.00</a>"));
		// The test expects a cell holding only the literal text <>, with no link.
		assertTrue(form.contains("<td><></td>"));
		// A compared keyword is listed with its weight; "case" has no weight and is listed bare.
		assertTrue(form.contains("onchange=\"check();\">letter (2.00)</li>"));
		assertTrue(form.contains("onchange=\"check();\">case</li>"));
		assertTrue(form.contains("parent.Alignment.document"));

		String page = read("Alignments/001_003.html");
		assertTrue(page.contains("<h1>Alignment details: 001 vs. 003</h1>"));
		assertTrue(page.contains("colspan=\"3\">letter</th>"));
		assertTrue(page.contains("colspan=\"2\">case</th>"));
		// The first operation replaces "a" with "a", so it costs 0.
		assertTrue(page.contains("class=\"OpCosts\">0.0000</td>"));
		// the deletion of "b" costs 2 * 0.5, and has no right node
		assertTrue(page.contains("class=\"OpCosts\">1.0000</td>\n    <td style=\"display:; background-color:"
				+ "rgb(174,148,115)\" class=\"letter\">0.5000</td>\n    <td class =\"letter\" style=\"display: \" "
				+ "title=\"b\">b</td>\n    <td class =\"letter\" style=\"display:;\"> --- </td>"));
		// Sequence 002 has no letter at its second node, and that value is expected to be shown as
		// " <> ".
		assertTrue(read("Alignments/002_001.html").contains("title=\" <> \"> <> </td>"));
	}

	@Test
	public void externalContentIsShownForEachNode() throws Exception {
		// External content needs one entry per node, so subList trims the two-entry lists to 2, 2
		// and 1 entries for the three sequences.
		ExternalContent[] external = new ExternalContent[3];
		for(int i = 0; i < 3; i++) {
			external[i] = new ExternalContent();
			int length = sequences[i].getNodes().size();
			external[i].addContent("first", Arrays.asList("f0", "f1").subList(0, length));
			external[i].addContent("second", Arrays.asList("<b>s0</b>", "<b>s1</b>").subList(0, length));
		}
		Visualization.createHTMLs(matrix(), keys("letter", "first", "second"), "demo", save(),
				new String[]{"one", "two", "three"}, external, false);

		String page = read("Alignments/001_002.html");
		// In 001_002 the first node of both sides carries "f0". Markup such as <b> is expected
		// verbatim in both the title and the cell.
		assertTrue(page.contains("title=\"f0\">f0</td>\n    <td class =\"first\" style=\"display: \" title=\"f0\">f0"));
		assertTrue(page.contains("title=\"<b>s1</b>\"><b>s1</b></td>\n    <td class =\"second\" style=\"display: \" "
				+ "title=\"<b>s1</b>\"><b>s1</b></td>"));
		// Program names are listed against the same three-digit index used for page names.
		assertTrue(read("form.html").contains("<li>003 = three</li>"));
	}

	@Test
	public void upperTriangleAndDefaultKeywords() throws Exception {
		// With the flag set to true, only pages above the diagonal are expected, e.g. 002_003 but
		// not 002_001. A null keyword list falls back to both NODES keywords, and an empty name
		// array is accepted.
		Visualization.createHTMLs(matrix(), null, "demo", save(), new String[0], null, true);

		assertTrue(new File(save(), "demo/Alignments/002_003.html").isFile());
		assertFalse(new File(save(), "demo/Alignments/002_001.html").exists());
		String form = read("form.html");
		// The -1 limit keeps trailing empty pieces, so pieces minus one counts every occurrence,
		// including one at the very end.
		assertEquals(3, form.split("visibility: hidden", -1).length - 1);
		assertTrue(form.contains("check();\">letter (2.00)</li>"));
		assertTrue(form.contains("check();\">case</li>"));

		// a later call searches its own region: here the whole matrix. Its one alignment costs
		// 2 * 1000 + 0, so each number is shown with grouping and still finds its colour.
		AlignmentPath[][] lowerOnly = new AlignmentPath[2][2];
		// Cost is 2 * (1000 + 0) = 2000, so the expected text uses comma grouping, with two
		// decimals in the form and four on the page.
		lowerOnly[1][0] = new AlignmentPath(SPEC, sequences[1], sequences[0], new ArrayList<Operation>(Arrays.asList(
				new Operation(SPEC, OperationType.REPLACEMENT, 1000), new Operation(SPEC, OperationType.REPLACEMENT, 0))));
		Visualization.createHTMLs(lowerOnly, null, "lower", save(), null, null, false);
		// read resolves against "demo", so "../lower" reaches the second dataset's folder.
		assertTrue(read("../lower/form.html").contains("<td style=\"background-color:rgb(99,190,123)\" name=\"link\">"
				+ "<a href=\"Alignments/002_001.html\" target=\"Alignment\">2,000.00</a>"));
		String page = read("../lower/Alignments/002_001.html");
		assertTrue(page.contains("rgb(248,105,107)\" class=\"OpCosts\">2,000.0000</td>\n    <td style=\"display:; "
				+ "background-color:rgb(248,105,107)\" class=\"letter\">1,000.0000</td>"));
	}

	@Test
	public void wrongInputIsRefusedWithItsMessage() throws Exception {
		// tooShort[0] holds one "note" entry for a two-node sequence, and the other two hold no
		// keywords at all.
		ExternalContent[] tooShort = {new ExternalContent(), new ExternalContent(), new ExternalContent()};
		tooShort[0].addContent("note", Arrays.asList("only one"));
		assertRefused(null, keys("letter"), "demo", save(), null, null, "Alignment matrix is null.");
		assertRefused(new AlignmentPath[3][3], keys("letter"), "demo", save(), null, null, "All alignments are null.");
		assertRefused(new AlignmentPath[0][0], keys("letter"), "demo", save(), null, null, "Alignment matrix is empty.");
		assertRefused(new AlignmentPath[][]{{align(sequences[0], sequences[0]), null}}, keys("letter"), "demo",
				save(), null, null, "Alignment matrix is not square.");
		assertRefused(new AlignmentPath[2][1], keys("letter"), "demo", save(), null, null, "Alignment matrix is not square.");
		assertRefused(matrix(), keys("letter"), "demo", "", null, null, "No savePath given.");
		assertRefused(matrix(), keys("letter"), null, save(), null, null, "No datasetName given.");
		assertRefused(matrix(), keys("color"), "demo", save(), null, null, "For color exists no content in the sequences.");
		assertRefused(matrix(), keys("color"), "demo", save(), null, tooShort, "For color exists no content in extContent");
		assertRefused(matrix(), keys("note"), "demo", save(), null, tooShort, "extContent for keyword note is null");
		assertRefused(matrix(), keys("letter"), "demo", save(), null, Arrays.copyOf(tooShort, 2),
				"Length of extContent does not match 2");
		assertRefused(matrix(), keys("letter"), "demo", save(), new String[]{"one"}, null,
				"There are too few names");
		// None of the refused calls may create the save folder.
		assertFalse(new File(save()).exists());
	}

	/**
	 * fail throws an AssertionError, which the catch of RuntimeException does not take, so a call
	 * that is not refused still fails the test. Only the start of the message is compared, so the
	 * implementation may append details.
	 */
	private static void assertRefused(AlignmentPath[][] alignments, ArrayList<String> usedKeys, String datasetName,
			String savePath, String[] programNames, ExternalContent[] extContent, String message) {
		try {
			Visualization.createHTMLs(alignments, usedKeys, datasetName, savePath, programNames, extContent, false);
			fail(message);
		} catch(RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith(message));
		}
	}

	private AlignmentPath[][] matrix() {
		AlignmentPath[][] alignments = new AlignmentPath[3][3];
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				alignments[i][j] = align(sequences[i], sequences[j]);
		return alignments;
	}

	/**
	 * Replaces position by position (letter distance 0 or 1), then deletes or inserts the rest
	 * (distance 0.5).
	 */
	private static AlignmentPath align(Sequence left, Sequence right) {
		// Positions below both lengths are replacements. Beyond the right length the left nodes
		// are deleted, and beyond the left length the right nodes are inserted.
		int n = left.getNodes().size(), m = right.getNodes().size();
		ArrayList<Operation> operations = new ArrayList<Operation>();
		for(int i = 0; i < Math.max(n, m); i++) {
			// The deletion test comes first; the two branches cannot overlap, because i below
			// max(n, m) cannot reach both n and m.
			if(i >= m)
				operations.add(new Operation(SPEC, OperationType.DELETION, 0.5));
			else if(i >= n)
				operations.add(new Operation(SPEC, OperationType.INSERTION, 0.5));
			else
				operations.add(new Operation(SPEC, OperationType.REPLACEMENT,
						String.valueOf(left.getNodes().get(i).getValue("letter"))
						.equals(String.valueOf(right.getNodes().get(i).getValue("letter"))) ? 0 : 1));
		}
		// Local costs are passed raw; applying the letter weight is left to AlignmentPath and
		// Visualization, as the expected scores show.
		return new AlignmentPath(SPEC, left, right, operations);
	}

	/**
	 * A '?' letter is a node without a letter value.
	 */
	private static Sequence sequence(String letters, String cases) {
		// Every non-'u' case character becomes "lower". The cases string must be at least as long
		// as letters, or charAt throws.
		ArrayList<Node> nodes = new ArrayList<Node>();
		for(int i = 0; i < letters.length(); i++)
			nodes.add(new Node(NODES, letters.charAt(i) == '?' ? null : new Value(letters.charAt(i)),
					new Value(cases.charAt(i) == 'u' ? "upper" : "lower")));
		return new Sequence(NODES, nodes);
	}

	private static ArrayList<String> keys(String... keys) {
		return new ArrayList<String>(Arrays.asList(keys));
	}

	/**
	 * Only the path is built here; the tests expect createHTMLs itself to create the folder.
	 */
	private String save() {
		return new File(folder.getRoot(), "out").getPath();
	}

	private String read(String page) throws Exception {
		// The page path is always taken relative to the "demo" dataset folder.
		return new String(Files.readAllBytes(new File(save(), "demo/" + page).toPath()), StandardCharsets.UTF_8);
	}
}
