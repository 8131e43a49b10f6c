/*
 * Converts strings to numbers and numbers to strings, in a strict form that throws on bad input
 * and an OrNull form that returns null instead. The OrNull decimal parsers first test the string
 * against a shared floating-point pattern and only then parse it, also catching
 * NumberFormatException. The BigInteger parser checks every character's digit value before
 * constructing. Radix arguments pass through a shared normalising helper before reaching the
 * parsing and formatting calls.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

@SourceDebugExtension("SMAP\nStringNumberConversionsJVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 StringNumberConversionsJVM.kt\nkotlin/text/StringsKt__StringNumberConversionsJVMKt\n*L\n1#1,274:1\n265#1,7:275\n265#1,7:282\n265#1,7:289\n265#1,7:296\n*S KotlinDebug\n*F\n+ 1 StringNumberConversionsJVM.kt\nkotlin/text/StringsKt__StringNumberConversionsJVMKt\n*L\n142#1:275,7\n149#1:282,7\n229#1:289,7\n240#1:296,7\n*E\n")
class StringNumberConversionsKt extends StringExtensionsBase {

    public StringNumberConversionsKt() {
    }

    /**
     * Shared pattern for the OrNull parsers: a string that fails the pattern returns null without
     * parsing, and a NumberFormatException thrown by the parser also yields null.
     */
    private static final <T> T parseOrNull(String str, IndexInitializer<? super String, ? extends T> indexInitializer) {
        T t;
        try {
            t = FloatValueRegex.regex.matches(str) ? (T) indexInitializer.invoke(str) : (T) null;
        } catch (NumberFormatException e) {
            t = (T) null;
        }
        return t;
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    private static final BigDecimal toBigDecimal(String str) {
        // Rejects a null receiver up front, before the constructor can throw on it.
        ArgChecker.checkNotNullParameter(str, "<this>");
        BigDecimal bigDecimal = new BigDecimal(str);
        return bigDecimal;
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    private static final BigDecimal toBigDecimal(String str, MathContext mathContext) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        ArgChecker.checkNotNullParameter(mathContext, "mathContext");
        // The MathContext sets precision and rounding, so for example "1.2345" with a precision of
        // 3 yields 1.23.
        BigDecimal bigDecimal = new BigDecimal(str, mathContext);
        return bigDecimal;
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigDecimal toBigDecimalOrNull(@NotNull String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        try {
            // The pattern check keeps most malformed input from reaching the constructor; the
            // catch handles strings that pass it but still fail.
            return FloatValueRegex.regex.matches(str)
                    ? new BigDecimal(str) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigDecimal toBigDecimalOrNull(@NotNull String str, @NotNull MathContext mathContext) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        ArgChecker.checkNotNullParameter(mathContext, "mathContext");
        try {
            if (FloatValueRegex.regex.matches(str)) {
                return new BigDecimal(str, mathContext);
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    private static final BigInteger toBigInteger(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        return new BigInteger(str);
    }

    @SinceKotlin(version = "1.2")
    @InlineOnly
    private static final BigInteger toBigInteger(String str, int radix) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        // The radix is normalised before parsing; the BigInteger constructor throws
        // NumberFormatException on any bad digit.
        return new BigInteger(str, IntUtils.normalize(radix));
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigInteger toBigIntegerOrNull(@NotNull String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        // Delegates with radix 10, so "-42" gives -42 and "4a" gives null.
        return toBigIntegerOrNull(str, 10);
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigInteger toBigIntegerOrNull(@NotNull String str, int radix) {
        char ch;
        int digit;
        ArgChecker.checkNotNullParameter(str, "<this>");
        // Its return value is discarded here; the value used at the end comes from a second call.
        IntUtils.normalize(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // A single character must itself be a digit, so a lone "-" returns null instead of
        // reaching the constructor.
        if (length == 1) {
            ch = str.charAt(0);
            int charCode = IntCodec.digit(ch, radix);
            if (charCode < 0) {
                return null;
            }
        } else {
            int startIndex = 0;
            // a leading minus sign is skipped when checking digits
            if (str.charAt(0) == '-') {
                startIndex = 1;
            }
            for (int index = startIndex; index < length; index++) {
                ch = str.charAt(index);
                digit = IntCodec.digit(ch, radix);
                // Any character with a negative digit value for this radix rejects the whole
                // string, for example '9' with radix 8.
                if (digit < 0) {
                    return null;
                }
            }
        }
        // Only strings whose characters all passed the digit check reach the constructor here.
        return new BigInteger(str, IntUtils.normalize(radix));
    }

    @SinceKotlin(version = "1.4")
    @InlineOnly
    private static final boolean toBoolean(String str) {
        // True only for "true" in any letter case; every other string, and null, gives false.
        boolean result = Boolean.parseBoolean(str);
        return result;
    }

    @InlineOnly
    private static final byte toByte(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        // Throws NumberFormatException for text outside -128..127, such as "200".
        byte b = Byte.parseByte(str);
        return b;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte toByte(String str, int radix) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        byte b = Byte.parseByte(str, IntUtils.normalize(radix));
        return b;
    }

    @InlineOnly
    private static final double toDouble(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        double d = Double.parseDouble(str);
        return d;
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static final Double toDoubleOrNull(@NotNull String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        try {
            // Boxes the parsed value only after the pattern matched, so text such as "1.5x"
            // returns null instead of throwing.
            return FloatValueRegex.regex.matches(str)
                    ? Double.valueOf(Double.parseDouble(str)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @InlineOnly
    private static final float toFloat(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        float f = Float.parseFloat(str);
        return f;
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static final Float toFloatOrNull(@NotNull String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        try {
            // Values beyond float range do not throw: Float.parseFloat turns "1e50" into Infinity.
            return FloatValueRegex.regex.matches(str)
                    ? Float.valueOf(Float.parseFloat(str)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @InlineOnly
    private static final int toInt(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        // Throws NumberFormatException for empty text or values beyond the int range, such as
        // "2147483648".
        int i = Integer.parseInt(str);
        return i;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final int toInt(String str, int radix) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        int i = Integer.parseInt(str, IntUtils.normalize(radix));
        return i;
    }

    @InlineOnly
    private static final long toLong(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        long l = Long.parseLong(str);
        return l;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final long toLong(String str, int radix) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        long l = Long.parseLong(str, IntUtils.normalize(radix));
        return l;
    }

    @InlineOnly
    private static final short toShort(String str) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        short s = Short.parseShort(str);
        return s;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short toShort(String str, int radix) {
        ArgChecker.checkNotNullParameter(str, "<this>");
        short s = Short.parseShort(str, IntUtils.normalize(radix));
        return s;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final String toStringByte(byte value, int radix) {
        // Widens the byte to int first, so negative bytes keep their sign: -1 in radix 16 gives
        // "-1", not "ff".
        String string = Integer.toString(value, IntUtils.normalize(radix));
        ArgChecker.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final String toStringInt(int value, int radix) {
        String string = Integer.toString(value, IntUtils.normalize(radix));
        ArgChecker.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final String toStringLong(long value, int radix) {
        // Negative values keep a minus sign instead of two's-complement digits: -255 in radix 16
        // gives "-ff".
        String string = Long.toString(value, IntUtils.normalize(radix));
        ArgChecker.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final String toStringShort(short value, int radix) {

        String string = Integer.toString(value, IntUtils.normalize(radix));
        ArgChecker.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
