package de.melvodex.citec.fit.objectgraphs.api.validators;

import de.melvodex.citec.fit.validators.ValidationException;

/**
 * Signals a violation of any of the constraints regarded for graph validation
 * in {@link de.melvodex.citec.fit.objectgraphs.api.validators} A
 * (possibly) descriptive message can be assigned to the exception.
 */
public class FITInvalidObjectGraphException extends ValidationException {

    /**
     * Creates a new exception with a detailed message as to why the graph was
     * invalid
     *
     * @param msg A descriptive message explaining the exception
     */
    public FITInvalidObjectGraphException(String msg) {

        // Validators in this package return instances of this exception from checkValidity rather
        // than throwing them, and a null return means the check passed.
        super(msg);
    }

    /**
     * Creates a new exception without a message of its own
     *
     * @param cause The exception that was the reason for the invalidity 
     * of the graph
     */
    public FITInvalidObjectGraphException(Throwable cause) {

        super(cause);
    }

    /**
     * Creates a new exception with a detailed message as to why the graph was
     * invalid
     *
     * @param msg A descriptive message explaining the exception
     * @param cause the exception that was the reason for the invalidity 
     * of the graph
     */
    public FITInvalidObjectGraphException(String msg, Throwable cause) {

        super(msg, cause);
    }
}
