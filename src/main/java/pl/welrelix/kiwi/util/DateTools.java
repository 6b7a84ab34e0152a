package pl.welrelix.kiwi.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Class for all date/time conversion functions
 */
public class DateTools {
  	
  private Log log = LogFactory.getLog(getClass().getName());

  private Locale locale = null;
  private DateFormatSymbols dateFormatSymbols = null;
  private SimpleDateFormat dateFormat = null;
  private SimpleDateFormat timeFormat = null;
  private SimpleDateFormat dateTimeFormat = null;

  /**
   * "kk" is the 1-24 hour of day, so midnight is shown as 24 and not 00.
   */
  private static String TIME_FORMAT = "kk:mm:ss";
  private static String DATE_FORMAT = "dd, MMMM yyyy";

  public DateTools() {
      this(Locale.ENGLISH, DATE_FORMAT , TIME_FORMAT);
  }

  public DateTools(Locale locale, String datePattern, String timePattern) {
      this.locale = locale != null ? locale : Locale.ENGLISH;
      dateFormatSymbols = new DateFormatSymbols(this.locale);

      // init date format
      String dataAndTime = null;
      if (datePattern == null) {
          dateFormat = new SimpleDateFormat(DATE_FORMAT, dateFormatSymbols);
          dataAndTime = DATE_FORMAT;
      } else {
          dateFormat = new SimpleDateFormat(datePattern, dateFormatSymbols);
          dataAndTime = datePattern;
      }

      // init time format
      if (timePattern == null) {
          timeFormat = new SimpleDateFormat(TIME_FORMAT, dateFormatSymbols);
          // The combined pattern is always the date pattern, one space, then the time pattern,
          // which getDateTimeFromString relies on to parse.
          dataAndTime = new String(dataAndTime + " " + TIME_FORMAT);
      } else {
          timeFormat = new SimpleDateFormat(timePattern, dateFormatSymbols);
          dataAndTime = new String(dataAndTime + " " + timePattern);
      }

      // init date and time format
      dateTimeFormat = new SimpleDateFormat(dataAndTime, dateFormatSymbols);
	}

  /**
   * Returns given date as String in the configured date format.
   *
   * @param date to return as String
   * @return String the date in the configured date format
   */
  public String getDateAsString(Date date) {
    return this.dateFormat.format(date);
  }


  /**
   * Returns given time as String in the configured time format.
   *
   * @param date to return as String
   * @return String the time part in the configured time format
   */
  public String getTimeAsString(Date date) {
      return this.timeFormat.format(date);
  }

  /**
   * Returns given Date as String in the configured date format followed by the configured time format.
   *
   * @param date to return as String
   * @return String the date and time part separated by a space
   */
  public String getDateTimeAsString(Date date) {
    // The output matches the combined pattern built in the constructor, so getDateTimeFromString
    // can parse it back.
    return this.dateFormat.format(date)+" "+this.timeFormat.format(date);
  }

  /**
   * Returns a Date from the given String in the configured date and time format.
   *
   * @param value to parse
   * @return Date or null if given value does not have the correct format
   */
    public Date getDateTimeFromString(String value) {
        try {
            // SimpleDateFormat keeps state while parsing and formatting, so one DateTools instance
            // should not be shared between threads without locking.
            return this.dateTimeFormat.parse(value);
        } catch (ParseException pE) {
        }
        return null;
    }

    /**
     * Returns a Date from the given String in the configured date format.
     *
     * @param value to parse
     * @return Date or null if given value does not have the correct format
     */
    public Date getDateFromString(String value) {
        try {
            return this.dateFormat.parse(value);
        } catch (ParseException pE) {
        }
        return null;
    }

  	/**
  	 * Returns a Time from the given String in the configured time format.
  	 *
  	 * @param value to parse
  	 * @return Time or null if given value does not have the correct format
  	 */
  	public Date getTimeFromString(String value) {
  		try {
  			return this.timeFormat.parse(value);
  		} catch (ParseException pE) {
  		}
  		return null;
  	}

  	/**
     * Returns a string from the given date and time in newFormat which must follow the
     * syntax as described in 'SimpleDateFormat.java'.
     * A missing date or time is taken from the current moment.
     *
     * @param newFormat the date/time format to convert to
     * @param date the date string in the configured date format
	 * @param time the time string in the configured time format
     * @return String with a date/time in newFormat, or null if the date or time does not have the
     *         configured format
     */
	public String convertToFormat( String newFormat, String date, String time) {
		log.debug("<convertToFormat:"+newFormat+"|"+date+"|"+time);
		// A blank date or time falls back to the current moment; one that fails to parse gives null.
		Date dateAsDate = !FormTools.isNull( date) ? getDateFromString(date) : new Date();
		Date timeAsDate = !FormTools.isNull( time) ? getTimeFromString(time) : new Date();
		if (dateAsDate == null || timeAsDate == null) {
			return null;
		}

		dateAsDate = setTime( dateAsDate, timeAsDate);

		// The new format reuses this instance's locale symbols, so month and day names stay in the
		// configured language.
		SimpleDateFormat newDateFormat = new SimpleDateFormat( newFormat, this.dateFormatSymbols);
		return newDateFormat.format( dateAsDate);
	}

  /**
   * Returns true if given date can be parsed with the configured date format.
   *
   * @param date that has to be checked
   * @return boolean true if 'date' is valid otherwise false.
   */
  public boolean isDateValid(String date) {
    try {
      // let parse throw an exception
      this.dateFormat.parse(date);

      return true;
    } catch (ParseException pE) {
    }
    return false;
  }


  /**
   * Returns true if given time can be parsed with the configured time format.
   *
   * @param time to check the validity
   * @return boolean true if time is valid otherwise false.
   */
  public boolean isTimeValid(String time) {

    try {
      // let parse throw an exception
            this.timeFormat.parse(time);

      return true;
    } catch (ParseException pE) {
    }
    return false;
  }

  /*
   * Adds(+1) 1 day to given date.
   */
    public Date addDay(Date date) {
    // The calendar follows the locale but uses the default time zone, so a day is a calendar day
    // and not a fixed 24 hours across a daylight saving change.
    Calendar calendar = Calendar.getInstance(this.locale);

    calendar.setTime(date);
    calendar.add(Calendar.DATE, 1);
    return calendar.getTime();
  }

    public Date addMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance(this.locale);

        calendar.setTime(date);
        // A negative month count moves backwards, and the day is clamped to the target month's
        // length, so January 31 plus one month gives the last day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance(this.locale);

        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /*
     * Substracts(-1) 1 day to given date.
     */
    public Date subtractDay(Date date) {
      Calendar calendar = Calendar.getInstance(this.locale);

      calendar.setTime(date);
      calendar.add(Calendar.DATE, -1);
      return calendar.getTime();
    }

  /*
   * Returns true if d1 > d2, otherwise false.
   *
   * @param Date d1
   * @param Date d2
   */
  public boolean isGreater(Date d1, Date d2) {
      // Date.compareTo returns only -1, 0 or 1, which makes the comparison with 1 exact.
      if(d1.compareTo(d2) == 1){
          return true;
      }
      return false;
  }

  /*
   * Returns true if d1.compareTo(d2) == 0, otherwise false.
   *
   * @param Date d1
   * @param Date d2
   */
  public boolean isEqual(Date d1, Date d2) {
   if(d1.compareTo(d2) == 0){
       return true;
   }
    return false;
 }
  /*
   * Returns true if d1 < d2, otherwise false.
   *
   * @param Date d1
   * @param Date d2
   */
  public boolean isSmaller(Date d1, Date d2) {
      if(d1.compareTo(d2) == -1){
          return true;
      }
      return false;
  }

  /**
   * Only hour, minute, second and AM/PM are copied, and the milliseconds of date are kept.
   */
  public Date setTime( Date date, Date time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime( date);

    Calendar timeCal = Calendar.getInstance();
    timeCal.setTime( time);

    // HOUR is the 12-hour field, and AM_PM is copied after it so the afternoon half of the day
    // comes through.
    calendar.set( Calendar.HOUR, timeCal.get( Calendar.HOUR));
    calendar.set( Calendar.MINUTE, timeCal.get( Calendar.MINUTE));
    calendar.set( Calendar.SECOND, timeCal.get( Calendar.SECOND));
    calendar.set( Calendar.AM_PM, timeCal.get( Calendar.AM_PM));

    return calendar.getTime();
  }

}
