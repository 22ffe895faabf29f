/*
 * Writes a graph as a Graphviz DOT digraph in which every node is filled with a colour chosen by
 * its value for one metadata key, preceded by a legend table showing the colour of each value of
 * that key. Node labels list the index and all metadata pairs; edge labels list edge metadata, and
 * undirected edges lose their arrowheads. Colours come from colorMap as HSB and are turned into
 * RGB hex through java.awt.Color, so colorMap must be non-null when printing.
 */
package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import de.melvodex.citec.fit.objectgraphs.Edge;
import de.melvodex.citec.fit.objectgraphs.Graph;
import de.melvodex.citec.fit.objectgraphs.Node;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MetaInformationAccessor;
import de.melvodex.citec.fit.objectgraphs.api.accessors.MixedMultiGraphAccessor;
import de.melvodex.citec.fit.objectgraphs.api.util.EncodingToolBox;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class PrettyPrintModule extends DOTPrintModule
{
	/**
	 * Metadata key whose value picks each node's fill colour and whose distinct node values become
	 * the legend entries.
	 */
	private String keyWord;
	/**
	 * Supplies the HSBColor for a key and value; asked once per node and once per legend entry.
	 */
	private ColorMap colorMap;

	public PrettyPrintModule(String keyWord, ColorMap colorMap)
	{
		this.keyWord = keyWord;
		this.colorMap = colorMap;
	}

	public String getKeyWord()
	{
		return keyWord;
	}

	public ColorMap getColorMap()
	{
		return colorMap;
	}

	public void setColorMap(ColorMap colorMap)
	{
		this.colorMap = colorMap;
	}

	public void setKeyWord(String keyWord)
	{
		this.keyWord = keyWord;
	}

	@Override
	protected void printImpl(Graph g, BufferedWriter out) throws IOException
	{
		MixedMultiGraphAccessor acc = new MixedMultiGraphAccessor(g);
		Object metaInfoVal;
		HSBColor color;
                Color rgbColor;
                String hexString;
                

		out.write("digraph G {");
		out.write("\n");

		printLegend(g, out);

		for (Node node : g.getNodes())
		{
			out.write(Integer.toString(node.getIndex()));
			out.write(" [label=\"");
			out.write(Integer.toString(node.getIndex()));
			for (Map.Entry<String, Object> metaInfoEntry : node.getMetaInformation().entrySet())
			{
				// Written as backslash plus n, which DOT reads as a line break inside the quoted
				// label.
				out.write("\\n");
				out.write(metaInfoEntry.getKey());
				out.write(":");
				out.write(EncodingToolBox.smartObjectToString(metaInfoEntry.getValue()));
			}
			metaInfoVal = acc.getMetaInformation(node, keyWord);
			color = colorMap.getColor(keyWord, metaInfoVal);
			// The HSB components are narrowed to float for Color.getHSBColor, which always yields
			// a fully opaque colour.
			rgbColor = Color.getHSBColor((float) color.getHue(),(float) color.getSaturation(),(float) color.getBrightness());
			
                        // getRGB puts alpha in the top byte, and opaque alpha gives eight hex
                        // digits, so the last six are RRGGBB: pure red is ffff0000, written as
                        // #ff0000.
                        hexString = Integer.toHexString(rgbColor.getRGB());
			
			out.write("\",fillcolor=\"#");
			out.write(hexString.substring(hexString.length() - 6));
			out.write("\",style=\"filled\", penwidth=\"5\"];");
			out.write("\n");
		}
		for (Edge edge : acc.getAllEdges())
		{
			out.write(Integer.toString(edge.getStart().getIndex()));
			// a digraph takes no "--", so an undirected edge is an arc without arrowheads
			out.write("->");
			out.write(Integer.toString(edge.getTarget().getIndex()));
			out.write(edge.isDirected() ? " [label=\"" : " [dir=\"none\",label=\"");
			for (Map.Entry<String, Object> metaInfoEntry : edge.getMetaInformation().entrySet())
			{
				out.write("\\n");
				out.write(metaInfoEntry.getKey());
				out.write(":");
				out.write(EncodingToolBox.smartObjectToString(metaInfoEntry.getValue()));
			}
			out.write("\"];");
			out.write("\n");
		}
		out.write("}");
		out.flush();
	}

	private void printLegend(Graph graph, BufferedWriter out) throws IOException
	{
		HSBColor color;
		Color rgbColor;
                String hexString;
                int i = 1;
		// Gathers the values of keyWord from node metadata; each becomes one coloured legend cell.
		Collection<String> metaInfoValues = MetaInformationAccessor.getAllNodeMetaInformationValues(new Graph[]
		{
			graph
		}, keyWord);

		// The graph label holds the legend, placed at the bottom; the three empty rows below add
		// space above the legend title.
		out.write("labelloc=b;");
		out.write("labeljust=left;");
		out.write("graph [label=<");
		out.write("<TABLE BORDER=\"0\" CELLBORDER=\"0\" CELLSPACING=\"15\" CELLPADDING=\"15\">");
		out.write("<TR><TD></TD></TR>");
		out.write("<TR><TD></TD></TR>");
		out.write("<TR><TD></TD></TR>");
		out.write("<TR> <TD BGCOLOR=\"lightgray\"> <FONT POINT-SIZE=\"45\">  Legend: " + keyWord + "  </FONT> </TD> </TR>");
		out.write("<TR>");
		for (String val : metaInfoValues)
		{
			color = colorMap.getColor(keyWord, val);
			
			rgbColor = Color.getHSBColor((float) color.getHue(),(float) color.getSaturation(),(float) color.getBrightness());
			
                        hexString = Integer.toHexString(rgbColor.getRGB());
			

			out.write("<TD BGCOLOR=\"#" + hexString.substring(hexString.length() - 6) + "\">"
					+ "<FONT POINT-SIZE=\"40\">   " + val + "   </FONT> </TD>");
			// i is the number of the cell just written, so rows close after cells 20, 40 and so
			// on; 45 values give rows of 20, 20 and 5.
			if (i++ % 20 == 0) // every 20th value a new table row
			{
				out.write("</TR>");
				out.write("<TR>");
			}
		}

		// a row needs a cell, so an empty last row (no values, or a multiple of 20) gets an empty one
		if ((i - 1) % 20 == 0)
		{
			// With 40 values i ends at 41, so (i - 1) % 20 is 0 and the row opened after cell 40
			// gets this filler.
			out.write("<TD></TD>");
		}
		out.write("</TR>");
                out.write("</TABLE>>]");
	}
}
