/*
 * Represents one cell of a trajectory proximity matrix, with row and column indices fixed at
 * construction and a proximity value that can change. The two-argument constructor leaves the
 * value NaN and the database ID null, so callers fill in the proximity later through setProximity.
 */
package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.AbstractIDObject;

public class TrajectoryProximity extends AbstractIDObject implements ProximityMatrixEntry {
    /**
     * Final, so an entry cannot move within the matrix; only its proximity can change.
     */
    private final int rowIdx;
    private final int columnIdx;
    private double proximity;

    /**
     * TrajectoryProximity between two trajectories.
     *
     * @param rowIdx The row index.
     * @param columnIdx The column index.
     */
    public TrajectoryProximity(int rowIdx, int columnIdx) {
        this(rowIdx, columnIdx, Double.NaN, null);
    }

    public TrajectoryProximity(int rowIdx, int columnIdx, double proximity, Long databaseId) {
        super(databaseId);
        this.rowIdx = rowIdx;
        this.columnIdx = columnIdx;
        this.proximity = proximity;
    }
    
    @Override
    public int getRowIndex() {
        return rowIdx;
    }

    @Override
    public int getColumnIndex() {
        return columnIdx;
    }
    
    @Override
    public double getProximity() {
        return proximity;
    }

    @Override
    public void setProximity(double proximity) {
        this.proximity = proximity;
    }
}
