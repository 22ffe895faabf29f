/*
 * Exposes one matrix cell: its row, its column and a settable proximity value.
 */
package de.melvodex.citec.fit.results;

public interface ProximityMatrixEntry {
    int getRowIndex();
    int getColumnIndex();
    double getProximity();
    void setProximity(double proximity);
}
