/*
 * An immutable colour made of hue, saturation and brightness, with a text form
 * "h:<hue>;s:<sat>;b:<bri>". toString writes that form and parseColor reads it back, so a colour
 * that is written out can be recovered later. equals and hashCode compare the exact bit patterns
 * of the three doubles.
 */
package de.melvodex.citec.fit.objectgraphs.api.matlab.print;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HSBColor {
    private final double hue;
    private final double saturation;
    private final double brightness;
    

    public HSBColor(double hue, double saturation, double brightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
    }

    public double getBrightness() {
        return brightness;
    }

    public double getHue() {
        return hue;
    }

    public double getSaturation() {
        return saturation;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashing the same bit patterns that equals compares keeps the two consistent, so colours
        // work as hash keys.
        hash = 29 * hash + (int) (Double.doubleToLongBits(this.hue) ^ (Double.doubleToLongBits(this.hue) >>> 32));
        hash = 29 * hash + (int) (Double.doubleToLongBits(this.saturation) ^ (Double.doubleToLongBits(this.saturation) >>> 32));
        hash = 29 * hash + (int) (Double.doubleToLongBits(this.brightness) ^ (Double.doubleToLongBits(this.brightness) >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HSBColor other = (HSBColor) obj;
        // Comparing bits rather than using == makes NaN equal to NaN and 0.0 unequal to -0.0.
        if (Double.doubleToLongBits(this.hue) != Double.doubleToLongBits(other.hue)) {
            return false;
        }
        if (Double.doubleToLongBits(this.saturation) != Double.doubleToLongBits(other.saturation)) {
            return false;
        }
        if (Double.doubleToLongBits(this.brightness) != Double.doubleToLongBits(other.brightness)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "h:" + Double.toString(this.hue) + ";s:" + Double.toString(this.saturation) + ";b:" + Double.toString(this.brightness);
    }

    
    /**
     * Hue and saturation cannot contain a semicolon, and brightness takes the rest of the line;
     * "h:0.5;s:0.6;b:0.7" yields 0.5, 0.6 and 0.7.
     */
    private static final Pattern COLORPATTERN = Pattern.compile("h:([^;]+);s:([^;]+);b:(.*)$");

    public static HSBColor parseColor(String colorString) {
        if(colorString == null) {
            return null;
        }

        Matcher colorMatcher = COLORPATTERN.matcher(colorString);
        if(colorMatcher.matches()) {
            // A field that matches the pattern but is not a number gives null instead of an
            // exception, so ColorMap's parser just skips that entry.
            try {
                double hue = Double.parseDouble(colorMatcher.group(1));
                double saturation = Double.parseDouble(colorMatcher.group(2));
                double brightness = Double.parseDouble(colorMatcher.group(3));
                return new HSBColor(hue, saturation, brightness);
            }
            catch(NumberFormatException ex) {
                return null;
            }
        }
        
        return null;
    }
}
