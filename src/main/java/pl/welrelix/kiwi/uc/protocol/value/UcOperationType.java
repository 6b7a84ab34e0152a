/*
 * Lists the operation kinds a frame can carry and looks them up by their constant name.
 */
package pl.welrelix.kiwi.uc.protocol.value;

public enum UcOperationType {
    OP_GET, OP_UC_GET, OP_SET, OP_RESPONSE, OP_UC_RESPONSE, OP_ERROR, OP_ALARM;
    
    /**
     * Case-sensitive scan of the names; a null or unmatched key returns null.
     */
    public static UcOperationType getOperationType(String pKey)
    {
        UcOperationType result = null;
        
        UcOperationType[] values = values();
        for (UcOperationType opType : values){
            if (opType.name().equals(pKey)){
                result = opType;
                break;
            }
        }
        return result;
    }

}
