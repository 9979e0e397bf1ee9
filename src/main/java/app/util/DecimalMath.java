/*
 * Does arithmetic on doubles through BigDecimal. Each Double is converted with String.valueOf, so
 * 0.1 enters as exactly 0.1. The exact result is converted back to double only at the end. A null
 * Double argument becomes "null" and makes BigDecimal throw NumberFormatException.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *高精度运算类
 */
public class DecimalMath {
    public DecimalMath() {
    }//end DecimalMath;

    public static double multiply2(Double discount, int size){
        BigDecimal discountBigDec = new BigDecimal(String.valueOf(discount));
        BigDecimal sizeBigDec = new BigDecimal(size);
        // For example, 0.8 and 3 give exactly 2.4, with no binary rounding error.
        return discountBigDec.multiply(sizeBigDec).doubleValue();
    }//end multiply2

    public static double divide2(Double discount, Double size, int precision, RoundingMode roundingMode) {
        BigDecimal discountBigDec = new BigDecimal(0);
        discountBigDec = new BigDecimal(String.valueOf(discount));
        BigDecimal sizeBigDec = new BigDecimal(String.valueOf(size));
        // Rounds the quotient to precision decimal places with roundingMode. For example, 10.0,
        // 3.0, 2 and HALF_UP give 3.33. A size of zero throws ArithmeticException.
        return discountBigDec.divide(sizeBigDec, precision, roundingMode).doubleValue();
    }//end divide2;

    public static double multiplyAll(Double... ds) {
        // Starting from 1 means calling it with no arguments returns 1.0.
        BigDecimal result1 = new BigDecimal(1);

        Double[] values = ds;
        int length = ds.length;

        for (int i = 0; i < length; ++i) {
            Double d = values[i];
            BigDecimal temp = new BigDecimal(String.valueOf(d));
            result1 = result1.multiply(temp);
        }//end for

        return result1.doubleValue();
    }//end multiplyAll
}
