/*
 * Parses one printf directive with a regular expression into flags, width, precision, argument
 * positions and a conversion character, then formats a single value by C printf rules. A segment
 * built without a directive only holds a literal text. The positional and variable width and
 * precision values are exposed, so the owner can supply them through setWidth and setPrecision
 * before formatting. The owner also provides the decimal symbols used for digits, the point and
 * the minus sign. Each format method adapts its value to the conversion, turning integers, doubles
 * and chars into one another as needed.
 */
package com.torrorix.ldapfourth.strings;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One segment of a PrintfFormatter's format: a literal text, or a directive
 * %[n$][flags -+ 0#][width|*|*n$][.precision|.*|.*n$][h|l|L]conversion
 * that formats one argument the way C's printf does.
 */
class FormatSegment {

    /**
     * The groups are: 1 argument position, 2 flags, 3 width or star, 4 the star's position, 5
     * precision or star, 6 its position, 7 conversion. The length letter h, l or L is matched and
     * then ignored.
     */
    private static final Pattern DIRECTIVE = Pattern.compile(
            "%(?:(\\d+)\\$)?([-+ 0#]*)(\\*(?:(\\d+)\\$)?|\\d+)?(?:\\.(\\*(?:(\\d+)\\$)?|\\d*))?[hlL]?([dioxXeEfgGcs%])");

    private final PrintfFormatter owner;
    private String literal;
    private char conversion;
    private int argumentPosition;
    /**
     * A value of -1 means no width or precision was given. With width -1, pad always finds nothing
     * missing and adds no padding.
     */
    private int width = -1;
    private int widthArgumentPosition;
    private boolean variableWidth;
    private int precision = -1;
    private int precisionArgumentPosition;
    private boolean variablePrecision;
    private boolean leftAlign;
    private boolean showSign;
    private boolean spaceSign;
    private boolean zeroPad;
    private boolean alternate;

    FormatSegment(PrintfFormatter owner) {
        this.owner = owner;
    }

    FormatSegment(PrintfFormatter owner, String directive) throws IllegalArgumentException {
        this(owner);
        Matcher m = DIRECTIVE.matcher(directive);
        if (!m.matches()) {
            throw new IllegalArgumentException(directive);
        }
        // 0 means there was no n$ part. An explicit 0$ also gives 0, which isPositional treats as
        // not positional.
        argumentPosition = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
        String flags = m.group(2);
        leftAlign = flags.indexOf('-') >= 0;
        showSign = flags.indexOf('+') >= 0;
        spaceSign = flags.indexOf(' ') >= 0;
        zeroPad = flags.indexOf('0') >= 0;
        alternate = flags.indexOf('#') >= 0;
        String w = m.group(3);
        // A star takes the width from an argument. '%*d' sets variableWidth, so the next argument
        // supplies it, while '%*2$d' stores position 2. Precision follows the same rule below.
        if (w != null && w.startsWith("*")) {
            widthArgumentPosition = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
            variableWidth = widthArgumentPosition == 0;
        } else if (w != null) {
            width = Integer.parseInt(w);
        }
        String p = m.group(5);
        if (p != null && p.startsWith("*")) {
            precisionArgumentPosition = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
            variablePrecision = precisionArgumentPosition == 0;
        } else if (p != null) {
            // A bare point, as in '%.f', means precision 0.
            precision = p.isEmpty() ? 0 : Integer.parseInt(p);
        }
        conversion = m.group(7).charAt(0);
    }

    void setLiteral(String literal) {
        this.literal = literal;
    }

    String getLiteral() {
        return literal;
    }

    int getConversion() {
        return conversion;
    }

    boolean isPositional() {
        return argumentPosition > 0;
    }

    int getArgumentPosition() {
        return argumentPosition;
    }

    boolean isWidthPositional() {
        return widthArgumentPosition > 0;
    }

    int getWidthArgumentPosition() {
        return widthArgumentPosition;
    }

    boolean isPrecisionPositional() {
        return precisionArgumentPosition > 0;
    }

    int getPrecisionArgumentPosition() {
        return precisionArgumentPosition;
    }

    boolean isVariableWidth() {
        return variableWidth;
    }

    boolean isVariablePrecision() {
        return variablePrecision;
    }

    /** A negative width, as printf takes it from an argument, aligns to the left. */
    void setWidth(int width) {
        if (width < 0) {
            leftAlign = true;
        }
        this.width = Math.abs(width);
    }

    /** A negative precision counts as none. */
    void setPrecision(int precision) {
        this.precision = precision < 0 ? -1 : precision;
    }

    String formatInt(int value) {
        // The unsigned form keeps only the low 32 bits, so '%x' of -1 prints ffffffff rather than
        // sixteen f digits.
        return formatInteger(value, value & 0xffffffffL);
    }

    String formatLong(long value) {
        return formatInteger(value, value);
    }

    private String formatInteger(long value, long unsigned) {
        String digits;
        String prefix = "";
        switch (conversion) {
            case 'd':
            case 'i':
                // The digits are taken without the minus, and sign adds it back using the owner's
                // symbol. Long.MIN_VALUE also works, because toString gives its full magnitude.
                digits = localize(Long.toString(value).replace("-", ""));
                prefix = sign(value < 0);
                break;
            case 'o':
                digits = Long.toOctalString(unsigned);
                break;
            case 'x':
            case 'X':
                digits = Long.toHexString(unsigned);
                // The 0x prefix is added only for non-zero values, so '%#x' of 0 prints just 0.
                if (alternate && value != 0) {
                    prefix = "0x";
                }
                break;
            case 'c':
                return formatChar((char) value);
            case 's':
                return formatString(String.valueOf(value));
            // The floating conversions e, E, f, g and G reach formatDouble with the integer
            // widened to double.
            default:
                return formatDouble(value);
        }
        // By the C rule, zero with precision 0 prints no digits, so '%.0d' of 0 gives only
        // padding.
        if (precision == 0 && value == 0) {
            digits = "";
        }
        // Precision is a minimum digit count: '%.3d' of 7 gives 007, with zeros in the owner's
        // digit form.
        while (digits.length() < precision) {
            digits = localize("0") + digits;
        }
        // The alternate octal form needs a leading zero, added only when none is there. So '%#o'
        // of 8 gives 010, and '%#o' of 0 stays 0.
        if (conversion == 'o' && alternate && !digits.startsWith("0")) {
            digits = "0" + digits;
        }
        // Zero padding is allowed only when no precision is given. So '%05.3d' of 7 pads with
        // spaces to '  007'.
        String text = pad(prefix, digits, precision < 0);
        // Upper-casing the whole text also turns the 0x prefix into 0X.
        return conversion == 'X' ? text.toUpperCase(Locale.ROOT) : text;
    }

    String formatDouble(double value) {
        switch (conversion) {
            case 'd':
            case 'i':
            case 'o':
            case 'x':
            case 'X':
                return formatLong((long) value);
            case 'c':
                return formatChar((char) value);
            case 's':
                return formatString(String.valueOf(value));
            default:
                break;
        }
        // 1 / value is negative infinity only for negative zero, so -0.0 keeps its minus sign.
        boolean negative = value < 0 || (value == 0 && 1 / value < 0);
        double abs = Math.abs(value);
        // A precision of 6 is used when none is given.
        int p = precision < 0 ? 6 : precision;
        String digits;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and the infinities print as Java's NaN and Infinity. Their sign is added
            // separately, and pad refuses zero padding for them.
            digits = String.valueOf(abs);
        } else if (conversion == 'g' || conversion == 'G') {
            // For %g, precision 0 counts as 1. The value is first formatted in e style with p-1
            // decimals to find the exponent X, and f style with p-1-X decimals is chosen when -4
            // <= X < p. For example, 123.456 with p 6 has X 2, which gives 123.456, while 0.00001
            // has X -5 and stays in e style.
            p = Math.max(p, 1);
            String e = java(abs, p - 1, 'e');
            int exponent = Integer.parseInt(e.substring(e.indexOf('e') + 1));
            digits = p > exponent && exponent >= -4 ? java(abs, p - 1 - exponent, 'f') : e;
            // Without the # flag, trailing zeros and a bare point are removed: 100.000 becomes
            // 100, and 1.00000e-05 becomes 1e-05.
            if (!alternate) {
                digits = stripZeros(digits);
            }
        } else {
            digits = java(abs, p, Character.toLowerCase(conversion));
        }
        String text = pad(sign(negative), localize(digits), !Double.isNaN(value) && !Double.isInfinite(value));
        // Upper-case E and G also upper-case the exponent letter, and they turn Infinity and NaN
        // into INFINITY and NAN.
        return Character.isUpperCase(conversion) ? text.toUpperCase(Locale.ROOT) : text;
    }

    String formatChar(char value) {
        if (conversion == 'c') {
            // %c pads with spaces only, never with zeros.
            return pad("", String.valueOf(value), false);
        }
        if (conversion == 's') {
            return formatString(String.valueOf(value));
        }
        // Any numeric conversion formats the char's code, so '%d' of 'A' gives 65.
        return formatInt(value);
    }

    String formatString(String value) {
        // A null string becomes the text null.
        String text = String.valueOf(value);
        // Precision cuts strings: '%.2s' of hello gives he.
        if (precision >= 0 && precision < text.length()) {
            text = text.substring(0, precision);
        }
        return pad("", text, false);
    }

    String formatObject(Object value) {
        return formatString(String.valueOf(value));
    }

    private String java(double value, int digits, char kind) {
        // Uses Java's Formatter in the root locale, so the point and digits come out in ASCII for
        // localize to convert later. The # flag is passed on, which keeps the point even at
        // precision 0.
        return String.format(Locale.ROOT, "%" + (alternate ? "#" : "") + "." + digits + kind, value);
    }

    private static String stripZeros(String number) {
        int e = number.indexOf('e');
        String mantissa = e < 0 ? number : number.substring(0, e);
        // Only the mantissa is trimmed, and only when it contains a point, so an integer such as
        // 100 keeps its zeros.
        if (mantissa.indexOf('.') >= 0) {
            mantissa = mantissa.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return e < 0 ? mantissa : mantissa + number.substring(e);
    }

    private String sign(boolean negative) {
        if (negative) {
            return String.valueOf(symbols().getMinusSign());
        }
        // The '+' flag wins over ' ' when both are given, as in C.
        return showSign ? "+" : spaceSign ? " " : "";
    }

    /** Writes digits, point and minus of a decimal number with the owner's symbols. */
    private String localize(String number) {
        DecimalFormatSymbols symbols = symbols();
        StringBuilder out = new StringBuilder(number.length());
        for (char c : number.toCharArray()) {
            if (c >= '0' && c <= '9') {
                // Each ASCII digit is shifted by its distance from '0' onto the owner's zero
                // digit. With the zero digit '0', every digit maps to itself.
                out.append((char) (symbols.getZeroDigit() + c - '0'));
            } else if (c == '.') {
                out.append(symbols.getDecimalSeparator());
            } else if (c == '-') {
                out.append(symbols.getMinusSign());
            } else {
                // Other characters, such as 'e', '+' and hex letters, pass through unchanged.
                out.append(c);
            }
        }
        return out.toString();
    }

    private DecimalFormatSymbols symbols() {
        return PrintfFormatter.getSymbols(owner);
    }

    /** Pads sign or prefix and body to the width: spaces, or zeros after the prefix where asked. */
    private String pad(String prefix, String body, boolean zeroAllowed) {
        // Counts the cells still free. For example, width 6 with the sign '-' and the body 42
        // leaves 3.
        int missing = width - prefix.length() - body.length();
        if (missing <= 0) {
            return prefix + body;
        }
        // Left alignment beats zero padding, as the '-' flag does in C.
        if (leftAlign) {
            return prefix + body + " ".repeat(missing);
        }
        // Zeros go between the sign or prefix and the digits, so '%06d' of -42 gives -00042.
        if (zeroPad && zeroAllowed) {
            return prefix + localize("0").repeat(missing) + body;
        }
        return " ".repeat(missing) + prefix + body;
    }
}
