/*
 * Stores a square matrix of TrajectoryProximity entries over a solution space's trajectories, as a
 * parametrized result that carries an optional ParameterSet. The shorter constructors chain down
 * to the four-argument one and pass null for any missing solution space, matrix, parameter set or
 * database ID. Both the row count and the column count come from the size of the linked space's
 * trajectory list, not from the array.
 */
package de.melvodex.citec.fit.results;

public class TrajectoryProximityModel extends AbstractParametrizedResult implements ProximityMatrix<TrajectoryProximity> {
    private SolutionSpace solutionSpace;
    private TrajectoryProximity[][] proximities;

    public TrajectoryProximityModel() {
        // With everything null, both counts report -1, and getEntry throws NullPointerException
        // until a matrix is set.
        this(null, null);
    }

    public TrajectoryProximityModel(SolutionSpace solutionSpace, TrajectoryProximity[][] proximities) {
        this(solutionSpace, proximities, null);
    }

    public TrajectoryProximityModel(SolutionSpace solutionSpace, TrajectoryProximity[][] proximities, Long databaseID) {
        this(solutionSpace, proximities, null, databaseID);
    }

    public TrajectoryProximityModel(SolutionSpace solutionSpace, TrajectoryProximity[][] proximities, ParameterSet parameterSet, Long databaseID) {
        super(parameterSet, databaseID);
        this.solutionSpace = solutionSpace;
        this.proximities = proximities;
    }

    public SolutionSpace getSolutionSpace() {
        return solutionSpace;
    }

    public void setSolutionSpace(SolutionSpace solutionSpace) {
        this.solutionSpace = solutionSpace;
    }

    /**
     * Returns the number of rows.
     *
     * @return number of rows
     */
    @Override
    public int getNumberOfRows() {
        // -1 means no solution space is linked; with five trajectories both counts are 5.
        if(solutionSpace == null) {
            return -1;
        }
        return solutionSpace.getTrajectories().size();
    }

    /**
     * Returns the number of columns.
     *
     * @return number of columns
     */
    @Override
    public int getNumberOfColumns() {
        if(solutionSpace == null) {
            return -1;
        }
        return solutionSpace.getTrajectories().size();
    }

    @Override
    public TrajectoryProximity[][] getContent() {
        return proximities;
    }

    @Override
    public void setContent(TrajectoryProximity[][] content) {
        proximities = content;
    }

    @Override
    public TrajectoryProximity getEntry(int rowIdx, int columnIdx) {
        // Reads the array directly: an index outside it throws ArrayIndexOutOfBoundsException.
        return proximities[rowIdx][columnIdx];
    }
    
    
}
