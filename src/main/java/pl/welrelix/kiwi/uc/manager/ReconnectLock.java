/*
 * Holds an operating-system file lock on one fixed path, so only one process at a time can hold
 * it. lock() tries once without waiting and reports success, and releaseLock() frees the lock and
 * closes the file handles.
 */
package pl.welrelix.kiwi.uc.manager;

import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.util.FileTools;

/**
 * Lock on file to prevent multiple reconnect daemons
 * against the same user resource.
 */
public class ReconnectLock
{
    /**
     * One fixed path for every instance, whatever the board; the board id appears only in log
     * lines.
     */
    private static final String SERIAL_LOCK = "/tmp/ucManager.lock";
    
    private static Log log = LogFactory.getLog(ReconnectLock.class);
    
    private RandomAccessFile file;
    private FileInputStream inStream;
    private FileChannel channel;
    private FileLock lock;
    
    private IUcBoardInfo boardInfo;
    
    public ReconnectLock(IUcBoardInfo boardInfo)
    {
        super();
        this.boardInfo = boardInfo;
    }

    public synchronized boolean lock()
    {
        log.debug(String.format("Acquiring lock [%s]", boardInfo.getBoardId()));
        
        try 
        {
            file = new RandomAccessFile(SERIAL_LOCK, "rw");
            channel = file.getChannel();
            // tryLock does not block. It returns null when another process holds the lock, and it
            // throws OverlappingFileLockException when this JVM already holds it; the catch below
            // handles that case.
            lock = channel.tryLock();

            // Success means this process holds the lock until releaseLock() is called; on failure
            // the file is closed here, as releaseLock() is not called then.
            if (lock == null) FileTools.closeIgnoringException(file);
            return (lock != null) ? lock.isValid() : false;
        } 
        catch (Exception e)
        {
            FileTools.closeIgnoringException(file);
            log.debug(String.format("Lock already in use"));
            return false;
        }   
    }
    
    public synchronized void releaseLock()
    {
        log.debug(String.format("Releasing lock [%s]", boardInfo.getBoardId()));
        
        try
        {
            if (lock != null)
            {
                // The lock is released only if lock() obtained one, and the channel is closed in
                // any case.
                lock.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        } finally {
            FileTools.closeIgnoringException(channel);
            FileTools.closeIgnoringException(inStream);
        }
    }
}
