/*
 * Holds one serial data frame as trimmed strings and exposes them through ISerialDataInfo. All
 * three constructors lead to the string constructor, which trims each part. So enum callers store
 * the constant name, and a null enum stays null. getOperationType maps the stored string back to
 * UcOperationType on each call, and toString uses that mapping to leave out the value for get
 * operations. The callback location and update callback are set after construction, while equals
 * and hashCode work on the strings ignoring case.
 */
package pl.welrelix.kiwi.uc.protocol.value;

import java.util.Locale;

import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;

/**
 * Value object for one serial data frame: an operation type, a property id and an optional value.
 * The board name is never set here, and the callback location only through setCallbackLocation.
 */
public class DataFrameValue implements ISerialDataInfo {

    
    private String ucBoardName;
    private String operationType;
    private String propertyId;
    private String value;
    private String callbackLocation;
    /**
     * Callback kept for the caller; it takes no part in toString, equals or hashCode.
     */
    private IUcUpdate updateCallback;
    

    public DataFrameValue(UcOperationType operationType, String propertyId)
    {
        this((operationType != null ? operationType.name(): null), propertyId, null);
    }

    public DataFrameValue(UcOperationType operationType, String propertyId, String value)
    {
        this((operationType != null ? operationType.name(): null), propertyId, value);
    }

    public DataFrameValue(String operationType, String propertyId, String value)
    {
        // Trimming here stores " OP_SET " and "OP_SET" alike, which getOperationType needs because
        // its name match is exact.
        this.operationType = ((operationType != null) ? operationType.trim() : null);
        this.propertyId = ((propertyId != null) ? propertyId.trim() : null);
        this.value = ((value != null) ? value.trim() : null);
    }


    public String getUcBoardName()
    {
        return ucBoardName;
    }

    /**
     * Returns null when the stored string is null or is not exactly a constant name, for example
     * "op_set".
     */
    public UcOperationType getOperationType()
    {
        return UcOperationType.getOperationType(operationType);
    }

    public String getOperationTypeAsString()
    {
        return this.operationType;
    }

    public String getUcPropertyId()
    {
        return this.propertyId;
    }

    public String getUcPropertyValue()
    {
        return this.value;
    }

    public String getCallbackLocation()
    {
        return this.callbackLocation;
    }

    public void setUpdateCallback(IUcUpdate updateCallback)
    {
        this.updateCallback = updateCallback;
    }

    public IUcUpdate getUpdateCallback()
    {
        return this.updateCallback;
    }

    public void setCallbackLocation(String callbackLocation)
    {
        this.callbackLocation = callbackLocation;
    }

    public String toString()
    {
        String result = String.format("[DataFrameValue: opType=%s propId=%s", this.operationType, this.propertyId);
        UcOperationType opType = getOperationType();
        // Get frames carry no value, so it is left out. An OP_GET frame for "temp" prints
        // "[DataFrameValue: opType=OP_GET propId=temp]", while OP_SET with "21" prints
        // "[DataFrameValue: opType=OP_SET propId=temp value=21]".
        if ((opType == UcOperationType.OP_GET) || (opType == UcOperationType.OP_UC_GET))
        {
            result = String.format("%s]", result);
        }
        else
        {
            result = String.format("%s value=%s]", result, this.value);
        }
        return result;
    }


    /**
     * Hashes the lower-cased strings, as equals ignores case.
     */
    public int hashCode()
    {
        int hash = 7;
        hash = 31 * hash + (ucBoardName != null ? ucBoardName.toLowerCase(Locale.ENGLISH).hashCode() : 0);
        hash = 31 * hash + (operationType != null ? operationType.toLowerCase(Locale.ENGLISH).hashCode() : 0);
        hash = 31 * hash + (propertyId != null ? propertyId.toLowerCase(Locale.ENGLISH).hashCode() : 0);
        hash = 31 * hash + (value != null ? value.toLowerCase(Locale.ENGLISH).hashCode() : 0);
        hash = 31 * hash + (callbackLocation != null ? callbackLocation.toLowerCase(Locale.ENGLISH).hashCode() : 0);
        return hash;
    }
    
    public boolean equals(Object obj)
    {
        boolean result = false;
        // A null or an object of any other type is unequal.
        if ((obj != null) && (obj instanceof DataFrameValue)){
            DataFrameValue frame = (DataFrameValue)obj;
            result = false;
            if (this.ucBoardName != null){
                result = this.ucBoardName.equalsIgnoreCase(frame.getUcBoardName());
            }
            if (this.operationType != null){
                result = this.operationType.equalsIgnoreCase(frame.getOperationTypeAsString());
            }
            if (this.propertyId != null){
                // Each further non-null field is ANDed in with a case-insensitive match, so a
                // propId of "Temp" equals one of "temp".
                result = result && this.propertyId.equalsIgnoreCase(frame.getUcPropertyId());
            }
            if (this.value != null){
                result = result && this.value.equalsIgnoreCase(frame.getUcPropertyValue());
            }
            if (this.callbackLocation != null){
                result = result && this.callbackLocation.equalsIgnoreCase(frame.getCallbackLocation());
            }
        } else {
            result = false;
        }
        return result;
    }
}
