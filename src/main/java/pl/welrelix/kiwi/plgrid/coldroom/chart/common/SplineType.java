/*
 * Line dash styles for charts, which Jackson writes and reads as the exact constant name.
 */
package pl.welrelix.kiwi.plgrid.coldroom.chart.common;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SplineType {
	Solid, ShortDash, ShortDot, ShortDashDot, ShortDashDotDot, Dot, Dash, LongDash, DashDot, LongDashDot, LongDashDotDot;

	@JsonValue
	public String getValue() {
		return this.toString();
	}

	@JsonCreator
	public static SplineType create(final String val) {
		// Unknown or differently cased names throw IllegalArgumentException.
		return SplineType.valueOf(val);
	}
}
