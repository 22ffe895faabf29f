package de.melvodex.citec.fit.validators;

/**
 * Implementations should keep the three methods consistent: isValid is true exactly when
 * checkValidity returns null, and validate then returns normally. Otherwise validate throws an
 * exception of type E that explains why the instance is invalid.
 */
public interface Validator<X, E extends ValidationException> {
    /**
     * Tests whether the given object as a valid instance of this type.
     * This does not change the object or the validator.
     *
     * @param instance the object that might be a valid instance
     * @return true, if and only if it is a valid instance
     */
    boolean isValid(X instance);

    /**
     * Tests whether the given object as a valid instance of this type.
     * If it is not a valid instance, it throws a {@link ValidationException},
     * otherwise it does nothing.
     *
     * This does not change the object or the validator.
     *
     * @param instance the object that might be a valid instance
     * @throws ValidationException that describes why the object is not a valid instance
     */
    void validate(X instance) throws E;

    /**
     * Tests whether the given instance is valid.
     *
     * @param instance the object that might be a valid instance
     * @return null, if the instance is valid, otherwise an exception describing why it is invalid
     */
    E checkValidity(X instance);
}
