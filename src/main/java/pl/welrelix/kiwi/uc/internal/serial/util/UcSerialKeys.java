/*
 * Static defaults for a timeout and a data rate.
 */
package pl.welrelix.kiwi.uc.internal.serial.util;

public abstract class UcSerialKeys {

    public static int TIME_OUT = 2000;
    public static int DATA_RATE = 9600;

}
