package pl.welrelix.kiwi.uc.protocol.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;
import pl.welrelix.kiwi.uc.util.DataFrameParser;

/**
 * The Class DefaultSerialProtocolBuilder.
 */
public class DefaultSerialProtocolBuilder extends AbstractSerialProtocolBuilder {

	/**
	 * Builds a handler from frame parameters set one at a time through the setters below.
	 */
	private ISerialDataHandler serialDataHandler;
	/**
	 * Unset markers and separator stay null, and the part count stays 0, unless their setters are
	 * called before the handler is built.
	 */
	private DataFrameFormatHolder dataFrameFormat = new DataFrameFormatHolder();

	public void setStartMarker(String startMarker) {
		dataFrameFormat.setStartMarker(startMarker);
	}

	public void setEndMarker(String endMarker) {
		dataFrameFormat.setEndMarker(endMarker);
	}

	public void setFieldSeparator(String fieldSeparator) {
		dataFrameFormat.setFieldSeparator(fieldSeparator);
	}

	public void setNumberOfPartsInResponse(int numberOfParts) {
		dataFrameFormat.setNumberOfPartsInResponse(numberOfParts);
	}

	/* (non-Javadoc)
	 * @see pl.welrelix.kiwi.uc.protocol.builder.AbstractSerialProtocolBuilder#getSerialDataHandler()
	 */
	@Override
	protected ISerialDataHandler getSerialDataHandler() throws UcGenericException {
		// The parser is handed the holder instance itself, so later setter calls still modify the
		// format that an already built parser was given.
		serialDataHandler = new DataFrameParser(dataFrameFormat);
		return serialDataHandler;
	}

	/**
	 * The Class DataFrameFormatHolder. The holder for protocol (sent & reply frame format) parameters
	 */
	private class DataFrameFormatHolder implements IDataFrameFormat {

		/** The start marker. */
		private String startMarker;
		
		/** The end marker. */
		private String endMarker;
		
		/** The field separator. */
		private String fieldSeparator;
		
		/** The number of parts in response. */
		private int numberOfPartsInResponse;

		/* (non-Javadoc)
		 * @see pl.welrelix.kiwi.uc.protocol.IDataFrameFormat#getStartMarker()
		 */
		@Override
		public String getStartMarker() {
			return startMarker;
		}

		/**
		 * Sets the start marker.
		 *
		 * @param startMarker the startMarker to set
		 */
		public void setStartMarker(String startMarker) {
			this.startMarker = startMarker;
		}
		
		/* (non-Javadoc)
		 * @see pl.welrelix.kiwi.uc.protocol.IDataFrameFormat#getEndMarker()
		 */
		@Override
		public String getEndMarker() {
			return endMarker;
		}

		/**
		 * Sets the end marker.
		 *
		 * @param endMarker the endMarker to set
		 */
		public void setEndMarker(String endMarker) {
			this.endMarker = endMarker;
		}

		/* (non-Javadoc)
		 * @see pl.welrelix.kiwi.uc.protocol.IDataFrameFormat#getFieldSeparator()
		 */
		@Override
		public String getFieldSeparator() {
			return fieldSeparator;
		}

		/**
		 * Sets the field separator.
		 *
		 * @param fieldSeparator the fieldSeparator to set
		 */
		public void setFieldSeparator(String fieldSeparator) {
			this.fieldSeparator = fieldSeparator;
		}

		/* (non-Javadoc)
		 * @see pl.welrelix.kiwi.uc.protocol.IDataFrameFormat#getNumberOfPartsInResponse()
		 */
		@Override
		public int getNumberOfPartsInResponse() {
			return numberOfPartsInResponse;
		}

		/**
		 * Sets the number of parts in response.
		 *
		 * @param numberOfPartsInResponse the numberOfPartsInResponse to set
		 */
		public void setNumberOfPartsInResponse(int numberOfPartsInResponse) {
			this.numberOfPartsInResponse = numberOfPartsInResponse;
		}
	}

}
