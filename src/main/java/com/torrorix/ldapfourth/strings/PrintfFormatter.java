/*
 * Parses a printf-style pattern once into an ordered list of segments, then renders it against
 * values on each call. The constructor alternates between literal text and directives: nextLiteral
 * slices text up to the next '%' and, as a side effect, moves the shared position cursor that the
 * parse loop reads to find the next directive. Each directive runs from its '%' through the first
 * conversion letter and is handed to a FormatSegment. The format overloads walk the segments in
 * order, copying literals and '%' escapes. They pass each value to the segment formatter chosen by
 * the value's runtime class.
 */
package com.torrorix.ldapfourth.strings;

import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class PrintfFormatter {

    public static int guard;

    /**
     * Literal and directive FormatSegment objects in pattern order; filled only by the constructor
     * and read by every format method.
     */
    private Vector segments;
    /**
     * Index of the next '%' in the pattern, or the pattern length when none is left. nextLiteral
     * writes it and the constructor's loop reads it, so the two must stay in step.
     */
    private int position;
    /**
     * Number symbols for the constructor's locale, reachable from package code through getSymbols.
     */
    private DecimalFormatSymbols symbols;

    public PrintfFormatter(String format) throws IllegalArgumentException {
        // Takes decimal symbols from the JVM's default locale.
        this(Locale.getDefault(),format);
    }

    public PrintfFormatter(Locale loc,String format) throws IllegalArgumentException {
        segments=new Vector();
        position=0;
        symbols=new DecimalFormatSymbols(loc);
        // The text before the first '%' becomes the first segment; a pattern that starts with '%'
        // yields an empty literal here.
        String nextSegment=nextLiteral(format,0);
        if (nextSegment!=null) {
            FormatSegment seg=new FormatSegment(this);
            seg.setLiteral(nextSegment);
            segments.addElement(seg);
        }
        // nextLiteral never leaves position at -1; it sets it to the pattern length once no '%'
        // remains, and that ends the loop.
        while ((position!=-1) && (position<format.length())) {
            char ch;
            // Scanning starts just after the '%'. Flags, width, precision and any other characters
            // are skipped until a conversion letter appears.
            int start=position+1;
            int end=-1;
            do {
                if (start<format.length()) {
                    ch=format.charAt(start);
                    switch (ch) {
                        case 'i':
                        case 'd':
                        case 'o':
                        case 'x':
                        case 'X':
                        case 'G':
                        case 'g':
                        case 'f':
                        case 'e':
                        case 'E':
                        case 'c':
                        case 's':
                        // A second '%' ends the directive at once, so "%%" forms its own
                        // directive, which the format methods print as one '%'.
                        case '%': {
                            end=start+1;
                        }
                        break;

                        default: {
                            start++;
                        }
                    }
                }
                else {
                    // A pattern that ends before any conversion letter gives the rest of the
                    // pattern to the directive. For "x%5", start reaches 3 and end is min(4, 3) =
                    // 3, giving "%5".
                    end=Math.min(start+1,format.length());
                }
            } while (end==-1);
            // Example: for "a%5db" the scan skips '5' and stops on 'd' with end 4, so this
            // substring is "%5d". The segments become "a", "%5d" and "b".
            FormatSegment directive=new FormatSegment(this,format.substring(position,end));
            segments.addElement(directive);
            // The text up to the next '%' becomes a literal, possibly empty, and position moves
            // onto that '%' for the next pass.
            nextSegment=nextLiteral(format,end);
            if (nextSegment!=null) {
                FormatSegment seg=new FormatSegment(this);
                seg.setLiteral(nextSegment);
                segments.addElement(seg);
            }
        }
    }

    /**
     * Returns format[start, next '%') and leaves position on that '%', or on the pattern length
     * when there is none.
     */
    private String nextLiteral(String format,int start) {
        position=format.indexOf("%",start);
        if (position==-1) {
            position=format.length();
        }
        return format.substring(start,position);
    }

    /**
     * Renders only literals and '%' escapes; directives that need a value produce no output.
     */
    public String format() {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            // Conversion 0 marks a literal segment; '%' marks an escape that prints as one percent
            // sign.
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
        }
        return buf.toString();
    }

    /**
     * Fills directives from args in order, with variable width and precision taken from the list
     * and support for numbered argument positions.
     */
    public String format(Object[] args) {
        // Index of the next value for sequential directives. A positional directive sets it
        // without advancing it, so a sequential directive that follows reads that same argument
        // again.
        int argIndex=0;
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                if (segment.isPositional()) {
                    // Positions are 1-based: position 2 reads args[1]. Positional width and
                    // precision are read as Integer from their own 1-based slots.
                    argIndex=segment.getArgumentPosition()-1;
                    if (segment.isWidthPositional()) {
                        // A non-Integer in that slot throws ClassCastException; a position past
                        // the array throws ArrayIndexOutOfBoundsException.
                        Integer x=(Integer)args[segment.getWidthArgumentPosition()-1];
                        segment.setWidth(x.intValue());
                    }
                    if (segment.isPrecisionPositional()) {
                        Integer x=(Integer)args[segment.getPrecisionArgumentPosition()-1];
                        segment.setPrecision(x.intValue());
                    }
                }
                else {
                    // Variable width and precision each use up one Integer before the value. For a
                    // variable-width "%d" with {5, 42}, width 5 comes from args[0], 42 is
                    // formatted from args[1], and argIndex ends at 2.
                    if (segment.isVariableWidth()) {
                        Integer width=(Integer)args[argIndex];
                        // The width is set on the segment object held in segments, the same one
                        // later calls use.
                        segment.setWidth(width.intValue());
                        argIndex++;
                    }
                    if (segment.isVariablePrecision()) {
                        Integer precision=(Integer)args[argIndex];
                        segment.setPrecision(precision.intValue());
                        argIndex++;
                    }
                }
                // Dispatch by runtime class. Byte, Short and Integer go to formatInt, Long to
                // formatLong, and Float and Double to formatDouble. Anything else goes to
                // formatObject, including null, which fails every instanceof test.
                if (args[argIndex] instanceof Byte) {
                    Byte x=(Byte)args[argIndex];
                    buf.append(segment.formatInt(x.byteValue()));
                }
                else {
                    if (args[argIndex] instanceof Short) {
                        Short x=(Short)args[argIndex];
                        buf.append(segment.formatInt(x.shortValue()));
                    }
                    else {
                        if (args[argIndex] instanceof Integer) {
                            Integer x=(Integer)args[argIndex];
                            buf.append(segment.formatInt(x.intValue()));
                        }
                        else {
                            if (args[argIndex] instanceof Long) {
                                Long x=(Long)args[argIndex];
                                buf.append(segment.formatLong(x.longValue()));
                            }
                            else {
                                if (args[argIndex] instanceof Float) {
                                    Float x=(Float)args[argIndex];
                                    buf.append(segment.formatDouble(x.floatValue()));
                                }
                                else {
                                    if (args[argIndex] instanceof Double) {
                                        Double x=(Double)args[argIndex];
                                        buf.append(segment.formatDouble(x.doubleValue()));
                                    }
                                    else {
                                        if (args[argIndex] instanceof Character) {
                                            Character x=(Character)args[argIndex];
                                            buf.append(segment.formatChar(x.charValue()));
                                        }
                                        else {
                                            if (args[argIndex] instanceof String) {
                                                buf.append(segment.formatString((String)args[argIndex]));
                                            }
                                            else {
                                                buf.append(segment.formatObject(args[argIndex]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Only sequential directives advance the index. Fewer arguments than the
                // directives consume throws ArrayIndexOutOfBoundsException.
                if (segment.isPositional()==false) {
                    argIndex++;
                }
            }
        }
        return buf.toString();
    }

    /**
     * Every value directive gets the same double, so "%f/%f" prints it twice.
     */
    public String format(double value) throws IllegalArgumentException {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                buf.append(segment.formatDouble(value));
            }
        }
        return buf.toString();
    }

    /**
     * Same walk as the double overload, with formatInt for every value directive.
     */
    public String format(int value) throws IllegalArgumentException {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                buf.append(segment.formatInt(value));
            }
        }
        return buf.toString();
    }

    /**
     * Same walk, with formatLong for every value directive.
     */
    public String format(long value) throws IllegalArgumentException {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                buf.append(segment.formatLong(value));
            }
        }
        return buf.toString();
    }

    /**
     * Uses the same runtime-class dispatch as format(Object[]) on one value shared by every value
     * directive.
     */
    public String format(Object value) throws IllegalArgumentException {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                if (value instanceof Byte) {
                    Byte x=(Byte)value;
                    buf.append(segment.formatInt(x.byteValue()));
                }
                else {
                    if (value instanceof Short) {
                        Short x=(Short)value;
                        buf.append(segment.formatInt(x.shortValue()));
                    }
                    else {
                        if (value instanceof Integer) {
                            Integer x=(Integer)value;
                            buf.append(segment.formatInt(x.intValue()));
                        }
                        else {
                            if (value instanceof Long) {
                                Long x=(Long)value;
                                buf.append(segment.formatLong(x.longValue()));
                            }
                            else {
                                if (value instanceof Float) {
                                    Float x=(Float)value;
                                    buf.append(segment.formatDouble(x.floatValue()));
                                }
                                else {
                                    if (value instanceof Double) {
                                        Double x=(Double)value;
                                        buf.append(segment.formatDouble(x.doubleValue()));
                                    }
                                    else {
                                        if (value instanceof Character) {
                                            Character x=(Character)value;
                                            buf.append(segment.formatChar(x.charValue()));
                                        }
                                        else {
                                            if (value instanceof String) {
                                                buf.append(segment.formatString((String)value));
                                            }
                                            else {
                                                buf.append(segment.formatObject(value));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return buf.toString();
    }

    /**
     * Every value directive formats the one String through formatString, whatever its conversion
     * letter.
     */
    public String format(String value) throws IllegalArgumentException {
        FormatSegment segment;
        Enumeration e=segments.elements();
        StringBuffer buf=new StringBuffer();
        while (e.hasMoreElements()) {
            segment=(FormatSegment)e.nextElement();
            int conversion=segment.getConversion();
            if ((conversion==0) || (conversion=='%')) {
                String s=(conversion==0)?segment.getLiteral():"%";
                buf.append(s);
            }
            else {
                buf.append(segment.formatString(value));
            }
        }
        return buf.toString();
    }

    /**
     * Static accessor that gives package code the formatter's locale symbols without a public
     * getter.
     */
    static DecimalFormatSymbols getSymbols(PrintfFormatter fmt) {
        return fmt.symbols;
    }

}
