/*
 * Declares no constants, so no value of this type can exist.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.i18n;

public enum TrzebawBundleKey {

	;

}
