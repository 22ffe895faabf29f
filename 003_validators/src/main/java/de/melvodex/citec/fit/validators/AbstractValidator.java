/*
 * Derives both isValid and validate from the single checkValidity hook, so a subclass only returns
 * null for valid input or the failure exception.
 */
package de.melvodex.citec.fit.validators;

public abstract class AbstractValidator<X, E extends ValidationException> implements Validator<X, E> {
    @Override
    public boolean isValid(X instance) {
        // A returned exception is discarded here, not thrown.
        return checkValidity(instance) == null;
    }

    @Override
    public void validate(X instance) throws E {
        E result = checkValidity(instance);
        if (result != null) {
            throw result;
        }
    }
}
