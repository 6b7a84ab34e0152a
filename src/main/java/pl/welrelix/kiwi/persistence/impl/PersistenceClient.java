/*
 * Stores and reads monitoring records of three kinds (events, states and controls) through
 * Hibernate sessions. The sessions come from a SessionFactory that SessionFactoryUtil caches and
 * shares between clients. Each write opens its own session, wraps one saveOrUpdate in a
 * transaction and closes the session in finally, so no session outlives a call. The convenience
 * overloads build the entity from loose fields and delegate to the entity form. Reads reject null
 * or empty keys before touching the database and filter by module name; the latest lookups also
 * filter by component and parameter, newest date first.
 */
package pl.welrelix.kiwi.persistence.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import pl.welrelix.kiwi.persistence.api.IPersistenceApi;
import pl.welrelix.kiwi.persistence.exception.PersistenceErrorCode;
import pl.welrelix.kiwi.persistence.exception.PersistenceException;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

class PersistenceClient implements IPersistenceApi {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * Shared with every other client built from the same configuration, since SessionFactoryUtil
	 * hands back its cached instance; nothing here ever closes it.
	 */
	private SessionFactory factory;

	/**
	 * Builds or reuses the factory for this configuration file; a null URL, or one whose text
	 * equals the default key, makes SessionFactoryUtil throw IllegalArgumentException.
	 */
	public PersistenceClient (URL configURL) {
		factory = SessionFactoryUtil.getCustomSessionFactory(configURL);
	}

	/**
	 * Uses Hibernate's default configuration lookup, and shares the resulting factory with every
	 * other no-argument client.
	 */
	public PersistenceClient () {
		factory = SessionFactoryUtil.getDefaultSessionFactory();
	}


	public void addEvent(Event event) throws PersistenceException {
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			// saveOrUpdate inserts a transient entity and updates one that already has an
			// identifier, so passing in a loaded Event changes its row rather than adding a second
			// one.
			hibernateSession.saveOrUpdate(event);
			hibernateTransaction.commit();
		} catch (Exception e) {
			String message = "Add event failed: " + e.getMessage();
			log.error(message, e);
			throw new PersistenceException(PersistenceErrorCode.DATA_PERSIST_ERROR, message);
		} finally {
			// Runs on success and failure alike, so the session is closed before the exception
			// leaves the method.
			hibernateSession.close();
		}
	}

	@Override
	public void addEvent(String moduleName, String componentName,
			String parameterId, Date timeStamp, String description,
			Severity severity) throws PersistenceException {
		// The Event constructor takes severity before description, the reverse of this method's
		// parameter order.
		Event event = new Event(moduleName, componentName, parameterId, timeStamp, severity, description);
		addEvent(event);
	}

	@Override
	public void addState(State state) throws PersistenceException {
		// Same open, commit and close pattern as addEvent(Event), with a state-specific message on
		// failure.
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			hibernateSession.saveOrUpdate(state);
			hibernateTransaction.commit();
		} catch (Exception e) {
			String message = "Add state failed: " + e.getMessage();
			log.error(message, e);
			throw new PersistenceException(PersistenceErrorCode.DATA_PERSIST_ERROR, message);
		} finally {
			hibernateSession.close();
		}
	}
	
	@Override
	public void addState(String moduleName, String componentName, Date timeStamp,
			String parameter, String state, String units) throws PersistenceException {
		// The State constructor's arguments follow this method's parameters in the same order.
		State stateObject = new State(moduleName, componentName, timeStamp, parameter, state, units);
		addState(stateObject);
	}

	@Override
	public void addControl(Control control) throws PersistenceException {
		// Same pattern as addEvent(Event), for Control entities.
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			hibernateSession.saveOrUpdate(control);
			hibernateTransaction.commit();
		} catch (Exception e) {
			String message = "Add control failed: " + e.getMessage();
			log.error(message, e);
			throw new PersistenceException(PersistenceErrorCode.DATA_PERSIST_ERROR, message);
		} finally {
			hibernateSession.close();
		}
	}
	
	@Override
	public void addControl(String moduleName, String componentName, Date timeStamp,
			String parameter, String currentValue) throws PersistenceException {
		Control control = new Control(moduleName, componentName, timeStamp, parameter, currentValue);
		addControl(control);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Event> getEvents(String moduleName) {

		// Kept when nothing matches, so callers get an empty list rather than null.
		List<Event> eventList = new ArrayList<Event>();

		// Checked before a session is opened, so a bad argument costs no database work.
		if (moduleName == null || moduleName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get Event with NULL moduleName");
		}

		// Reads begin no transaction, and a Hibernate exception from the query propagates
		// unwrapped, unlike in the write methods.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Event.class);
			// Matches the moduleName property exactly; every event of the module comes back, in no
			// order set here.
			criteria.add(Restrictions.eq("moduleName", moduleName));

			List<Event> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				eventList = listFromDb;
			}
		} finally {
			hibernateSession.close();
		}
		return eventList;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Event getEventLatest(
			String moduleName,
			String componentName,
			String parameterName) {
		
		Event result = null;
		if (moduleName == null || moduleName.isEmpty() || componentName == null
				|| componentName.isEmpty() || parameterName == null
				|| parameterName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get Event with NULL moduleName, componentName or parameterId");
		}
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Event.class);
			// Together with the descending date order below, the limit keeps only the newest
			// match: for rows dated 10:00, 11:00 and 12:00 with the same three keys, the 12:00 row
			// is returned.
			criteria.setMaxResults(1); 
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			// The parameterName argument is compared with the entity property named parameter.
			criteria.add(Restrictions.eq("parameter", parameterName));
			criteria.addOrder(Order.desc("date"));

			List<Event> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				result = listFromDb.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		// Null when no event matches all three keys.
		return result;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<State> getStates(String moduleName) {
		// Same shape as getEvents: an empty list, not null, when the module has no states.
		List<State> stateList = new ArrayList<State>();

		if (moduleName == null || moduleName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get State with NULL moduleName");
		}

		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(State.class);
			criteria.add(Restrictions.eq("moduleName", moduleName));

			List<State> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				stateList = listFromDb;
			}
		} finally {
			hibernateSession.close();
		}
		return stateList;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public State getStateLatest(
			String moduleName,
			String componentName,
			String parameterName) {
		
		State result = null;
		if (moduleName == null || moduleName.isEmpty()
				|| componentName == null || componentName.isEmpty()
				|| parameterName == null || parameterName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get State with NULL moduleName, componentName or parameterId");
		}
		// Same newest-first, single-row query as getEventLatest, run against State.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(State.class);
			criteria.setMaxResults(1);
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			criteria.add(Restrictions.eq("parameter", parameterName));
			criteria.addOrder(Order.desc("date"));

			List<State> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				result = listFromDb.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Control> getControls(String moduleName) {
		List<Control> controlList = new ArrayList<Control>();

		if (moduleName == null || moduleName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get Control with NULL moduleName");
		}

		// Same module-only query as getEvents, run against Control.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Control.class);
			criteria.add(Restrictions.eq("moduleName", moduleName));

			List<Control> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				controlList = listFromDb;
			}
		} finally {
			hibernateSession.close();
		}
		return controlList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Control getControlLatest(
			String moduleName,
			String componentName,
			String parameterName) {
		
		Control result = null;
		if (moduleName == null || moduleName.isEmpty() || componentName == null
				|| componentName.isEmpty() || parameterName == null
				|| parameterName.isEmpty()) {
			throw new IllegalArgumentException(
					"Cannot get Control with NULL moduleName, componentName or parameterId");
		}
		// Same newest-first, single-row query as getEventLatest; returns null when no control
		// matches.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Control.class);
			criteria.setMaxResults(1);
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			criteria.add(Restrictions.eq("parameter", parameterName));
			criteria.addOrder(Order.desc("date"));

			List<Control> listFromDb = criteria.list();
			if (listFromDb != null && !listFromDb.isEmpty()) {
				result = listFromDb.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}
}
