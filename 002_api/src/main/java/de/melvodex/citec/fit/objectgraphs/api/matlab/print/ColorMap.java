package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MetaInformationAccessor;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Assigns an HSB color to each distinct node meta information value per keyword. Values are stored
 * by their string form. The text toString() produces is the format parseColorMap reads back.
 */
public class ColorMap {

    /**
     * Saturation 0 with brightness 1 is white in HSB. It is returned for null values, unknown
     * keywords and unknown values.
     */
    public final static HSBColor DEFAULTCOLOR = new HSBColor(0, 0, 1);

    /**
     * The maximum number of different colors that will be created if no
     * own color map file was given.
     */
    private final static int MAXNUMBEROFCOLORS = 108; // 36, 72, 108 get different saturation degrees

    // saves a reference to the input graphs
    private final Graph[] graphs;

    // this map contains the actual color assignments
    private HashMap<String, HashMap<String, HSBColor>> actualColorMap = new HashMap<String, HashMap<String, HSBColor>>();

    // this is an internal constructor used for creating data structures parsed from files
    private ColorMap(Graph[] graphs, HashMap<String, HashMap<String, HSBColor>> actualColorMap) {
        this.graphs = graphs;
        this.actualColorMap = actualColorMap;
    }

    /**
     * Create a new ColorMap object using the given graphs.
     * @param graphs
     */
    public ColorMap(Graph[] graphs, String[] keyWords) {
        this.graphs = graphs;
        this.actualColorMap = this.initializeColorMap(keyWords);
    }

    public Graph[] getGraphs() {
        return this.graphs;
    }

    private HashMap<String, HashMap<String, HSBColor>> initializeColorMap(String[] keyWords) {
        HashMap<String, HashMap<String, HSBColor>> colorMap =
                new HashMap<String, HashMap<String, HSBColor>>(keyWords.length);
        // Every keyword is examined first. Only the last failure is thrown, and then no map is
        // returned and the constructor fails.
        RuntimeException storedException = null; // throw the UberException at the end of the method, but try to parse all entrys first

        for (int i = 0; i < keyWords.length; i++) {
            Collection<String> metaInfoValues =
                    MetaInformationAccessor.getAllNodeMetaInformationValues(this.graphs, keyWords[i]);

            if (metaInfoValues.isEmpty()) {
                storedException =
                        new RuntimeException("There were no values for the keyword " + keyWords[i] + " in the given context.");
                continue; // Check further entries and throw the exception at the end
            }

            // Capped at 108, the size of the largest palette createColorList builds.
            if (metaInfoValues.size() > MAXNUMBEROFCOLORS) {
                storedException = new RuntimeException("There were too many values (>"
                        + MAXNUMBEROFCOLORS + ") for keyword " + keyWords[i] + " in the given context.");
                continue; // Check further entries and throw the exception at the end
            }


            HashMap<String, HSBColor> colorHash =
                    new HashMap<String, HSBColor>();
            colorMap.put(keyWords[i], colorHash);
            // Colors are handed out in the iteration order of the value collection, so the
            // assignment follows that order.
            HSBColor[] colorList = createColorList(metaInfoValues.size());
            int j = 0;
            for (String metaInfoValue : metaInfoValues) {
                colorHash.put(metaInfoValue, colorList[j]);
                ++j;
            } // metaInfoValue-loop

        } // keywords-loop

        if (storedException != null) {
            throw storedException;
        }

        return colorMap;
    }

    public String[] getKeyWords() {
        Set<String> keyWordSet = this.actualColorMap.keySet();
        return keyWordSet.toArray(new String[keyWordSet.size()]);
    }

    /**
     * This procedure creates a list of saturated color values on the color dimension.
     * Note that the returned color list is usually larger than the argument number
     * of elements in order to keep the color distances nearly uniform.
     * 
     * The returned array of colors may contain null value elements.
     */
    private HSBColor[] createColorList(int numMetaInformationValues) {
        /* 37th color would produce: 0.031 0.0	  0.9
         * which is almost identical to the first value since the
         * (float)1/(numTotalColors) more or less produce rounding errors.
         */
        final double BRIGHTNESS = 0.7;
        
        // Pick color map to start from
        HSBColor[] colorList = new HSBColor[numMetaInformationValues]; // values without large spaces
        double[] saturation;
        HSBColor[] completeColorList;
        // Each tier holds 36 hues per saturation level: one level for fewer than 36 values, two
        // for fewer than 72, three up to 108. The hue step is therefore 1/36 in every tier.
        if (numMetaInformationValues < 36) {
            saturation = new double[]{0.6};
            completeColorList = new HSBColor[36];
        } else if (numMetaInformationValues < 72) {
            saturation = new double[]{0.4, 0.8};
            completeColorList = new HSBColor[72];
        } else if (numMetaInformationValues <= MAXNUMBEROFCOLORS) {
            saturation = new double[]{0.3, 0.6, 0.9};
            completeColorList = new HSBColor[MAXNUMBEROFCOLORS];
        } else {
            return null;
        }

        // Fill with colors
        int colorIndex = 0;
        for (int i = 0; i < saturation.length; i++) {
            for (float hue = 0; hue < 1f; hue += (float) 1 / (completeColorList.length / saturation.length)) {
                completeColorList[colorIndex] = new HSBColor(hue, saturation[i], BRIGHTNESS);
                ++colorIndex;
            }
        }

        // Only pick what you have/need
        for (int i = 0; i < numMetaInformationValues; i++) {
            // This spreads the picks evenly over the full palette. For 10 values out of 36, offset
            // = round(i * 3.6) gives 0, 4, 7, 11, ..., 32.
            int offset = Math.round(i * ((float) completeColorList.length / numMetaInformationValues));
            colorList[i] = completeColorList[offset];
        }
        
        return colorList;
    }

    public HSBColor getColor(String keyWord, Object value) {

        // Lookup uses the text form that the values were stored under, so arrays are found too.
        if(value == null) {
            return DEFAULTCOLOR;
        }

        // first check, if the keyword is known
        HashMap<String, HSBColor> colorHash = this.actualColorMap.get(keyWord);
        if(colorHash == null) {
            return DEFAULTCOLOR;
        }

        // now check, if the value is known
        HSBColor color = colorHash.get(EncodingToolBox.smartObjectToString(value));
        if(color == null) {
            return DEFAULTCOLOR;
        }

        return color;
    }

    public Set<String> getStoredValuesForKeyWord(String keyWord) {
        HashMap<String, HSBColor> colorHash = this.actualColorMap.get(keyWord);
        if(colorHash == null) {
            return null;
        }
        // Returns the map's key set view rather than a copy; an unknown keyword gives null.
        return colorHash.keySet();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        boolean first =true;

        for(Map.Entry<String, HashMap<String, HSBColor>> colorHash : this.actualColorMap.entrySet()) {
            if(first) {
                first = false;
            }
            else {
                builder.append("\n\n");
            }

            builder.append(colorHash.getKey());
            builder.append(":");

            for(Map.Entry<String, HSBColor> colorEntry: colorHash.getValue().entrySet()) {
                builder.append("\n");
                builder.append(colorEntry.getKey());
                builder.append(":");
                builder.append(colorEntry.getValue().toString());
            }
        }

        return builder.toString();
    }

    public void writeColorData(String filepath) throws IOException {
        // The .fitcolor extension is always appended to the given path.
        // The delegate closes the writer; the try closes it too when writing fails.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filepath + ".fitcolor"))) {
            this.writeColorData(writer);
        }
    }

    public void writeColorData(Writer writer) throws IOException {
        BufferedWriter out;
        if(writer instanceof BufferedWriter)
        {
            out = (BufferedWriter) writer;
        }
        else {
            out = new BufferedWriter(writer);
        }
        out.write(this.toString());
        // Closes the writer, including one supplied by the caller.
        out.close();
    }

    public static ColorMap parseColorMap(String fileName) throws IOException {
        File colorMapFile = new File(fileName);
        try (BufferedReader reader = new BufferedReader(new FileReader(colorMapFile))) {
            return ColorMap.parseColorMap(reader);
        }
    }

    /**
     * A keyword line ends in its only colon. An entry line splits at its first colon into value
     * and color text, so a stored value must not itself contain a colon.
     */
    private static final Pattern KEYPATTERN = Pattern.compile("^\\s*([^:]+)\\:\\s*$");
    private static final Pattern ENTRYPATTERN = Pattern.compile("^\\s*([^:]+)\\:(.+?)\\s*$");

    public static ColorMap parseColorMap(Reader reader) throws IOException {
        BufferedReader input;
        if(reader instanceof BufferedReader) {
            input = (BufferedReader) reader;
        }
        else {
            input = new BufferedReader(reader);
        }

        HashMap<String, HashMap<String, HSBColor>> actualColorMap = new HashMap<String, HashMap<String, HSBColor>>();
        HashMap<String, HSBColor> currentColorHash = null;
        String currentKeyWord = null;

        String currentLine = null;

        while ((currentLine = input.readLine()) != null) {
            Matcher keyMatcher = KEYPATTERN.matcher(currentLine);
            if (keyMatcher.matches()) {

                // A keyword block with no parsed entries is dropped.
                if(currentKeyWord != null) {
                    // store current keyword data before proceeding to the next
                    if (currentKeyWord != null && !currentColorHash.isEmpty()) {
                        actualColorMap.put(currentKeyWord, currentColorHash);
                    }
                }

                // finally store the new keyword
                currentKeyWord = keyMatcher.group(1);
                currentColorHash = new HashMap<String, HSBColor>();

                continue;
            }

            Matcher entryMatcher = ENTRYPATTERN.matcher(currentLine);
            if (entryMatcher.matches()) {

                String key = entryMatcher.group(1);
                HSBColor color = HSBColor.parseColor(entryMatcher.group(2));

                // Entries whose color text does not parse are skipped.
                if(color != null) {
                    currentColorHash.put(key, color);
                }

                continue;
            }
        }

        // store the last entries
        if (currentKeyWord != null && !currentColorHash.isEmpty()) {
            actualColorMap.put(currentKeyWord, currentColorHash);
        }

        // A parsed map carries no graphs, so getGraphs() returns null for it.
        return new ColorMap(null, actualColorMap);

    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + (this.actualColorMap != null ? this.actualColorMap.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ColorMap other = (ColorMap) obj;
        // Equality and hashCode use only the color assignments, so a parsed map can equal one
        // built from graphs.
        if (this.actualColorMap != other.actualColorMap && (this.actualColorMap == null || !this.actualColorMap.equals(other.actualColorMap))) {
            return false;
        }
        return true;
    }
}
