/*
 * Turns operation, property and optional value strings into delimited frame text, and parses such
 * text back into DataFrameValue objects. The markers, the separator and the expected field count
 * all come from the IDataFrameFormat given to the constructor, so encoding and decoding agree only
 * when they share one format. All three encode methods hand off to encodeMessage, and the get
 * request passes no value. decodeResponse checks the markers, splits the body, and uses the token
 * count to choose between a value-less OP_UC_GET frame and a full frame.
 */
package pl.welrelix.kiwi.uc.util;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;
import pl.welrelix.kiwi.uc.protocol.value.DataFrameValue;
import pl.welrelix.kiwi.uc.protocol.value.UcOperationType;
import pl.welrelix.kiwi.util.FormTools;
import pl.welrelix.kiwi.util.StringTools;

public class DataFrameParser implements ISerialDataHandler {
    
    private IDataFrameFormat frameFormat;
    
    private Log log = LogFactory.getLog(DataFrameParser.class);
    
    public DataFrameParser(IDataFrameFormat frameFormat)
    {
        this.frameFormat = frameFormat;
    }

    @Override
    public String encodeGetRequest(String operationType, String propertyId)
        throws UcGenericException
    {
        return this.encodeMessage(operationType, propertyId, null);
    }

    @Override
    public String encodeSetRequest(String operationType, String propertyId, String value)
        throws UcGenericException
    {
        return this.encodeMessage(operationType, propertyId, value);
    }
    
    @Override
    public String encodeUcResponse(String operationType, String propertyId, String value)
        throws UcGenericException 
    {
        return this.encodeMessage(operationType, propertyId, value);
    }

    @Override
    public DataFrameValue decodeResponse(String dataFrame)
        throws UcGenericException
    {
        log.debug("DataFrame=" + dataFrame);
        if (FormTools.isNull(dataFrame)){
            throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, "Data frame is NULL" );
        }
        String startMarker = frameFormat.getStartMarker();
        String endMarker = frameFormat.getEndMarker();
        // Trimming before the marker check lets surrounding whitespace, such as a line ending,
        // pass.
        String inputData = dataFrame.trim();
        if (!inputData.startsWith(startMarker) || !inputData.endsWith(endMarker)){
            throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, "Data frame is not compleate. The frame markers are missing" );
        }
        inputData = StringTools.removeMarkers(inputData, startMarker, endMarker);
        // StringTokenizer treats each character of the separator as a delimiter and skips empty
        // fields, so an empty property between two separators is not counted.
        StringTokenizer st = new StringTokenizer(inputData, frameFormat.getFieldSeparator());
        DataFrameValue result;
        // Counted before the operation token is taken, so partsNum includes the operation.
        int partsNum = st.countTokens();
        String operation = st.hasMoreTokens() ? st.nextToken() : null;
        // With a format of 3 parts, OP_UC_GET, separator, temp gives 2 tokens and a frame with no
        // value. OP_SET, separator, temp, separator, 21 gives 3 tokens and the value "21". Any
        // other count is rejected.
        if ((partsNum == (frameFormat.getNumberOfPartsInResponse()-1)) && ((operation != null) && (operation.equals(UcOperationType.OP_UC_GET.name())))){
            // get operation
            result = new DataFrameValue(operation, st.nextToken(), null);
        } else if (partsNum == frameFormat.getNumberOfPartsInResponse()) {
            // frame with value
            result = new DataFrameValue(operation, st.nextToken(), st.nextToken());
        } else {
            throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, 
                                         String.format("Data frame is incorrect. It should cosists of %s parts. %s detected.", 
                                                        frameFormat.getNumberOfPartsInResponse(), partsNum ));
        }
        return result;

    }


    
    private String encodeMessage (String operationType, String propertyId, String value)
        throws UcGenericException
    {
        // Only the operation and the property are required. A null value just drops the last
        // field, and empty strings pass through.
        if (operationType == null || propertyId == null){
            throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, 
                                         String.format("Protocol: empty parameter(s) provided[type=%s] [property=%s] [value=%s]", 
                                                        operationType,
                                                        propertyId,
                                                        value ));
        }
        StringBuilder result = new StringBuilder()
        .append(frameFormat.getStartMarker())
        .append(operationType)
        .append(frameFormat.getFieldSeparator())
        .append(propertyId);
        // Leaving out the separator as well keeps get requests one field shorter, which is the
        // shape decodeResponse expects for OP_UC_GET.
        if (value != null){
            result.append(frameFormat.getFieldSeparator())
            .append(value);
        }
        result.append(frameFormat.getEndMarker());
        // The trim affects only whitespace at the two ends of the whole frame, not the fields
        // inside it.
        return result.toString().trim();

    }

}
