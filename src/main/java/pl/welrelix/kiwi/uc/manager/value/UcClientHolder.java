package pl.welrelix.kiwi.uc.manager.value;

/**
 * A class used to store data related to the registered client used to update
 * the property value.
 */
public class UcClientHolder<T> {

	/**
	 * The callback's location.
	 */
	private String callbackLocation;
	
	/**
	 * The type of operation.
	 */
	private String operationType;

	/**
	 * The id of property.
	 */
	private String propertyId;
	
	/**
	 * Update callback.
	 */
	private T updateCallback;
	
	public UcClientHolder(String pOperationType, String pPropertyId) {
		operationType = pOperationType;
		propertyId = pPropertyId;
	}
	
	/**
	 * @return the callbackLocation
	 */
	public String getCallbackLocation() {
		return callbackLocation;
	}

	/**
	 * @param callbackLocation the callbackLocation to set
	 */
	public void setCallbackLocation(String callbackLocation) {
		this.callbackLocation = callbackLocation;
	}

	/**
	 * @return the operationType
	 */
	public String getOperationType() {
		return operationType;
	}

	/**
	 * @param operationType the operationType to set
	 */
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	/**
	 * @return the propertyId
	 */
	public String getPropertyId() {
		return propertyId;
	}

	/**
	 * @param propertyId the propertyId to set
	 */
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	
	/**
	 * @return the updateCallback
	 */
	public T getUpdateCallback() {
		return updateCallback;
	}

	/**
	 * @param updateCallback the updateCallback to set
	 */
	public void setUpdateCallback(T updateCallback) {
		this.updateCallback = updateCallback;
	}		

	/**
	 * operationType is left out of the hash, so holders that differ only by operation type share a
	 * hash.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + (propertyId != null ? propertyId.hashCode() : 0);
		hash = 31 * hash + (callbackLocation != null ? callbackLocation.hashCode() : 0);
		hash = 31 * hash + (updateCallback != null ? updateCallback.hashCode() : 0);
		return hash;
	}
	
	/**
	 * Each field takes part only when it is non-null on this object, so a holder with all three
	 * fields null equals any UcClientHolder. Property id and callback location compare ignoring
	 * case, while the hash uses case-sensitive String hashCode, so two holders equal by case can
	 * still get different hashes. The relation is also not symmetric: a holder with null fields
	 * equals one with values, but not the other way round.
	 */
	@Override
	public boolean equals(Object obj) {
		
		boolean result = true;
		
		if (obj != null && obj instanceof UcClientHolder<?>) {
			
			UcClientHolder<T> clientHolder = (UcClientHolder<T>) obj;			
			
			if (propertyId != null) {
				result = result && propertyId.equalsIgnoreCase(clientHolder.getPropertyId());
			}
			if (callbackLocation != null) {
				result = result && callbackLocation.equalsIgnoreCase(clientHolder.getCallbackLocation());
			}
			if (updateCallback != null) {
				result = result && updateCallback.equals(clientHolder.getUpdateCallback());
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
}
