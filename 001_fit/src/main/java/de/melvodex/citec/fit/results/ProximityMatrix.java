package de.melvodex.citec.fit.results;

/**
 *
 * @param <E> The type of one entry in the matrix.
 */
public interface ProximityMatrix<E extends ProximityMatrixEntry> {
    int getNumberOfRows();
    int getNumberOfColumns();
    E[][] getContent();
    void setContent(E[][] content);
    /**
     * Implementations here index straight into the content array, so a bad index throws instead of
     * returning null.
     */
    E getEntry(int rowIdx, int columnIdx);
}
