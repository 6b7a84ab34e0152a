package pl.welrelix.kiwi.eye.turnplate.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Turnplate status.
 *
 */


@XmlRootElement(name = "Status")
public class Status {

	StatusCode statusCode;
	StatusCode message; 
	
	long statusEndTime;
	long statusLapTime;  

	{
		statusCode = StatusCode.STATUS_BUSY; 
		message = StatusCode.MESSAGE_OK;
		statusEndTime = new Date().getTime();
		statusLapTime = 0;
	}

	/**
	 * Parses "statusKey:messageKey:endTime:lapTime"; any other field count
	 * yields a default status.
	 */
	public static Status createStatus( String _str ) {
		Status status = new Status();
		String[] strList = _str.split( ":" );
		if ( strList.length == 4 ) {
			StatusCode statusCode = StatusCode.getStatusKey(strList[0]);
			status.setStatusCode(statusCode);
			StatusCode message = StatusCode.getStatusKey(strList[1]);
			status.setMessage(message);
			Long time = Long.valueOf( strList[2] );
			status.setStatusEndTime( time );
			time = Long.valueOf( strList[3] );
			status.setStatusLapTime( time );			
		}
		
		return status;
	}
	/**
	 * Cloning is always refused, so a copy of a Status cannot be made this way.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Separate from the instances returned by createStatus; changes to a parsed status never reach
	 * the shared one.
	 */
	private static Status status;

	/**
	 * create singleton
	 * @return the shared Status instance
	 */
	public static synchronized Status getStatus() {
        if (status == null) {
        	status = new Status();
        }
        return status;
    }
	
	/**
	 * @return the statusCode
	 */
	public StatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the message
	 */
	public StatusCode getMessage() {
		return message;
	}

	public void setMessage(StatusCode message) {
		this.message = message;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the statusEndTime
	 */
	public long getStatusEndTime() {
		return statusEndTime;
	}

	/**
	 * @param statusEndTime the statusEndTime to set
	 */
	public void setStatusEndTime(long statusEndTime) {
		this.statusEndTime = statusEndTime;
	}
	
	/**
	 * @return the statusLapTime
	 */
	public long getStatusLapTime() {
		return statusLapTime;
	}

	/**
	 * @param statusLapTime the statusLapTime to set
	 */
	public void setStatusLapTime(long statusLapTime) {
		this.statusLapTime = statusLapTime;
	}	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		Date dt = new Date(); Date now = new Date();
		dt.setTime( getStatusEndTime() );
		return "StatusCode: " + getStatusCode() + ", message : " + getMessage() + ", lapTime: " + getStatusLapTime() + ", statusEndTime : " + dt + ", now: " + now;
	}

	/**
	 * Does the same as setStatusCode.
	 */
	public void setStatus(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
}
