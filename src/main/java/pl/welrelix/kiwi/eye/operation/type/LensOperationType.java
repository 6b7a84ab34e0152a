package pl.welrelix.kiwi.eye.operation.type;

import pl.welrelix.kiwi.eye.exception.components.GenericOperationException;
import pl.welrelix.kiwi.util.i18n.BundleHelper;

public enum LensOperationType {

	ZOOM("operation.zoom", "operation.zoom.desc"), MF("operation.mf", "operation.mf.desc");

	private static final String BUNDLE = "bundle/lensOperationTypes";

	private String name;
	private String description;
	private static BundleHelper bundleHelper;

	private final String operationKey;

	LensOperationType(String operationKey, String descriptionKey) {
		this.operationKey = operationKey;
		name = getValue(operationKey);
		description = getValue(descriptionKey);
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getOperationKey() {
		return operationKey;
	}

	/**
	 * This method returns LensOperationType by given name
	 * 
	 * @param name
	 *            name of LensOperationType
	 * @return LensOperationType or null if no LensOperationType
	 * @throws GenericOperationException
	 */
	public static LensOperationType getByName(String name) throws GenericOperationException {
		for (LensOperationType operation : LensOperationType.values()) {
			if (operation.getName().equals(name)) {
				return operation;
			}
		}
		return null;
	}

	/**
	 * This method returns LensOperationType by given operation key
	 * 
	 * @param nameKey
	 *            operation key of LensOperationType
	 * @return LensOperationType or null if no LensOperationType
	 * @throws GenericOperationException
	 */
	public static LensOperationType getByNameKey(String nameKey) throws GenericOperationException {

		for (LensOperationType operation : LensOperationType.values()) {
			if (operation.getOperationKey().equals(nameKey)) {
				return operation;
			}
		}
		return null;
	}

	private String getValue(String key) {

		if (bundleHelper == null) {
			bundleHelper = new BundleHelper(BUNDLE);
		}

		return bundleHelper.getI18nValue(key);
	}
}
