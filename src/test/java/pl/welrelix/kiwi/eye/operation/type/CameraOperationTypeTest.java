/*
 * Checks CameraOperationType against its metadata. Every constant must have a name, a description
 * and an OperationHolder whose key matches, and lookup by name and by name key must resolve. It
 * also checks how OperationHelper validates values: against a list of allowed values for ISO and
 * against a stepped range for manual focus. An unknown name or key must throw
 * GenericOperationException with the matching error code.
 */
package pl.welrelix.kiwi.eye.operation.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import pl.welrelix.kiwi.eye.exception.EyeErrorCode;
import pl.welrelix.kiwi.eye.exception.components.GenericOperationException;
import pl.welrelix.kiwi.eye.operation.helper.OperationHelper;
import pl.welrelix.kiwi.eye.operation.model.OperationHolder;

/**
 * Camera operation metadata from bundle/cameraOperationTypes and operations/camera/operation.json.
 */
public class CameraOperationTypeTest {

	@Test
	public void everyOperationHasNameDescriptionAndDefinition() throws Exception {
		for (CameraOperationType type : CameraOperationType.values()) {
			// The operation key is passed as the assertion message, so a failure names the
			// constant that broke.
			assertNotNull(type.getOperationKey(), type.getName());
			assertNotNull(type.getOperationKey(), type.getDescription());
			OperationHolder definition = type.getOperationValue();
			assertNotNull(type.getOperationKey(), definition);
			assertEquals(type.getOperationKey(), definition.getOperationKey());
			// Each definition must carry either a non-empty list of parameters or a range, since
			// validation uses one of the two.
			assertTrue(type.getOperationKey(), !definition.getParameters().isEmpty() || definition.getParameterRange() != null);
			// getByName must invert getName for every constant.
			assertEquals(type, CameraOperationType.getByName(type.getName()));
		}
		assertEquals("ISO", CameraOperationType.ISO.getName());
		assertEquals(CameraOperationType.MANUAL_FOCUS, CameraOperationType.getByNameKey("operation.manualfocus"));
	}

	@Test
	public void valuesAreCheckedAgainstAllowedValuesAndRange() {
		OperationHolder iso = CameraOperationType.ISO.getOperationValue();
		// ISO validates against its allowed list: "400" is in it and "300" is not, and null is
		// rejected. The range check fails even for 400, because ISO is not range-based.
		assertTrue(OperationHelper.isParamAllowed(iso, "400"));
		assertFalse(OperationHelper.isParamAllowed(iso, "300"));
		assertFalse(OperationHelper.isParamAllowed(iso, null));
		assertFalse(OperationHelper.isParamInRange(iso, 400));

		OperationHolder focus = CameraOperationType.MANUAL_FOCUS.getOperationValue();
		// The focus range is Min=0, Max=1000, Step=10, and both ends are inclusive. The value 505
		// falls between steps, 1010 is above the maximum and -10 is below the minimum.
		assertTrue(OperationHelper.isParamInRange(focus, 0));
		assertTrue(OperationHelper.isParamInRange(focus, 1000));
		assertFalse(OperationHelper.isParamInRange(focus, 505));
		assertFalse(OperationHelper.isParamInRange(focus, 1010));
		assertFalse(OperationHelper.isParamInRange(focus, -10));
		// Focus has no allowed list, so the string check fails even for an on-step value such as
		// "500".
		assertFalse(OperationHelper.isParamAllowed(focus, "500"));
		assertEquals("Min=0, Max=1000, Step=10", OperationHelper.getAllowedParametersRange(focus));
	}

	@Test
	public void unknownNameOrKeyIsRejectedWithItsMessage() {
		try {
			CameraOperationType.getByName("no such operation");
			fail();
		} catch (GenericOperationException e) {
			assertEquals(EyeErrorCode.KIWIEYE_WRONG_OPERATIONNAME, e.getErrorCode());
			// With no detail given, the message gets the fixed placeholder text after the error's
			// own text.
			assertEquals("Wrong operation name: Additional information unavailable", e.getLocalizedMessage());
		}
		try {
			CameraOperationType.getByNameKey("operation.none");
			fail();
		} catch (GenericOperationException e) {
			assertEquals(EyeErrorCode.KIWIEYE_WRONG_OPERATIONKEY, e.getErrorCode());
		}
	}
}
