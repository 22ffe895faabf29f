package de.melvodex.citec.tcs.alignment;

/**
 * One step of an alignment, with its local distance for each compared keyword.
 */
public class Operation {

	private final AlignmentSpecification specification;
	private final OperationType type;
	private final double[] comparatorDistances;

	/**
	 * @param specification the specification of the alignment this step belongs to
	 * @param type what the step does
	 * @param comparatorDistances one local distance for each compared keyword, in the
	 * specification's order
	 */
	public Operation(AlignmentSpecification specification, OperationType type,
			double... comparatorDistances) {
		this.specification = specification;
		this.type = type;
		this.comparatorDistances = comparatorDistances;
	}

	public OperationType getType() {
		return type;
	}

	public double[] getComparatorDistances() {
		return comparatorDistances;
	}

	/**
	 * @return the local distances summed up with the specification's weighting
	 */
	public double getWeightedLocalCost() {
		double[] weighting = specification.getWeighting();
		double cost = 0;
		for(int k = 0; k < comparatorDistances.length; k++)
			cost += weighting[k] * comparatorDistances[k];
		return cost;
	}
}
