package de.melvodex.citec.fit.validators;

/**
 * Describes why an instance is not valid. It is unchecked, so callers that throw it need no
 * throws clause.
 */
public class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
