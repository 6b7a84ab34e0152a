/*
 * Eight thermic seasons, declared from early spring through winter.
 */
package pl.welrelix.kiwi.plgrid.rzecin.seasons;

public enum ThermicSeason {
	EARLY_SPRING, SPRING, EARLY_SUMMER, SUMMER, LATE_SUMMER, AUTUMN, EARLY_WINTER, WINTER;
}
