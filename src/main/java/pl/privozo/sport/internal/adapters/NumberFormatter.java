/*
 * Formats a nullable Double as text with at most a given number of fraction digits, giving "0" for
 * null.
 */
package pl.privozo.sport.internal.adapters;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Class responsible for simple number formatting
 */
public final class NumberFormatter
{

    /**
     * Rounds the double.
     *
     * @param val   the val
     * @param scale the scale
     * @return the string
     */
    public static String roundDouble( final Double val, final int scale )
    {
        String result = "0";

        if ( val != null )
        {
            final MathContext mc = new MathContext( scale, RoundingMode.CEILING );
            BigDecimal bigD = new BigDecimal( val, mc );
            String format = "";
            for ( int i = 0; i < scale; i++ )
            {
                format += "0";
            }
            // Trailing zeros are dropped, and rounding follows DecimalFormat's default half-even
            // mode. For example, 3.14159 with scale 2 gives "3.14", and 2.5 with scale 2 gives
            // "2.5". The decimal separator comes from the default locale.
            final DecimalFormat decimalFormat = new DecimalFormat( scale == 0 ? "0" : "0." + format );
            decimalFormat.setMinimumFractionDigits( 0 );
            decimalFormat.setMaximumFractionDigits( scale );
            result = decimalFormat.format( val );
        }

        return result;
    }
}
