package pl.welrelix.kiwi.uc.security.util;

import java.util.Date;
import java.util.Locale;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.uc.security.config.IUcSecurityConfig;
import pl.welrelix.kiwi.uc.security.config.factory.UcSecurityConfigFactory;
import pl.welrelix.kiwi.util.DateTools;

public class DateHelper
{
	private static DateTools dateTools = null;


	/**
	 * Returns the current date and time as a string, formatted by DateTools.
	 * Falls back to the default DateTools formats when the security
	 * configuration cannot be found.
	 * 
	 * @return the formatted current date and time
	 */

	public static String getDate()
	{
		// Built lazily on first call and then reused, so a later change to the security
		// configuration is not picked up. The unsynchronized check lets concurrent first calls
		// each build an instance; the last assignment wins.
		if (dateTools == null)
		{
			try
			{
				IUcSecurityConfig securityConfig = UcSecurityConfigFactory
						.getInstance();
				dateTools = new DateTools(Locale.getDefault(), securityConfig
						.getDateFormat(), securityConfig.getTimeFormat());
			}
			catch (ResourceNotFoundException e)
			{
				// Only a missing configuration falls back to defaults; other exceptions propagate
				// to the caller.
				dateTools = new DateTools();
			}

		}

		return dateTools.getDateTimeAsString(new Date());
	}
}
