package pl.welrelix.kiwi.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

/**
 * This class gets server NTP time by connecting to the NTP server.
 *
 */
public class KiwiNTPService {
	
	private static Log log = LogFactory.getLog(KiwiNTPService.class);
	
	/**
	 * Get server ntp time
	 * @param serverAddress - NTP server address
	 * @return server time in Calendar format
	 * @throws GenericKiwiException
	 */
	public static Calendar getNtpCalendarDate(String serverAddress) throws GenericKiwiException {

		Calendar calendar = null;
		DatagramSocket socket = null;
		
        try {
            socket = new DatagramSocket();

            // Set a receive timeout, 10 seconds
            socket.setSoTimeout(10000);
            InetAddress address = InetAddress.getByName(serverAddress);

            // Process the NTP request message
            byte[] buf = new NtpMessage().toByteArray();

            // Port 123 is the standard NTP port, and the request is a single UDP datagram with no
            // retry.
            DatagramPacket packet = new DatagramPacket(buf, buf.length, address, 123);

            // Set the transmit timestamp *just* before sending the packet
            NtpMessage.encodeTimestamp(packet.getData(), 40,
                    (System.currentTimeMillis() / 1000.0) + 2208988800.0);

            socket.send(packet);

            // Get response
            packet = new DatagramPacket(buf, buf.length);
            // Blocks for at most the 10 second timeout, and a timeout surfaces as an IOException
            // that is rethrown below.
            socket.receive(packet);

            // Process the response
            NtpMessage msg = new NtpMessage(packet.getData());

            calendar = Calendar.getInstance();

            // NTP timestamps count seconds from 1900, so subtracting 2208988800 seconds gives
            // seconds since the Unix epoch of 1970.
            double utc = msg.transmitTimestamp - 2208988800.0D;
            // Seconds are scaled to whole milliseconds, so 1.5 seconds becomes 1500 ms and any
            // finer fraction is dropped.
            long ms = (long) (utc * 1000.0);

            calendar.setTimeInMillis(ms);
        } catch (IOException e) {
            // Log error message
        	log.error("Error when connecting to ntp server " + serverAddress + " " + e.getMessage(), e);
            // Every network or timeout failure becomes a GenericKiwiException, so callers never
            // receive a null calendar from a failed request.
            throw new GenericKiwiException(KiwiErrorCode.RESOURCE_I_O_ERROR,new String[]{"ntp server " + serverAddress + " " + e.getMessage()});
        } finally {
            // Clean up
            if (socket != null) {
                socket.close();
            }
        }
        return calendar;
    }
}
