/*
 * Wraps another rule so that a failed evaluation is recorded as a WARNING event through a remote
 * persistence client. isMet asks the wrapped rule first. When that rule fails and the persistence
 * module is enabled, it builds an Event from persistenceInfo's module name and persistence
 * identifier, the rule identifier, the current time and the failure message. The event is then
 * sent via a client that getPersistenceClient creates lazily, and the wrapped result is returned
 * unchanged.
 */
package pl.welrelix.kiwi.monitoring.rules;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.monitoring.model.rule.IRule;
import pl.welrelix.kiwi.persistence.api.IRemotePersistenceApi;
import pl.welrelix.kiwi.persistence.api.client.RemotePersistenceClientFactory;
import pl.welrelix.kiwi.persistence.config.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.exception.PersistenceException;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;

public class PersistentRule implements IRule {
	
	private Log log =LogFactory.getLog(getClass());
	
	
	/**
	 * Rule to be checked
	 */
	private IRule rule;

	IRemotePersistenceApi persistenceClient;
	
	private IPersistenceInfo persistenceInfo;

	/**
	 * 
	 * @param rule
	 *            rule to be checked by the current PersistentRule.
	 */
	public PersistentRule(IRule rule, IPersistenceInfo persistenceInfo) {
		this.rule = rule;
		this.persistenceInfo = persistenceInfo;
	}

	/**
	 * @return Returns the rule evaluation result.
	 */
	@Override
	public boolean isMet() {
		
		// evaluate
		boolean isMet = rule.isMet();

		// if the evaluation failed, report in persistent module
		if (!isMet && persistenceInfo.isPersistenceModuleEnabled()) {
			try {
				Event event = new Event(persistenceInfo.getModuleName(), persistenceInfo.getPersistenceIdentifier(), rule.getRuleIdentifier(), new Date(),
						Severity.WARNING, "Rule evaluation fail to result as expected:"+rule.getFailureMessage());
						
				getPersistenceClient().addEvent(event);
			} catch (PersistenceException | ResourceNotFoundException e) {
				log.error("Failed to persist rule violation: "+e.getMessage(), e);
				e.printStackTrace();
				

			}
		}
		return isMet;
	}

	@Override
	public String getRuleIdentifier() {
		return rule.getRuleIdentifier();
	}

	@Override
	public String getFailureMessage() {
		return rule.getFailureMessage();
	}

	/**
	 * The client is created from persistenceInfo on the first call and reused; if the factory
	 * throws, the field stays null and the next call tries again.
	 */
	public synchronized IRemotePersistenceApi getPersistenceClient() throws ResourceNotFoundException,
			PersistenceException {
		if (persistenceClient == null) {

			persistenceClient =  RemotePersistenceClientFactory.getInstance(persistenceInfo);
		}
		return persistenceClient;
	}

}
