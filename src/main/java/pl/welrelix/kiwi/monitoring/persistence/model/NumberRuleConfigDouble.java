/*
 * Double-typed number rule config, the type DoubleRule expects.
 */
package pl.welrelix.kiwi.monitoring.persistence.model;

public class NumberRuleConfigDouble extends NumberRuleConfig<Double> {
}
