/*
 * Stores and looks up three kinds of log record (events, states and controls) through Hibernate.
 * Each client takes one SessionFactory from SessionFactoryUtil's shared cache when it is built,
 * either for a given configuration URL or for the default configuration. Every write opens its own
 * session, saves the entity inside a transaction, commits, and closes the session. The overloads
 * that take separate fields build the entity and hand it to the entity-based overload. Every read
 * first checks its string arguments, then runs a Criteria query in a fresh session that is closed
 * in a finally block.
 */
package pl.welrelix.kiwi.logging.persistent.client;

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

import pl.welrelix.kiwi.logging.persistent.api.IPersistentLogging;
import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingErrorCode;
import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingException;
import pl.welrelix.kiwi.logging.persistent.model.Control;
import pl.welrelix.kiwi.logging.persistent.model.Event;
import pl.welrelix.kiwi.logging.persistent.model.Severity;
import pl.welrelix.kiwi.logging.persistent.model.State;

/**
 * Package-private, so callers outside the package get instances only through
 * PersistentLoggingClientFactory and see them as IPersistentLogging.
 */
class PersistentLoggingClient implements IPersistentLogging {

	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Clients built from the same configuration share this factory through SessionFactoryUtil's
	 * cache, and nothing in this class closes it.
	 */
	private SessionFactory factory;

	public PersistentLoggingClient(URL configURL){
		// SessionFactoryUtil rejects a null or empty URL with IllegalArgumentException. A
		// configuration that fails to build surfaces as ExceptionInInitializerError.
		factory = SessionFactoryUtil.getCustomSessionFactory(configURL);
	}
	
	public PersistentLoggingClient(){
		// Uses the factory cached under the default key, built on first use by
		// Configuration.configure() with no argument.
		factory = SessionFactoryUtil.getDefaultSessionFactory();
	}
	
	/**
	 * Adds event to database
	 * @param event
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addEvent(Event event) throws PersistentLoggingException  {
		// The session is opened before the try, so the finally only ever closes a session that
		// exists. An exception from openSession itself propagates unwrapped.
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			// saveOrUpdate inserts a new event, or updates the row when the event already carries
			// an identifier, so calling this twice with the same object does not create a
			// duplicate.
			hibernateSession.saveOrUpdate(event);
			hibernateTransaction.commit();
		} catch (Exception e) {
			// Any failure, including one from commit, is logged with its stack trace and rethrown
			// as DATA_PERSIST_ERROR. The original exception reaches only the log; the thrown
			// exception carries just its message.
			String message = "Add event failed: "+e.getMessage();
			log.error(message, e);
			throw new PersistentLoggingException(PersistentLoggingErrorCode.DATA_PERSIST_ERROR,message);
		} finally {
			hibernateSession.close();
		}
	}

	/**
	 * Adds event to database
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addEvent(String moduleName, String componentName, String parameter,
			Date date, String description, Severity severity) throws PersistentLoggingException {
		// The Event constructor takes severity before description, the reverse of this method's
		// parameter order.
		Event event = new Event(moduleName, componentName,
				parameter, date, severity, description);
		addEvent(event);
	}

	/**
	 * Adds state to database
	 * @param state
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addState(State state) throws PersistentLoggingException {
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			// Same save, commit and close sequence as addEvent, applied to a State.
			hibernateSession.saveOrUpdate(state);
			hibernateTransaction.commit();
		} catch (Exception e) {
			String message = "Add state failed: "+e.getMessage();
			log.error(message, e);
			throw new PersistentLoggingException(PersistentLoggingErrorCode.DATA_PERSIST_ERROR,message);
		} finally {
			hibernateSession.close();
		}	
	}

	/**
	 * Adds state to database
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addState(String moduleName, String componentName, Date date,
			String parameter, String value, String unit) throws PersistentLoggingException {
		State state = new State(moduleName, componentName, date, parameter,
		value, unit);
		addState(state);
	}

	/**
	 * Adds control to database
	 * @param control
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addControl(Control control) throws PersistentLoggingException {
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			// Same save, commit and close sequence as addEvent, applied to a Control.
			hibernateSession.saveOrUpdate(control);
			hibernateTransaction.commit();
		} catch (Exception e) {
			String message = "Add control failed: "+e.getMessage();
			log.error(message, e);
			throw new PersistentLoggingException(PersistentLoggingErrorCode.DATA_PERSIST_ERROR,message);
		} finally {
			hibernateSession.close();
		}
	}

	/**
	 * Adds control to database
	 * @throws PersistentLoggingException 
	 */
	@Override
	public void addControl(String moduleName, String componentName,
			Date date, String parameter, String value) throws PersistentLoggingException {
		Control control = new Control(moduleName, componentName, date,
				parameter, value);
		addControl(control);
	}

	/**
	 * Gets list of events for specified module from database
	 * @param moduleName
	 * @return
	 */
	@Override
	public List<Event> getEvents(String moduleName) {
		List<Event> result = new ArrayList<Event>();
		// A null or empty module name throws IllegalArgumentException before any session is
		// opened.
		if (moduleName != null && !moduleName.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(Event.class);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				// No order is added, so the rows come back in whatever order the database returns
				// them.
				List<Event> list = criteria.list();
				// Result stays as the empty ArrayList when nothing matches, so callers never
				// receive null. Otherwise the list from Hibernate is returned as is.
				if(list != null && !list.isEmpty()){
					result = list;
				}
			} finally {
				// Entities returned after this point are detached from the closed session.
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get Event with NULL moduleName");
		}
		return result;
	}

	/**
	 * Gets latest event for specified module, component, and parameter from database
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return
	 */
	@Override
	public Event getEventLatest(String moduleName, String componentName,
			String parameterId) {
		Event result = null;
		// All three keys must be non-null and non-empty, otherwise IllegalArgumentException is
		// thrown and no query runs.
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty() && parameterId != null && !parameterId.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(Event.class);
				// Together with the descending date order below, the limit of one keeps only the
				// newest match. For example, with matching events dated 10:00 and 10:05, the 10:05
				// event is returned.
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));
				List<Event> list = criteria.list();
				if(list != null && !list.isEmpty()){
					// Stays null when no event matches the three keys.
					result = list.get(0);
				}
			} finally {
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get Event with NULL moduleName, componentName or parameterId");
		}
		return result;
	}

	/**
	 * Gets list of states for specified module from database
	 * @param moduleName
	 * @return
	 */
	@Override
	public List<State> getStates(String moduleName) {
		// Same contract as getEvents: empty list when nothing matches, exception on a null or
		// empty module name.
		List<State> result = new ArrayList<State>();
		if (moduleName != null && !moduleName.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(State.class);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				List<State> list = criteria.list();
				if(list != null && !list.isEmpty()){
					result = list;
				}
			} finally {
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get State with NULL moduleName");
		}
		return result;
	}

	/**
	 * Gets latest state for specified module, component, and parameter from database
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return
	 */
	@Override
	public State getStateLatest(String moduleName, String componentName,
			String parameterId) {
		State result = null;
		// Same validation as getEventLatest. The query then returns the newest matching State by
		// date, or null.
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty() && parameterId != null && !parameterId.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(State.class);
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));
				List<State> list = criteria.list();
				if(list != null && !list.isEmpty()){
					result = list.get(0);
				}
			} finally {
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get State with NULL moduleName, componentName or parameterId");
		}
		return result;
	}

	/**
	 * Gets list of control for specified module from database
	 * @param moduleName
	 * @return
	 */
	@Override
	public List<Control> getControls(String moduleName) {
		// Same contract as getEvents, applied to Control rows.
		List<Control> result = new ArrayList<Control>();
		if (moduleName != null && !moduleName.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(Control.class);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				List<Control> list = criteria.list();
				if(list != null && !list.isEmpty()){
					result = list;
				}
			} finally {
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get Control with NULL moduleName");
		}
		return result;
	}

	/**
	 * Gets latest control for specified module, component, and parameter from database
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return
	 */
	@Override
	public Control getControlLatest(String moduleName, String componentName,
			String parameterId) {
		Control result = null;
		// Same validation and newest-by-date query as getEventLatest. It returns null when no
		// control matches.
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty() && parameterId != null && !parameterId.isEmpty()) {
			Session hibernateSession = factory.openSession(); 
			try {
				Criteria criteria = hibernateSession.createCriteria(Control.class);
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));
				List<Control> list = criteria.list();
				if(list != null && !list.isEmpty()){
					result = list.get(0);
				}
			} finally {
				hibernateSession.close();
			}
		} else {
			throw new IllegalArgumentException("Cannot get Control with NULL moduleName, componentName or parameterId");
		}
		return result;
	}

}
