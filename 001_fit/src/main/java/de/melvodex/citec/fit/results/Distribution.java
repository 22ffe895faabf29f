package de.melvodex.citec.fit.results;

import de.melvodex.citec.fit.objectgraphs.IndexedObject;

import java.util.List;

/**
 *
 * Interface for representing a distribution on generic elements. In long, this is a (crisp) partition of a base set
 * into disjoint subsets. Each element can be mapped onto one (and only one) target class. In contrast to a natural
 * partition, such a partition can be mapped onto a vector:
 *
 * <pre>{@code
 * D = (a_1, ..., a_n)
 * }</pre>
 *
 * with
 *
 * <pre>{@code
 * a_i = j \in {0, .., c}
 * }</pre>
 *
 * As automatism may create garbage in some cases, let <tt>a_i = -1</tt> for all garbage elements. However,
 * {@code c} stays meaningful.
 *
 * @param <X> The type of each element in the base set.
 * @param <S> The type of each distribution class (i.e. a subset).
 *
 */
public interface Distribution<X extends IndexedObject, S extends DistributionSet<X>>
{

    /**
     * Getter for the assignments.
     *
     * @return a list of ints representing the assignments to target classes of the base set in the very order of its
     * getBaseSet() getter method.
     */
    public List<Integer> getAssignments();

    /**
     *
     * @param assignments the assignments of the base set to the classes as a sequence of ints.
     */
    public void setAssignments( List<Integer> assignments );

    /**
     *
     * @return a list of elements which are distributed by this distribution
     */
    public List<X> getBaseSet();

    /**
     *
     * @return a list of subsets resulting in the distribution
     */
    public List<S> getDistributionSets();

    /**
     *
     * @param subsets the resulting subsets
     */
    public void setDistributionSets( List<S> subsets );

}
