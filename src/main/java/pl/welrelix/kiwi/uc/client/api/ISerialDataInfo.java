package pl.welrelix.kiwi.uc.client.api;

import pl.welrelix.kiwi.uc.protocol.value.UcOperationType;

/**
 * This interface holds all important information needed for pickling and
 * unpickling of the callback objects which are the object of the data coming
 * from the uc controller.
 * 
 */
public interface ISerialDataInfo {

    String getUcBoardName();

    UcOperationType getOperationType();

    String getOperationTypeAsString();

    String getUcPropertyId();

    String getUcPropertyValue();

    /**
     * Location of the callback endpoint that receives updates for this data; it is kept together
     * with the callback object itself.
     */
    String getCallbackLocation();

    IUcUpdate getUpdateCallback();

    void setCallbackLocation(String callbackLocation);

    void setUpdateCallback(IUcUpdate updateCallback);
}
