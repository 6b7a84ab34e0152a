/*
 * Holds the outcome of checking one rule against one device, as returned by
 * getLatestMonitoringResults.
 */
package pl.welrelix.kiwi.monitoring.persistence.service;

public class MonitoringResult {


		private String ruleIdentifier;
		private String deviceId;
		private String message;
		private boolean ruleMet;
		private String controlledValue;

		/**
		 * Jackson needs this no-argument constructor to create the object before filling fields
		 * through the setters.
		 */
		public MonitoringResult() {
			super();
		}

		/**
		 * The is-prefix lets Jackson bind the JSON property ruleMet to this boolean.
		 */
		public boolean isRuleMet() {
			return ruleMet;
		}

		public void setRuleMet(boolean ruleMet) {
			this.ruleMet = ruleMet;
		}

		public String getRuleIdentifier() {
			return ruleIdentifier;
		}

		public void setRuleIdentifier(String ruleIdentifier) {
			this.ruleIdentifier = ruleIdentifier;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}


		/**
		 * With device "d1", rule "r1", ruleMet true, message "ok" and value "5", the result is
		 * "Monitoring result | [Device id: d1][Rule id: r1][rule met: true][Message:
		 * ok][Controlled value: 5". A null field prints as "null".
		 */
		@Override
		public String toString() {

			StringBuilder sb = new StringBuilder();
			sb.append("Monitoring result | ");
			sb.append("[Device id: ");
			sb.append(deviceId);
			sb.append("][Rule id: ");
			sb.append(ruleIdentifier);
			sb.append("][rule met: ");
			sb.append(ruleMet);
			sb.append("][Message: ");
			sb.append(message);
			sb.append("][Controlled value: ");
			sb.append(controlledValue);
			return sb.toString();
		}

		public String getControlledValue() {
			return controlledValue;
		}

		public void setControlledValue(String controlledValue) {
			this.controlledValue = controlledValue;
		}



	}
