/*
 * Formats numbers with DecimalFormat: at least one integer digit, a fixed count of decimals, and
 * the default locale's symbols.
 */
package app.draw;

import java.text.DecimalFormat;

public class NumberFormatter {

    public static String formatThreeDecimals(Float f) {
        // Always three decimals, so 0.5 gives 0.500.
        return new DecimalFormat("##0.000").format(f);
    }

    public static String formatFloat(Float f) {
        return formatThreeDecimals(f);
    }

    public static String formatFloatTwoDecimals(Float f) {
        // The Float is unboxed here, so null throws NullPointerException.
        return formatTwoDecimals(f);
    }

    public static String formatTwoDecimals(double d) {
        return new DecimalFormat("##0.00").format(d);
    }

}
