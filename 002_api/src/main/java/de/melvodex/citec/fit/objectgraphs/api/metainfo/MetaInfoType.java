/*
 * Classifies metadata values into supported kinds: five boxed scalars, their primitive or String
 * array forms, and Object arrays built only from those scalars; everything else, null included, is
 * INVALID.
 */
package de.melvodex.citec.fit.objectgraphs.api.metainfo;

public enum MetaInfoType
{
    STRING, INT, DOUBLE, CHAR, BOOL, STRINGARR, INTARR, DOUBLEARR, CHARARR, BOOLARR, COMPLEXARR, INVALID;

    public static MetaInfoType getType(Object arbitraryObject)
    {
        if (arbitraryObject == null)
            return INVALID;
        MetaInfoType primitiveType = getPrimitiveType(arbitraryObject);
        if (primitiveType != null)
            return primitiveType;
        // String[] is also an Object[], so the typed array checks must run before the Object[]
        // branch.
        if (arbitraryObject instanceof String[])
            return STRINGARR;
        if (arbitraryObject instanceof int[])
            return INTARR;
        if (arbitraryObject instanceof double[])
            return DOUBLEARR;
        if (arbitraryObject instanceof char[])
            return CHARARR;
        if (arbitraryObject instanceof boolean[])
            return BOOLARR;
        // For example {1, "a", true}, an Integer[] or an empty array is COMPLEXARR; a null or Long
        // element makes it INVALID.
        if (arbitraryObject instanceof Object[])
        {
            for (Object singleValue : (Object[]) arbitraryObject)
            {
                MetaInfoType singlePrimitive = getPrimitiveType(singleValue);
                if (singlePrimitive == null)
                {
                    return INVALID;
                }
            }
            return COMPLEXARR;
        }
        else
            return INVALID;
    }

    /**
     * Returns null, not INVALID, for null and unsupported types such as Long or Float, which is
     * how getType tells scalars apart.
     */
    public static MetaInfoType getPrimitiveType(Object arbitraryObject)
    {
        if (arbitraryObject == null)
            return null;
        if (arbitraryObject instanceof String)
            return STRING;
        if (arbitraryObject instanceof Integer)
            return INT;
        if (arbitraryObject instanceof Double)
            return DOUBLE;
        if (arbitraryObject instanceof Character)
            return CHAR;
        if (arbitraryObject instanceof Boolean)
            return BOOL;
        else
            return null;
    }
}
