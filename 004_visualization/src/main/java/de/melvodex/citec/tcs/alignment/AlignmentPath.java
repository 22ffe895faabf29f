package de.melvodex.citec.tcs.alignment;

import de.melvodex.citec.tcs.alignment.sequence.Sequence;

import java.util.ArrayList;

/**
 * The steps that turn a left sequence into a right one.
 */
public class AlignmentPath {

	private final AlignmentSpecification specification;
	private final Sequence left;
	private final Sequence right;
	private final ArrayList<Operation> operations;

	/**
	 * @param operations the steps, first to last
	 */
	public AlignmentPath(AlignmentSpecification specification, Sequence left, Sequence right,
			ArrayList<Operation> operations) {
		this.specification = specification;
		this.left = left;
		this.right = right;
		this.operations = operations;
	}

	public Sequence getLeft() {
		return left;
	}

	public Sequence getRight() {
		return right;
	}

	public AlignmentSpecification getSpecificaton() {
		return specification;
	}

	public ArrayList<Operation> getOperations() {
		return operations;
	}

	/**
	 * @return the sum of the operations' weighted local costs
	 */
	public double getScore() {
		double score = 0;
		for(Operation op : operations)
			score += op.getWeightedLocalCost();
		return score;
	}
}
