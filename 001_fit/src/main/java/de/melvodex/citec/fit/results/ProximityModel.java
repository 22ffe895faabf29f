/*
 * Stores a square matrix of GraphProximity entries over a solution space's graphs, as a
 * parametrized result. getContent and setContent delegate to the proximities accessors. Both the
 * row count and the column count come from the size of the linked space's graph list, not from the
 * array.
 */
package de.melvodex.citec.fit.results;

public class ProximityModel extends AbstractParametrizedResult implements ProximityMatrix<GraphProximity> {
    private SolutionSpace solutionSpace;
    private GraphProximity[][] proximities;

    /**
     * Leaves the solution space and the matrix null, so both counts return -1 until a solution
     * space is set.
     */
    public ProximityModel() {
    }

    public ProximityModel(Long databaseID) {
        super(databaseID);
    }

    public ProximityModel(SolutionSpace solutionSpace, GraphProximity[][] proximities, Long databaseID) {
        super(databaseID);
        this.solutionSpace = solutionSpace;
        this.proximities = proximities;
    }

    public SolutionSpace getSolutionSpace() {
        return solutionSpace;
    }

    public void setSolutionSpace(SolutionSpace solutionSpace) {
        this.solutionSpace = solutionSpace;
    }

    public GraphProximity[][] getProximities() {
        return proximities;
    }

    @Override
    public GraphProximity[][] getContent() {
        return getProximities();
    }

    public void setProximities(GraphProximity[][] proximities) {
        this.proximities = proximities;
    }

    @Override
    public void setContent(GraphProximity[][] content) {
        setProximities(content);
    }
    
    @Override
    public GraphProximity getEntry(int rowIdx, int columnIdx) {
        // Reads the array directly: an index outside it throws ArrayIndexOutOfBoundsException, and
        // a null matrix throws NullPointerException.
        return proximities[rowIdx][columnIdx];
    }

    /**
     * Returns the number of rows.
     *
     * @return number of rows
     */
    @Override
    public int getNumberOfRows() {
        // -1 signals that no solution space is linked; with three graphs both counts are 3,
        // whatever size the array has.
        if (solutionSpace == null) {
            return -1;
        }
        return solutionSpace.getGraphs().size();
    }

    /**
     * Returns the number of columns.
     *
     * @return number of columns
     */
    @Override
    public int getNumberOfColumns() {
        if (solutionSpace == null) {
            return -1;
        }
        return solutionSpace.getGraphs().size();
    }

}
