package pl.welrelix.kiwi.eye.operation.type;

import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.components.GenericOperationException;
import pl.welrelix.kiwi.eye.operation.helper.OperationHelper;
import pl.welrelix.kiwi.eye.operation.model.IOperation;
import pl.welrelix.kiwi.eye.operation.model.OperationHolder;
import pl.welrelix.kiwi.util.i18n.BundleHelper;

/**
 * This is the enum containing all possible operations that can be performed on
 * camera
 */
public enum CameraOperationType
{
	ISO("operation.iso", "operation.iso.desc"), METERINGMODE("operation.meteringmode", "operation.meteringmode.desc"), APERTURE(
			"operation.aperture", "operation.aperture.desc"), SHUTTERCOUNTER("operation.shuttercounter",
			"operation.shuttercounter.desc"), WHITEBALANCE("operation.whitebalance", "operation.whitebalance.desc"), EXPOSURECOMPENSATION(
			"operation.exposurecompensation", "operation.exposurecompensation.desc"), IMAGE_QUALITY(
			"operation.imageformat", "operation.imageformat.desc"), MANUAL_FOCUS("operation.manualfocus",
			"operation.manualfocus.desc");

	/**
	 * Compile-time constant, so it is already usable inside the enum constructors, which run
	 * before ordinary static fields are initialized.
	 */
	private static final String BUNDLE = "bundle/cameraOperationTypes";
	/**
	 * Path to file defining camera operations.
	 */
	private final static String OPERATION_DEFINITION = "operations/camera/operation.json";

	private String name;
	private String description;
	/**
	 * Has no initializer on purpose. The constructors fill it through getValue during class
	 * initialization, and an explicit initializer would run afterwards and reset it.
	 */
	private static BundleHelper bundleHelper;

	private final String operationKey;
	private final OperationHolder operationValue;
	private IOperation operation;

	private CameraOperationType(final String operationKey, final String descriptionKey) {
		this.operationKey = operationKey;
		// Name and description are resolved once, when the enum is loaded, so they keep the bundle
		// locale in effect at that moment.
		this.name = getValue(operationKey);
		this.description = getValue(descriptionKey);
		// Every constant reads its definition from the same file, keyed by its operation key.
		this.operationValue = OperationHelper.getOperationValue(CameraOperationType.OPERATION_DEFINITION, operationKey);
	}

	/**
	 * toString returns name of operation
	 */
	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * @return the name of operation
	 */
	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public String getOperationKey() {
		return this.operationKey;
	}


	/**
	 * Finds operation given its name
	 * 
	 * @param name
	 * @return the operation with the given name
	 * @throws GenericOperationException if no operation has the given name
	 */
	public static CameraOperationType getByName(final String name) throws GenericOperationException {
		// Matches the localized display name, not the key, so a lookup only succeeds with text
		// from the same bundle. A null name never matches and ends in the exception.
		for (CameraOperationType operation : CameraOperationType.values()) {
			if (operation.getName().equals(name)) {
				return operation;
			}
		}
		throw new GenericOperationException(EyeErrorCode.KIWIEYE_WRONG_OPERATIONNAME);
	}

	/**
	 * Finds operation given its nameKey
	 * 
	 * @param nameKey
	 * @return the operation with the given key
	 * @throws GenericOperationException if no operation has the given key
	 */
	public static CameraOperationType getByNameKey(final String nameKey) throws GenericOperationException {
		for (CameraOperationType operation : CameraOperationType.values()) {
			if (operation.getOperationKey().equals(nameKey)) {
				return operation;
			}
		}
		throw new GenericOperationException(EyeErrorCode.KIWIEYE_WRONG_OPERATIONKEY);
	}

	public OperationHolder getOperationValue() {
		return this.operationValue;
	}

	/**
	 * The executor is built on the first call and cached per constant; later calls return the same
	 * instance.
	 */
	public IOperation getOperation() {
		if (this.operation == null) {
			this.operation = OperationHelper.getOperationExecutor(this.operationValue);
		}

		return this.operation;
	}

	/**
	 * Creates the shared helper on first use, because it is first needed from the constructors.
	 */
	private String getValue(final String key) {
		if (bundleHelper == null) {
			bundleHelper = new BundleHelper(BUNDLE);
		}

		return bundleHelper.getI18nValue(key);
	}
}
