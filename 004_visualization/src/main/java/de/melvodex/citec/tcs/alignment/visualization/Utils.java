package de.melvodex.citec.tcs.alignment.visualization;

import de.melvodex.citec.tcs.alignment.AlignmentPath;
import de.melvodex.citec.tcs.alignment.Operation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Number formats, file access and the colours of the visualization.
 */
public class Utils {

	/**
	 * RGB of the lowest value of a set (green) and of its highest (red).
	 */
	private static final int[] LOW_COLOR = {99, 190, 123};
	private static final int[] HIGH_COLOR = {248, 105, 107};

	/**
	 * @return the number zero-padded to the given count of digits, e.g. "007"
	 */
	public static String formatNumber(int number, int digits) {
		return String.format(Locale.ROOT, "%0" + digits + "d", number);
	}

	/**
	 * @return the lines of the file
	 */
	public static List<String> readFileFromPath(String path) {
		try {
			return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch(IOException ex) {
			throw new RuntimeException("Could not read file " + path + ": " + ex);
		}
	}

	public static void writeFile(String path, String text) {
		try {
			Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
		} catch(IOException ex) {
			throw new RuntimeException("Could not write file " + path + ": " + ex);
		}
	}

	/**
	 * @return a colour for the score of every non-null alignment, keyed by the score rounded to
	 * two decimals
	 */
	public static Map<Double, Integer[]> rgbColorsForAlignments(AlignmentPath[][] alignments) {
		List<Double> scores = new ArrayList<Double>();
		DecimalFormat twoDecimals = format("00");
		for(AlignmentPath[] row : alignments)
			for(AlignmentPath alignment : row)
				if(alignment != null)
					scores.add(round(alignment.getScore(), twoDecimals));
		return spread(scores);
	}

	/**
	 * @return a colour for the weighted local cost of every operation, keyed by the cost
	 * rounded to four decimals
	 */
	public static Map<Double, Integer[]> rgbColorsForOperations(List<Operation> operations) {
		List<Double> costs = new ArrayList<Double>();
		DecimalFormat fourDecimals = format("0000");
		for(Operation op : operations)
			costs.add(round(op.getWeightedLocalCost(), fourDecimals));
		return spread(costs);
	}

	/**
	 * @return for each compared keyword, a colour for its local distance in every operation of
	 * every non-null alignment, keyed by the distance rounded to four decimals
	 */
	public static Map<String, Map<Double, Integer[]>> rgbColorsForKeys(AlignmentPath[][] alignments) {
		Map<String, List<Double>> distances = new HashMap<String, List<Double>>();
		DecimalFormat fourDecimals = format("0000");
		for(AlignmentPath[] row : alignments)
			for(AlignmentPath alignment : row) {
				if(alignment == null)
					continue;
				String[] keywords = alignment.getSpecificaton().getKeywords();
				for(Operation op : alignment.getOperations())
					for(int k = 0; k < keywords.length; k++) {
						if(!distances.containsKey(keywords[k]))
							distances.put(keywords[k], new ArrayList<Double>());
						distances.get(keywords[k]).add(round(op.getComparatorDistances()[k], fourDecimals));
					}
			}
		Map<String, Map<Double, Integer[]>> colors = new HashMap<String, Map<Double, Integer[]>>();
		for(Map.Entry<String, List<Double>> entry : distances.entrySet())
			colors.put(entry.getKey(), spread(entry.getValue()));
		return colors;
	}

	/**
	 * The number format that Visualization shows, with the given decimals.
	 */
	private static DecimalFormat format(String decimals) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');
		return new DecimalFormat("#,###,###,##0." + decimals, symbols);
	}

	/**
	 * Rounds as Visualization does before it looks a colour up: the formatted text, parsed back.
	 */
	private static double round(double value, DecimalFormat format) {
		return parse(format.format(value));
	}

	/**
	 * @return the number that a text in the format Visualization shows stands for; the grouping
	 * commas are dropped, as parseDouble takes none
	 */
	static double parse(String text) {
		return Double.parseDouble(text.replace(",", ""));
	}

	/**
	 * Spreads the values on one gradient from the colour of the lowest to that of the highest.
	 */
	private static Map<Double, Integer[]> spread(List<Double> values) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for(double value : values) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		Map<Double, Integer[]> colors = new HashMap<Double, Integer[]>();
		for(double value : values) {
			double share = max > min ? (value - min) / (max - min) : 0;
			Integer[] rgb = new Integer[3];
			for(int c = 0; c < 3; c++)
				rgb[c] = (int) Math.round(LOW_COLOR[c] + share * (HIGH_COLOR[c] - LOW_COLOR[c]));
			colors.put(value, rgb);
		}
		return colors;
	}
}
