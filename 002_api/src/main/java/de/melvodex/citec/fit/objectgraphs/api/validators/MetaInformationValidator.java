package de.melvodex.citec.fit.objectgraphs.api.validators;

import de.melvodex.citec.fit.objectgraphs.MetaInformationHoldingObject;
import de.melvodex.citec.fit.validators.AbstractValidator;
import de.melvodex.citec.fit.validators.ValidationException;

import java.util.Map;

/**
 * This class validates graph, node and edge objects to fullfil the constraints
 * for the whole map of meta information. The value must be either:<br>
 * <br>
 * - a primitive type of {@code String, Integer, Double, Boolean or Character}<br>
 * - an array of primitive types<br>
 * <br>
 * Neither the map of meta information nor the container of
 * {@code MetaInformationIDs} may be {@code null}.<br>
 * <br>
 * This validator does not validate the content of the {@code MetaInformationIDs}.
 */
public class MetaInformationValidator
        extends AbstractValidator<MetaInformationHoldingObject, ValidationException> {

    /**
     * Returns null when every entry is acceptable, otherwise an exception for the first bad entry.
     * Keys are not checked, and an empty map passes.
     */
    @Override
    public ValidationException checkValidity(MetaInformationHoldingObject t) {
        if (t == null) {
            return new ValidationException("The given object is null.", new NullPointerException());
        }

        if (t.getMetaInfoIDs() == null) {
            return new ValidationException("The MetaInformationID container is null.", new NullPointerException());
        }

        if (t.getMetaInformation() == null) {
            return new ValidationException("The MetaInformation container is null.", new NullPointerException());
        }

        // A null value fails, because instanceof is false for null. It reaches the final
        // rejection, where String.valueOf prints "null".
        for (Map.Entry<String, Object> entry : t.getMetaInformation().entrySet()) {

            Object value = entry.getValue();

            // objects of primitive types
            if (value instanceof String
                    || value instanceof Integer
                    || value instanceof Double
                    || value instanceof Boolean
                    || value instanceof Character) {
                // correct
            } else // arrays of primitive type objects
            {
                // Only these five primitive array types are accepted. Others such as long[],
                // float[] or byte[] are not Object[] and are rejected below, as are wrappers like
                // Long or Float.
                if (value instanceof String[]) {
                    // correct
                } else if (value instanceof int[]) {
                    // correct
                } else if (value instanceof double[]) {
                    // correct
                } else if (value instanceof boolean[]) {
                    // correct
                } else if (value instanceof char[]) {
                    // correct
                } else {
                    // Any reference array, e.g. Integer[] or Object[], passes when every element
                    // is one of the five accepted wrapper types. Null elements and nested arrays
                    // are rejected.
                    if (value instanceof Object[]) {
                        Object[] arr = (Object[]) value;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] instanceof String
                                    || arr[i] instanceof Integer
                                    || arr[i] instanceof Double
                                    || arr[i] instanceof Boolean
                                    || arr[i] instanceof Character) {
                                // correct
                            } else {
                                return new ValidationException("The value for keyword "
                                        + entry.getKey() + " is an array. "
                                        + "But at position " + i + " there "
                                        + "was a non-primitive value: "
                                        + value.toString());
                            }
                        }
                    } else {
                        return new ValidationException("The value for keyword "
                                + entry.getKey() + " is neither primitive "
                                + "nor an array of primitives: "
                                + String.valueOf(value));
                    }
                }
            }
        }
        return null;
    }
}
