package de.melvodex.citec.tcs.alignment.visualization;

import de.melvodex.citec.tcs.alignment.AlignmentPath;
import de.melvodex.citec.tcs.alignment.AlignmentSpecification;
import de.melvodex.citec.tcs.alignment.Operation;
import de.melvodex.citec.tcs.alignment.sequence.Node;
import de.melvodex.citec.tcs.alignment.sequence.Sequence;
import de.melvodex.citec.tcs.alignment.sequence.Value;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Offers the method to visualize the results of the alignment.
 */
public class Visualization {

	static int NUMBER_OF_OBJECTS;
	// upper triangle
	static boolean upperTriangle;
	
	/**
	 * Path to alignment details header
	 */
	static String ALIGNMENT_HEADER_PATH;
	/**
	 * Path to dissimilarity matrix header
	 */
	static String MATRIX_HEADER_PATH;
	/**
	 * Path to format settings
	 */
	static String FORMAT_CSS_PATH;
	/**
	 * Path to main html page
	 */
	static String INDEX_HTML_PATH;
	static final String ERROR_FILE_PERMISSION =  "File or permission error";
	
	/**
	 * Loads the INI for the HTML file paths.
	 */
	private static void loadIni() {
		String iniFile = "html_paths.ini";
		try {
			Properties p = new Properties();
			
			// load ini
			try(FileInputStream in = new FileInputStream(iniFile)) {
				p.load(in);
			}
			
			// test if paths are valid
			String[] list = new String[] {"ALIGNMENT_HEADER_PATH",
					"MATRIX_HEADER_PATH", "FORMAT_CSS_PATH",
					"INDEX_HTML_PATH"};
			String path;
			File tmp;
			for(String str : list) {
				path = p.getProperty(str);
				tmp = new File(path);
				// All four paths must exist and be readable before any is stored. Otherwise a
				// RuntimeException naming the path is thrown.
				if(!tmp.exists() || !tmp.canRead())
					throw new RuntimeException(ERROR_FILE_PERMISSION + ": " + path);
			}
			
			// save paths
			ALIGNMENT_HEADER_PATH = p.getProperty("ALIGNMENT_HEADER_PATH");
			MATRIX_HEADER_PATH = p.getProperty("MATRIX_HEADER_PATH");
			FORMAT_CSS_PATH = p.getProperty("FORMAT_CSS_PATH");
			INDEX_HTML_PATH = p.getProperty("INDEX_HTML_PATH");
			
		} catch(IOException e) {
			throw new RuntimeException("Could not load ini: " + iniFile);
		}
	}
	
	/**
	 * Function to create html files for the alignment details and 
	 * for the dissimilarity matrix.
	 * @param alignments matrix of alignment results
	 * @param usedKeys keywords to create alignment details for
	 * @param datasetName name of dataset as title
	 * @param savePath path for html files
	 * @param programNames names for different programs/methods to create alignments
	 * @param extContent external content to keywords
	 * @param upperTriangle Boolean: true if only upper triangle is desired
	 */
	public static void createHTMLs(AlignmentPath[][] alignments, 
								   ArrayList<String> usedKeys,
								   String datasetName,
								   String savePath,
								   String[] programNames,
								   ExternalContent[] extContent,
								   boolean upperTriangle) {

		// the check searches the same region of the matrix as the code below
		Visualization.upperTriangle = upperTriangle;
		// check if everything is fine
		checkCreateHTMLsInput(alignments, usedKeys, datasetName, 
				   savePath, programNames, extContent);
		
		// The paths are loaded after validation, and they must be set before prepareOutput and the
		// header reads below use them.
		loadIni();

		// find test alignment
		// checkCreateHTMLsInput has already thrown if the searched region holds no alignment, so
		// this search finds one.
		AlignmentPath testAlignment = alignments[0][0];
		outer:
		for(int i = 0; i < NUMBER_OF_OBJECTS; i++)
			for(int j = upperTriangle ? i : 0; j < NUMBER_OF_OBJECTS; j++)
				if(alignments[i][j] != null) {
					testAlignment = alignments[i][j];
					break outer;
				}
		
		// get used keywords if not given
		if(usedKeys == null || usedKeys.isEmpty()) {
			Set<String> keys = new HashSet<String>();
			// The default keys are the union of alignment keywords and node keywords, with
			// duplicates dropped. Set order is unspecified, and it fixes the column and checkbox
			// order.
			keys.addAll(Arrays.asList(testAlignment.getSpecificaton().getKeywords()));
			keys.addAll(Arrays.asList(testAlignment.getSpecificaton().getNodeSpecification().getKeywords()));
			usedKeys = new ArrayList<String>(keys);
		}
		
		// One empty ExternalContent per object lets buildContentMatrix index extContent by object
		// without null checks.
		if(extContent == null) {
			extContent = new ExternalContent[NUMBER_OF_OBJECTS];
			for(int leftIdx = 0; leftIdx < NUMBER_OF_OBJECTS; leftIdx++)
				extContent[leftIdx] = new ExternalContent();
		}
		
		// get distributed colors
		Map<String, Map<Double, Integer[]>> distColorForKeys = Utils
				.rgbColorsForKeys(alignments);

		// building content matrices
		Map<Integer, ArrayList<ArrayList<String>>> contentMatrices = 
				new HashMap<Integer, ArrayList<ArrayList<String>>>();
		ArrayList<ArrayList<String>> contentMatrix;
		boolean found = false;
		for(int leftIdx = 0; leftIdx < NUMBER_OF_OBJECTS; leftIdx++) {
			for(int j = upperTriangle ? leftIdx : 0; j < NUMBER_OF_OBJECTS; j++)
				if(alignments[leftIdx][j] != null) {
					// The rows for object leftIdx come from the left sequence of the first
					// non-null alignment in its row. They are stored under the object index so
					// that every alignment involving that object can reuse them.
					contentMatrix = buildContentMatrix(alignments[leftIdx][j].getLeft(), usedKeys, extContent[leftIdx]);

					contentMatrices.put(leftIdx, contentMatrix);
					found = true;
					break;
				}
			
			if(!found) {
				// This runs only if the object's row has no alignment, and it takes the right
				// sequence from its column instead. With upperTriangle the scan stops at row
				// leftIdx, because rows below are never filled.
				for(int j = 0; j < (upperTriangle ? leftIdx + 1 : NUMBER_OF_OBJECTS); j++)
					if(alignments[j][leftIdx] != null) {
						contentMatrix = buildContentMatrix(alignments[j][leftIdx].getRight(), usedKeys, extContent[leftIdx]);
						contentMatrices.put(leftIdx, contentMatrix);
						break;
					}
			}
			// The flag is reset for each object. Otherwise one hit would skip the column fallback
			// for every later object.
			found = false;
		}
		
		// create and fill matrix html
		String form = buildAndFillMatrix(alignments, datasetName,
								 programNames, usedKeys);
		
		// prepares output and copies files
		prepareOutput(savePath, datasetName, form);
		
		// get header
		StringBuilder text = new StringBuilder();
		
		for(String str : Utils.readFileFromPath(ALIGNMENT_HEADER_PATH)) {
			text.append(str);
			text.append("\n");
		}
		String alignmentHeader = text.toString();
		
		// One file is written per non-null cell. The cells visited are the same as those linked
		// from the matrix page.
		for(int leftIdx = 0; leftIdx < NUMBER_OF_OBJECTS; leftIdx++)
			for(int j = upperTriangle ? leftIdx : 0; j < NUMBER_OF_OBJECTS; j++)
				if(alignments[leftIdx][j] != null) {
					// writing to file
					String htmlCode = alignmentHeader
							  + visualizeInHTML(alignments[leftIdx][j], 
									  			leftIdx,
									  			j,
									  			contentMatrices.get(leftIdx), 
									  			contentMatrices.get(j),
									  			usedKeys, distColorForKeys);
					saveHTMLOutput(savePath, datasetName, htmlCode, leftIdx, j);
				}
	}
	
	/**
	 * Builds the content matrix (table of strings) for 
	 * html table
	 * @param seq sequence to build content matrix for
	 * @param usedKeys keywords to build content for
	 * @param extContent external content with keywords
	 * @return content matrix
	 */
	private static ArrayList<ArrayList<String>> buildContentMatrix(final Sequence seq,
																   final ArrayList<String> usedKeys,
																   final ExternalContent extContent) {
		String classString, content;
		StringBuilder text = new StringBuilder();
		ArrayList<String> row;
		ArrayList<ArrayList<String>> contentMatrix = new ArrayList<ArrayList<String>>();

		int counter = 0;
		for(Node node : seq.getNodes()) {
			row = new ArrayList<String>();
			for(String key : usedKeys) {
				// The title attribute repeats the cell text so it appears on hover. The class
				// equals the key, which ties the cell to its column.
				classString = "\n    <td class =\"" + key + 
						"\"" + " style=\"display: \" title=\"";
				text.append(classString);
				if(!extContent.contains(key)) {
					Value val = node.getValue(key);
					// A node without a value for this key shows " <> ".
					if(val == null)
						content = " <> ";
					else
						content = StringEscapeUtils.escapeHtml4(val.toString());
				} else {
					content = extContent.getContent(key, counter);
				}
				text.append(content);

				text.append("\">");
					text.append(content);
				text.append("</td>");

				row.add(text.toString());
				// The builder is cleared so each cell string holds only its own td.
				text.setLength(0);
			}
			contentMatrix.add(row);
			// external content is indexed by the node's position
			counter++;
		}
		return contentMatrix;
	}
	
	/**
	 * Performs the visualization in HTML format of a single
	 * path alignment of two sequences: keeps weighting in mind.
	 * @param alignment alignment path to visualize
	 * @param leftIdx index of the left sequence
	 * @param rightIdx index of the right sequence
	 * @param leftContent content matrix of the left sequence
	 * @param rightContent content matrix of the right sequence
	 * @param usedKeys keywords to show
	 * @param colorScheme colors for the local scores per keyword
	 * @return html code for alignment details
	 */
	private static String visualizeInHTML(final AlignmentPath alignment, 
										  final int leftIdx,
										  final int rightIdx,
										  ArrayList<ArrayList<String>> leftContent,
										  ArrayList<ArrayList<String>> rightContent,
										  ArrayList<String> usedKeys,
										  final Map<String, Map<Double, Integer[]>> colorScheme) {
	
		// alignment keywords
		ArrayList<String> alignKeywords = new ArrayList<String>();
		alignKeywords.addAll(Arrays.
				asList(alignment.getSpecificaton().
						getKeywords()));
		
		// create table header
		StringBuilder text = new StringBuilder();
		text.append("\n <body id=\"alignment\">");
		text.append("\n<h1>Alignment details: ");
		// Indices are shown 1-based, matching the file names written by saveHTMLOutput.
		text.append(Utils.formatNumber(leftIdx + 1, 3));
		text.append(" vs. ");
		text.append(Utils.formatNumber(rightIdx + 1, 3));	
		text.append("</h1>");
		text.append("\n<div id=\"alignment\">");

		text.append("\n<table class=\"table1\" align=\"center\" id=\"tblMain\" ");
		text.append("border=\"1\" style=\"cursor: pointer;\">");
		
		// first row with step, weight, and leftkeys
		text.append("\n  <tr>");
		text.append("\n    <th>");
		text.append("Step");
		text.append("</th>");
		text.append("\n    <th>");
		text.append("Total");
		text.append("</th>");
		for(String key : usedKeys) {
			// Alignment keywords span three columns (local score, left, right), and other keys
			// span two (left, right). The check() script relies on these colSpan values to find
			// the body cells under each header.
			text.append("\n    <th class");
			text.append("=\"header\"");
			text.append(" id=\"");
			text.append(key);
			text.append("\"");
			text.append(" style=\"display:\" ");
			if(alignKeywords.contains(key))
				text.append("colspan=\"3\">");
			else
				text.append("colspan=\"2\">");
			text.append(key);
			text.append("</th>");
		}
		text.append("\n    <th>");
		text.append("Step");
		text.append("</th>");
		text.append("\n  </tr>");
		
		
		// get operations
		ArrayList<Operation> operations = alignment.getOperations();
		
		// get color
		Map<Double, Integer[]> distColor = Utils.
					    rgbColorsForOperations(operations);
		
		// initialize counter
		int leftCounter = 0, rightCounter = 0;
		// for number format
		DecimalFormatSymbols otherSymbols = 
				new DecimalFormatSymbols(Locale.getDefault());
		otherSymbols.setDecimalSeparator('.');
		otherSymbols.setGroupingSeparator(',');
		// Operation costs are shown with four decimals. The symbols force '.' and ',' regardless
		// of the default locale, so Utils.parse can read the text back.
		DecimalFormat df = new DecimalFormat("#,###,###,##0.0000", otherSymbols);
		for(int i = 0; i < operations.size(); i++) {
			Operation op = operations.get(i);
			ArrayList<String> left, right;
			
			switch(op.getType()) {
			case INSERTION:
				// Insertions use only a right node, deletions only a left node, and replacements
				// use both. The counters therefore walk each content matrix in node order, and the
				// row fetched always belongs to the node this operation touches.
				left = null; right = rightContent.get(rightCounter++);
				break;
			case DELETION:
				left = leftContent.get(leftCounter++); right = null;
				break;
			case REPLACEMENT:
				left = leftContent.get(leftCounter++);
				right = rightContent.get(rightCounter++); 
				break;
			// Any other operation type shows gaps on both sides and moves neither counter forward.
			default:
				left = null; right = null;
				break;
			}

			
			// create row
			text.append("\n  <tr>");
			// create step td
			text.append("\n    <td class=\"Step\">");
			text.append(i + 1);
			text.append("</td>");
			
			// create total score td
			String scoreString = df.format(op.getWeightedLocalCost());
			// The cost is rounded to four decimals and parsed back because the rounded value is
			// the key into distColor. The lookup only finds a colour if the map keys were rounded
			// the same way, for example 0.123456 becomes "0.1235" and then 0.1235.
			Double score = Utils.parse(scoreString);
			text.append("\n    <td style=\"background-color:rgb(");
			text.append(distColor.get(score)[0]);
			text.append(",");
			text.append(distColor.get(score)[1]);
			text.append(",");
			text.append(distColor.get(score)[2]);
			text.append(")\"");
			text.append(" class=\"OpCosts\">");
			text.append(scoreString);
			text.append("</td>");
			
			int keyCounter = 0;
			for(String key : usedKeys) {
				if(alignKeywords.contains(key)) {
					// add key scores to table
					String localScoreString = df.format(op.
							getComparatorDistances()[alignKeywords.indexOf(key)]);
					Double localScore = Utils.parse(localScoreString);
					text.append("\n    <td style=\"display:; background-color:");
					text.append("rgb(");
					// Each keyword has its own colour map, keyed by the local score rounded to
					// four decimals.
					text.append(colorScheme.get(key).get(localScore)[0]);
					text.append(",");
					text.append(colorScheme.get(key).get(localScore)[1]);
					text.append(",");
					text.append(colorScheme.get(key).get(localScore)[2]);
					text.append(")");
					text.append("\"");
					text.append(" class=\"");
					text.append(key);
					text.append("\">");
					text.append(localScoreString);
					text.append("</td>");
				}
	
				// left
				if(left != null) 
					text.append(left.get(keyCounter));
				else
					{
					text.append("\n    <td class =\"");
					text.append(key);
					text.append("\"");
					text.append(" style=\"display:;\">");
					text.append(" --- ");
					text.append("</td>");
				}
				

				// right
				if(right != null) 
					text.append(right.get(keyCounter));
				else {
					text.append("\n    <td class =\"");
					text.append(key);
					text.append("\"");
					text.append(" style=\"display:;\">");
					text.append(" --- ");
					text.append("</td>");
				}
				
				// increase keycounter
				keyCounter++;
			}

			text.append("\n    <td class=\"Step\">");
			text.append(i + 1);
			text.append("</td>");
			
			text.append("\n  </tr>");
		}
		
		
		text.append("\n</table>");
		text.append("\n</div>");
		text.append("\n</body>");
		text.append("\n</html>");
		
		// return complete html document
		return text.toString();
	}
	
	/**
	 * Checks whether all parameters in createHTMLs are as desired
	 * @param alignments
	 * @param usedKeys
	 * @param datasetName
	 * @param savePath
	 * @param programNames
	 * @param extContent
	 */
	private static void checkCreateHTMLsInput(final AlignmentPath[][] alignments, 
											  ArrayList<String> usedKeys,
											  final String datasetName,
											  final String savePath,
											  final String[] programNames,
											  final ExternalContent[] extContent) {
		
		// check matrix
		// matrix null?
		if(alignments == null) {
			throw new RuntimeException("Alignment matrix is null.");
		}
		// This static is set here and read by every later method as the matrix size. It must be
		// set before createHTMLs and buildAndFillMatrix loop over the matrix.
		NUMBER_OF_OBJECTS = alignments.length;
		// matrix emtpy?
		if(NUMBER_OF_OBJECTS < 1 ) {
			throw new RuntimeException("Alignment matrix is empty.");
		}
		// matrix square?
		if(alignments[0].length != NUMBER_OF_OBJECTS) {
			throw new RuntimeException("Alignment matrix is not square.");
		}
		// find test alignment and length
		AlignmentPath testAlignment = alignments[0][0];
		// Find not null alignment and get length.
		outer:
		for(int i = 0; i < NUMBER_OF_OBJECTS; i++)
			// if upper triangle start at i else at 0
			for(int j = upperTriangle ? i : 0; j < NUMBER_OF_OBJECTS; j++)
				if(alignments[i][j] != null) {
					testAlignment = alignments[i][j];
					break outer;
				}

		// This is reached only if no cell in the searched region is non-null. createHTMLs relies
		// on this to assume a test alignment exists.
		if(testAlignment == null) {
			throw new RuntimeException("All alignments are null.");
		}

		// check save path
		if(savePath == null || savePath.equals("")) {
			throw new RuntimeException("No savePath given.");
		}
		
		// check dataset name
		if(datasetName == null || datasetName.equals("")) {
			throw new RuntimeException("No datasetName given.");
		}
		
		// check keywords
		if(usedKeys == null || usedKeys.isEmpty()) {
			Set<String> keys = new HashSet<String>();
			keys.addAll(Arrays.asList(testAlignment.getSpecificaton().getKeywords()));
			keys.addAll(Arrays.asList(testAlignment.getSpecificaton().getNodeSpecification().getKeywords()));
			usedKeys = new ArrayList<String>(keys);
		} else if(extContent != null) {
			// all keys given in extContent or sequence?
			Set<String> nodeKeywords = new HashSet<String>();
			nodeKeywords.addAll(Arrays.asList(testAlignment.getLeft().
											  getNodeSpecificiation().getKeywords()));
			for(String str : usedKeys) {
				// Only the first extContent entry is consulted, so all entries are expected to
				// carry the same keys.
				if(!extContent[0].contains(str) && !nodeKeywords.contains(str))
					throw new RuntimeException("For " + str + " exists no content "
							+ "in extContent or the sequences.");
			}
		} else { // all keys in sequence?
			Set<String> nodeKeywords = new HashSet<String>();
			nodeKeywords.addAll(Arrays.asList(testAlignment.getLeft().
											  getNodeSpecificiation().getKeywords()));
			for(String str : usedKeys) {
				if(!nodeKeywords.contains(str))
					throw new RuntimeException("For " + str + " exists no content "
							+ "in the sequences.");
			}
		}
		
		// check extContent content
		if(extContent != null) {
			// same length as matrix?
			if(extContent.length != NUMBER_OF_OBJECTS) {
				throw new RuntimeException("Length of extContent does not match "
						+ extContent.length);
			}
			// elements no null and same length as sequence length?
			for(String str : usedKeys) {
				if(extContent[0].contains(str)) {
					// The external list for a key must have one entry per node of the test
					// alignment's left sequence.
					if(extContent[0].getContent(str) == null
							|| extContent[0].
							   getContent(str).
							   size() != testAlignment.
							   			 getLeft().
							   			 getNodes().
							   			 size()) {
						throw new RuntimeException("extContent for keyword "
								+ str + " is null or does not match sequence "
								+ "length");
					}
				}
			}
		}
		
		//check programNames = null or length other than alignment number
		if(programNames != null && programNames.length != 0
				&& programNames.length != alignments[0].length) {
				// A null or empty name array is accepted. Otherwise it needs exactly one name per
				// matrix column.
				throw new RuntimeException("There are too few names for the"
						+ " different" + "alignments/programs given.");
		}
	}
	
	/**
	 * Builds the javascript for the matrix index page, fills the
	 * matrix
	 * @param alignments alignment matrix
	 * @param datasetName name of dataset
	 * @param programNames names of the programs
	 * @param usedKeys keywords for the checkboxes
	 * @return String for dissimilarity matrix
	 */
	private static String buildAndFillMatrix(final AlignmentPath[][] alignments,
									         final String datasetName,
									         String[] programNames,
									         final ArrayList<String> usedKeys) {
		
		StringBuilder text = new StringBuilder();

		// get distributed colors
		Map<Double, Integer[]> distColor = Utils.rgbColorsForAlignments(alignments);

		// get header
		for(String str : Utils.readFileFromPath(MATRIX_HEADER_PATH)) {
			text.append(str);
			text.append("\n");
		}
		String header = text.toString();
		text.setLength(0);
		
		text.append("\n<body id=\"form\">");
		text.append("\n<h1>Dissimilarity matrix for data set \"");
		text.append(datasetName);
		text.append("\"</h1>");
			
		text.append("<div class=\"wrapper\">");
		
		// prog names
		if(programNames == null)
			programNames = new String[0];
		
		text.append("\n<div id=\"progNames\">");
		text.append("\n  <ul>");
		
		for(int i = 0; i < programNames.length; i++) {
			text.append("\n    <li>");
			text.append(Utils.formatNumber(i + 1, 3));
			text.append(" = ");
			text.append(programNames[i]);
			text.append("</li>");
		}
		
		text.append("\n  </ul>\n</div>");
		
		// alignment matrix
		// create new table
		text.append("\n<div id=\"dismatrix\">");
		text.append("\n<table>");
		
		// first row with indizes
		text.append("\n  <tr>");
		text.append("\n    <td>L\\R</td>");
		for(int i = 1; i < NUMBER_OF_OBJECTS + 1; i++) {
			text.append("\n    <td>");
			text.append(Utils.formatNumber(i, 3));
			text.append("</td>");
		}
		text.append("\n </tr>");
		
		// create rows
		// for number format
		DecimalFormatSymbols otherSymbols = 
				new DecimalFormatSymbols(Locale.getDefault());
		otherSymbols.setDecimalSeparator('.');
		otherSymbols.setGroupingSeparator(',');
		DecimalFormat df = new DecimalFormat("#,###,###,##0.00", otherSymbols);
		
		for(int i = 1; i < NUMBER_OF_OBJECTS + 1; i++) {
			// row start
			text.append("\n  <tr>");
			
			// row index
			text.append("\n    <td>");
			text.append(Utils.formatNumber(i, 3));
			text.append("</td>");
			
			// alignment scores
			for(int j = 1; j < NUMBER_OF_OBJECTS + 1; j++) {
				// The cell is hidden rather than omitted, so every row keeps the same column
				// count.
				if(upperTriangle && i > j) {
					text.append("<td style=\"visibility: hidden\"></td>");
				} else if(alignments[i - 1][j - 1] == null) {
					// A missing alignment shows "<>" with no link and no colour.
					text.append("<td><></td>");
				} else {
					// The matrix scores are rounded to two decimals, and the parsed value is the
					// key into distColor.
					String scoreString = df.format(alignments[i - 1][j - 1].getScore());
					double score = Utils.parse(scoreString);
					
					text.append("\n    <td style=\"background-color:rgb(");
					text.append(distColor.get(score)[0]);
					text.append(",");
					text.append(distColor.get(score)[1]);
					text.append(",");
					text.append(distColor.get(score)[2]);
					text.append(")\"");
					text.append(" name=\"link\">");
					// The link target is built with the same formatNumber calls as the file name
					// in saveHTMLOutput, so links resolve. For example, cell (0, 11) links to
					// formatNumber(1,3) + "_" + formatNumber(12,3) + ".html".
					text.append("<a href=\"Alignments/");
					text.append(Utils.formatNumber(i, 3));
					text.append("_");
					text.append(Utils.formatNumber(j, 3));
					text.append(".html\"");
					text.append(" target=\"Alignment\">");
					text.append(scoreString);
					text.append("</a>");
					text.append("</td>");
				}
			}
			
			text.append("\n  </tr>");
		}
		
		text.append("\n</table>\n</div>");
		
		// find test alignment and length
		AlignmentPath testAlignment = alignments[0][0];
		outer:
		for(int i = 0; i < NUMBER_OF_OBJECTS; i++)
			// if upper triangle start at i else at 0
			for(int j = upperTriangle ? i : 0; 
				j < NUMBER_OF_OBJECTS; j++)
				if(alignments[i][j] != null) {
					testAlignment = alignments[i][j];
					break outer;
				}
		// get weights
		AlignmentSpecification spec = testAlignment.getSpecificaton();
		double[] weights = spec.getWeighting();
		// alignment keywords
		ArrayList<String> alignKeywords = new ArrayList<String>();
		alignKeywords.addAll(Arrays.
				asList(spec.getKeywords()));
		
		// div for comparator checkbox
		text.append("\n<div id=\"checks\">");
		text.append("\n  <ul>");
		// The checkboxes follow usedKeys order, and check() pairs checkbox j - 2 with header cell
		// j. This order must match the header order in visualizeInHTML, with the offset 2 for the
		// Step and Total columns.
		for(String key : usedKeys) {
			text.append("\n    <li><input type=\"checkbox\" name=\"check\"");
			text.append("checked=\"true\" onchange=\"check();\">");
			text.append(key);
			if(alignKeywords.contains(key)) {
				text.append(" (");
				// The weight is looked up by the keyword's index in the specification, which can
				// differ from its position in usedKeys.
				text.append(df.format(weights[spec.getKeywordIndex(key)]));
				text.append(")");
			}
			text.append("</li>");
		}
		
		text.append("\n  </ul>\n</div>");
		
		text.append("\n</div>\n</body>\n</html>");
		// The result is the header file content first, then the script, then the body.
		return header + addJavascript(text.toString());
	}
	
	/**
	 * Adds the javscript code to the html code
	 * @param htmlCode
	 * @return javascript followed by the html code
	 */
	private static String addJavascript(String htmlCode) {
		String js = "<script type=\"text/javascript\">\n"
				+"window.onload = function() {\n"
				+"   checks = document.getElementsByName(\"check\");\n"
				+"   var links = document.getElementsByName(\"link\");\n"
				+"   for (var i = 0; i < links.length; i++) {\n"
				+"       links[i].onclick = function() {\n"
				+"           window.setTimeout(check, 80);\n"
				+"       };\n"
				+"   }\n"
				+"};\n"
				+"function check() {\n"
				+"   var colCount = 2;\n"
				+"   var tbl = parent.Alignment.document.getElementById(\"tblMain\");\n"
				+"   //j omitts Step and total\n"
				+"   for (var j = 2; j < tbl.rows[0].cells.length - 1; j++) {\n"
				+"       if (checks[j - 2].checked == true && tbl.rows[0].cells[j].style.display != '') {\n"
				+"           tbl.rows[0].cells[j].style.display=\"\";\n"
				+"           for (var n = 0; n < tbl.rows[0].cells[j].colSpan; n++) {\n"
				+"               for (var i = 1; i < tbl.rows.length; i++) {\n"
				+"                   tbl.rows[i].cells[colCount + n].style.display=\"\";\n"
				+"               }\n"
				+"           }\n"
				+"       } else if (checks[j - 2].checked == false && tbl.rows[0].cells[j].style.display != 'none') {\n"
				+"           tbl.rows[0].cells[j].style.display=\"none\";\n"
				+"           for (var n = 0; n < tbl.rows[0].cells[j].colSpan; n++) {\n"
				+"               for (var i = 1; i < tbl.rows.length; i++) {\n"
				+"                   tbl.rows[i].cells[colCount + n].style.display=\"none\";\n"
				+"               }\n"
				+"           }\n"
				+"       }\n\n"
				+"       colCount = colCount + tbl.rows[0].cells[j].colSpan;\n"
				+"   }\n"
				+"}\n"
				+"</script>";
		
		return js + htmlCode;
	}
	
	/**
	 * Prepares the output and copies index.html and format.css, saves
	 * the form in form.html
	 */
	private static void prepareOutput(final String savePath, 
									  final String datasetName,
									  final String form) {
		String path = savePath + File.separator + datasetName
					  + File.separator;

		// creating directory
		File dir = new File(path + "Alignments");
		
		// mkdirs also creates the dataset directory, so this must run before index.html and
		// format.css are copied into it.
		if(!dir.exists() || !dir.isDirectory() || !dir.canWrite()) {
			dir.mkdirs();
		} 	
			
		// copy index.html and format.css
		try {
			// REPLACE_EXISTING lets a rerun overwrite files from an earlier run.
			Files.copy(new File(INDEX_HTML_PATH).toPath(), 
					   new File(path + "index.html").toPath(), 
					   StandardCopyOption.REPLACE_EXISTING);
			Files.copy(new File(FORMAT_CSS_PATH).toPath(), 
					   new File(path + "format.css").toPath(),
					   StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException ex) {
			throw new RuntimeException("Copying index.html and format.css failed."
					+ " IOexception: " + ex.getMessage());
		}
			
		// writes form to file form.html
		Utils.writeFile(path + "form.html", form);

	}
	
	/**
	 * Saves html String in the directory
	 * @param savePath base output path
	 * @param datasetName name of dataset
	 * @param htmlCode html code to write
	 * @param i index of the left sequence
	 * @param j index of the right sequence
	 */
	private static void saveHTMLOutput(final String savePath,
									   final String datasetName,
									   final String htmlCode,
									   int i, int j) {
		
		final String path = savePath + File.separator + datasetName
				  + File.separator;
		
		// A null htmlCode writes no file.
		if(htmlCode != null) {
			// write html code to file
			String file = path + "Alignments" + File.separator
					  	  + Utils.formatNumber(i +1, 3)
					  	  + "_" + Utils.formatNumber(j + 1, 3)
					  	  + ".html";
			Utils.writeFile(file, htmlCode);
		}	
	}
}
