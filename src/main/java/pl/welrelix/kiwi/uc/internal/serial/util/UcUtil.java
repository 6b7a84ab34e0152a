/*
 * Reads the serial port names that jssc's SerialPortList reports, either to list them all or to
 * find one by name.
 */
package pl.welrelix.kiwi.uc.internal.serial.util;

import java.util.Arrays;
import java.util.List;

import jssc.SerialPortList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UcUtil {

    private static Log log = LogFactory.getLog(UcUtil.class);
    
    public static List<String> getSerialPorts() {
        List<String> result = null;
        String[] portNames = SerialPortList.getPortNames();
        // When no port is found this returns null rather than an empty list; otherwise the list
        // from Arrays.asList is fixed-size.
        if( portNames != null && portNames.length > 0) {
            result = Arrays.asList(portNames);
        }
        return result;
    }

    public static String getCommPortId(String portName) {
        String result = null;
        String[] portNames = SerialPortList.getPortNames();
        for (String port : portNames) {
            log.debug(String.format("Checking serial port [%s]", port));
            // The first case-insensitive match wins, so asking for com3 returns COM3 as the system
            // spells it; null if none matches.
            if (port.equalsIgnoreCase(portName)) {
                result = port;
                break;
            }
        }
        return result;
    }

}
