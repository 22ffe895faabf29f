package de.melvodex.citec.fit.results;

/**
 * The features extracted from a graph, which the graph holds as a transient field.
 */
public class Features
{

}
