/*
 * Names the trigger kinds of the security module, pairing each operation id with a human-readable
 * label. Most ids differ from the constant names.
 */
package pl.welrelix.kiwi.uc.security.type;

public enum UcSecurityTrigger {

    ALARM_LIGHT_GENERIC("ALARM_LIGHT", "Sygnalizator \u015bwietlny"),
    ALARM_SOUND_GENERIC("ALARM_SOUND", "Syrena dzwi\u0119kowa - maszt"),
    TRIGGER_LINE_GENERIC("TRIGGER_LINE", "Kontaktron"),
    ALARM_SECURITY_GENERIC("SECURITY_ALARM", "Security Company Alarm line"),
	
	SERVICE_MODE("SERVICE_MODE", "Tryb serwisowy"),
	PING("PING", "Ping command");

    private String operationId;
    private String operationDescription;

    private UcSecurityTrigger(String operationId, String operationDescription) {
	this.operationId = operationId;
	this.operationDescription = operationDescription;
    }

    public String getOperationId() {
	return operationId;
    }

    public String getOperationDescription() {
	return operationDescription;
    }

    /**
     * Returns the id rather than the constant name, so concatenating ALARM_LIGHT_GENERIC yields
     * "ALARM_LIGHT". valueOf still needs the constant name.
     */
    @Override
    public String toString() {
	return this.getOperationId();
    }
}
