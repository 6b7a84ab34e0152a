/*
 * Static helpers around operation definitions. They find an OperationHolder by key, either in a
 * given list or in the mapper that OperationMapperFactory loads from a classpath JSON resource.
 * They check a parameter against the holder's numeric range or its allowed values, render those
 * limits as text, and build the holder's IOperation executor by reflection. Failures are logged
 * and returned as null or false rather than thrown.
 */
package pl.welrelix.kiwi.eye.operation.helper;

import java.lang.reflect.Constructor;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.eye.operation.model.IOperation;
import pl.welrelix.kiwi.eye.operation.model.OperationHolder;
import pl.welrelix.kiwi.eye.operation.model.OperationMapper;
import pl.welrelix.kiwi.eye.operation.model.OperationParameter;
import pl.welrelix.kiwi.eye.operation.model.ParameterRange;
import pl.welrelix.kiwi.util.FormTools;

public abstract class OperationHelper {

	private static Log log = LogFactory.getLog(OperationHelper.class);

	/**
	 * Linear scan that returns the first holder whose key equals operationKey, so with duplicate
	 * keys the earlier entry wins; a null or empty list gives null.
	 */
	public static OperationHolder getOperationValue(List<OperationHolder> operationList,
			String operationKey) {

		if (operationList == null || operationList.isEmpty()) {
			return null;
		}

		for (OperationHolder operationValue : operationList) {
			if (operationValue.getOperationKey().equals(operationKey)) {
				return operationValue;
			}
		}

		return null;
	}

	public static OperationHolder getOperationValue(String operationsLocation, String operationKey) {

    if (FormTools.isNull(operationKey)) {
      log.error("<getOperationValue: operationKey is NULL>");
      return null;
    }

    try {
      // The mapper is cached after its first load, so operationsPath only matters on the first
      // call.
      OperationMapper operationMapper = OperationMapperFactory.getOperationMapper(operationsLocation);

      if (operationMapper == null) {
        log.error("<getOperationValue: operation list is NULL>");
        return null;
      }

      return getOperationValue(operationMapper.getOperations(), operationKey);

    } catch (ResourceNotFoundException e) {
      // A missing resource is logged and falls through to return null; other exceptions reach the
      // caller.
      log.error(e.getLocalizedMessage());
    }
    return null;
	}

  public static boolean isParamInRange(OperationHolder operation, int operationParam) {

    ParameterRange parameterRange = (operation != null) ? operation.getParameterRange() : null;
    if (parameterRange == null) {
      return false;
    }

    // Accepts a value with min <= param <= max that lies on the step grid counted from min. With
    // min=0, max=10, step=2, the value 4 passes, 5 fails (remainder 1) and 12 fails (above max). A
    // step of 0 makes the % throw ArithmeticException.
    int step = parameterRange.getStep();

    if ((operationParam >= parameterRange.getMin()) && (operationParam <= parameterRange.getMax())
        && (((operationParam - parameterRange.getMin()) % step) == 0)) {
      return true;
    }
    return false;
  }

  public static boolean isParamAllowed(OperationHolder operation, String operationParam) {

    if ((operation == null) || FormTools.isNull(operationParam)) {
      return false;
    }

    List<OperationParameter> parameters = operation.getParameters();
    // Exact, case-sensitive match; null entries and null values are skipped.
    for (OperationParameter alowedParam : parameters) {
      String alowedValue = (alowedParam != null) ? alowedParam.getValue() : null;
      if ((alowedValue != null) && alowedValue.equals(operationParam)) {
        return true;
      }
    }
    return false;
  }

  public static String getAllowedParameters(OperationHolder operation) {

    if (operation == null) {
      return null;
    }

    StringBuffer sb = new StringBuffer();

    List<OperationParameter> parameters = operation.getParameters();
    for (OperationParameter alowedParam : parameters) {
      String alowedValue = (alowedParam != null) ? alowedParam.getValue() : null;
      // Every value is followed by a space, so values 1 and 2 give "1 2 ", an empty list gives "",
      // and a null value appears as the text null.
      sb.append(alowedValue).append(" ");
    }
    return sb.toString();
  }

  public static String getAllowedParametersRange(OperationHolder operation) {

    ParameterRange parameterRange = (operation != null) ? operation.getParameterRange() : null;
    String result = null;
    if (parameterRange != null) {
      // With min 0, max 10 and step 2 this yields Min=0, Max=10, Step=2; without a range the
      // result stays null.
      result = String.format("Min=%s, Max=%s, Step=%s", parameterRange.getMin(), parameterRange.getMax(), parameterRange.getStep());
    }
    return result;
  }

	@SuppressWarnings({ "rawtypes", "unchecked" })
  public static IOperation getOperationExecutor(OperationHolder operationValue) {

    if (operationValue == null) {
      log.error("Operation Value is NULL");
      return null;
    }

    try {
      // getClassName must name a public IOperation class with a public constructor taking one
      // OperationHolder. A missing class or constructor, a throwing constructor or a failed cast
      // is caught, logged and turned into null.
      Class classforName = Class.forName(operationValue.getClassName());

      //define constructor with parameters
      Constructor constructor = classforName.getConstructor(new Class[] { OperationHolder.class });

      return (IOperation) constructor.newInstance(new Object[] { operationValue });

    } catch (Exception e) {
      log.error(e.getLocalizedMessage());
      e.printStackTrace();
    }

    return null;
  }
}
