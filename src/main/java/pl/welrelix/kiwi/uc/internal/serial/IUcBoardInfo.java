/*
 * Per-board settings: an id, a flag for keeping the serial link alive, and int timing, retry and
 * reconnect limits.
 */
package pl.welrelix.kiwi.uc.internal.serial;

public interface IUcBoardInfo {

    public String getBoardId();

    public boolean keepSerialAlive();

    public int getDeamonTimePeriod();

    public int getUcOperationTimeout();

    public int getNumberOfUcRetries();

    public int getMaxNumberOfSerialReconnects();

}
