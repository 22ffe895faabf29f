/*
 * Pairs a workflow operation with the range of data it covers, either the full data set's graphs
 * or samples. Both values are fixed at construction, and the class is Serializable.
 */
package de.melvodex.citec.fit.results;

import java.io.Serializable;

public class WorkflowProfile implements Serializable {
    public static enum Operation {
	FEATURE_EXTRACTION,
	PROXIMITY_CALCULATION,
	CLUSTERING,
    }
    
    public static enum Range {
	FULL, // full data set's graphs
	SAMPLES
    }
    
    private final Operation operation;
    private final Range range;

    public WorkflowProfile(Operation operation, Range range) {
	this.operation = operation;
	this.range = range;
    }

    public Operation getOperation() {
	return operation;
    }

    public Range getRange() {
	return range;
    }
}
