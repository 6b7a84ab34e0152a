/*
 * Rounding helpers for doubles: one snaps to a half step, the other keeps two decimal places.
 */
package pl.welrelix.kiwi.util.math;

public class MathUtil {

    public static double roundToHalf(double value) {
	double floor = Math.floor(value);
	double ceil = Math.ceil(value);
	if (value == floor || value == ceil)
	    return value;

	// 2.2 has floor 2 and ceil 3, so 0.2 <= 0.8 gives 2.5; 2.7 gives 0.7 > 0.3 and returns 3;
	// whole numbers return unchanged above.
	if (Math.abs(value - floor) <= Math.abs(value - ceil))
	    return floor + .5;

	return ceil;
    }

    public static double round2(double value) {
	// 3.14159 becomes 314.159, rounds to 314, then 3.14.
	double result = value * 100;
	result = Math.round(result);
	result = result / 100;
	return result;
    }
}
