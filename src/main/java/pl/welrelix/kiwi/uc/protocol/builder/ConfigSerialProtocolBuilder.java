/*
 * Makes an ISerialDataHandler from a frame format given once at construction; SerialDataDirector
 * obtains it through getSerialDataHandler.
 */
package pl.welrelix.kiwi.uc.protocol.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;
import pl.welrelix.kiwi.uc.util.DataFrameParser;

public class ConfigSerialProtocolBuilder extends AbstractSerialProtocolBuilder {

	private ISerialDataHandler serialDataHandler;
	private IDataFrameFormat dataFrameFormat;

	public ConfigSerialProtocolBuilder(IDataFrameFormat dataFrameFormat) {
		this.dataFrameFormat = dataFrameFormat;
	}
	
	/* (non-Javadoc)
	 * @see pl.welrelix.kiwi.uc.protocol.builder.AbstractSerialProtocolBuilder#getSerialDataHandler()
	 */
	@Override
	protected ISerialDataHandler getSerialDataHandler() throws UcGenericException {
		// Each call builds a new DataFrameParser and replaces the stored field, so callers get
		// separate handlers that share one format object.
		serialDataHandler = new DataFrameParser(dataFrameFormat);
		return serialDataHandler;
	}

}
