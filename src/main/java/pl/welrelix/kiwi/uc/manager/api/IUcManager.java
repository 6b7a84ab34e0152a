package pl.welrelix.kiwi.uc.manager.api;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.manager.queue.IUcQueueAccess;

/**
 * UC manager gives possibility to communicate between uC board and
 * serial port. In addition manager implements UC queue API that allows
 * store and get all UC board instruction to do in queue manner. This API
 * allows to control order and groups in which board serial call are
 * performed and therefore making in as much efficient as possible. Note
 * that each UC manager implementations has to have queue implementation
 * even if have default one.
 * 
 * @param <T>
 *            queue object
 * 
 */
public interface IUcManager<T> {

    /**
     * Return {@link IUcQueueAccess} allowing access to underlying queue where
     * all request are stored. This field can be <b>null</b> in case
     * no queue implementations is used.
     * 
     * @return queue access or null if queue is not implemented.
     */
    IUcQueueAccess<T> getQueueAccessApi();

    /**
     * {@link IUcCommunicationApi} that allows direct serial communication.
     * 
     * @return serial communication API
     */
    IUcCommunicationApi getUcCommunicationApi();

    /**
     * Uc unique identifier.
     * 
     * @return uc board identifier
     */
    String getUcBoardId();

    /**
     * Path to serial port where board is currently connected to.
     * 
     * @return serial port
     */
    String getUcSerialPort();

    /**
     * Release all resources associated with the communication. Resources are
     * released in specific order:
     * <ul>
     * <li>release serial data listeners
     * <li>release serial port
     * </ul>
     * This operation is not performed automatically and have to be done
     * manually.
     * 
     * @throws UcGenericException
     *             in case of any error
     * @see IUcCommunicationApi#closeSerialPort()
     */
    void cleanup() throws UcGenericException;

    /**
     * Attaches app. specific {@link ISerialDataListener} to this particular
     * connection. Application is responsible for calling this method after each new
     * connection.
     * 
     * @throws UcGenericException
     *             in case of any error.
     * @see ISerialDataListener
     * @see IUcCommunicationApi#addSerialDataListener
     */
    void addSerialDataListener() throws UcGenericException;


    /**
     * Check if UC is alive. This method should check if UC board give adequate
     * answer. The way it gets confirmation is specific to particular callback.
     * 
     * @return true if uC answers or false otherwise.
     * @throws UcGenericException
     *             indicates any error.
     */
    public abstract boolean isUcAlive() throws UcGenericException;
}
