package pl.welrelix.kiwi.persistence.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

/**
 * Implementation of persistence facade. Provides utility methods for persisting
 * information about components in a database.
 * 
 * Converts all received information from different components to one format (
 * {@link Event}, {@link State} or {@link Control}). All information is saved as
 * plain strings, except date, which is useful for sorting and time series
 * (stored as {@link java.util.Date}).
 * 
 */
public class PersistenceFacade implements IPersistenceFacade {

	/**
	 * The instance of Hibernate session factory
	 */
	private SessionFactory factory;

	/**
	 * Creates new instance of PersistenceFacade, using the Hibernate config file
	 * at the given URL
	 * 
	 * @param configURL
	 */
	public PersistenceFacade(URL configURL) {
		// One factory per configuration URL, shared by every facade of that URL.
		this.factory = SessionFactoryUtil.getCustomSessionFactory(configURL);
	}

	/**
	 * Creates new instance of PersistenceFacade, using the default Hibernate
	 * config file
	 */
	public PersistenceFacade() {
		// All facades share a single SessionFactory from SessionFactoryUtil; it is built once on
		// the first call, and a bad config fails here.
		this.factory = SessionFactoryUtil.getDefaultSessionFactory();
	}

	/**
	 * Stores information about {@link Event} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 * 
	 * @param event
	 */
	public void addEvent(Event event) {

		// A fresh session per call keeps the facade free of session state, so one instance can
		// serve several threads.
		Session hibernateSession = this.factory.openSession();
		try {

			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			// saveOrUpdate inserts a new entity but updates an existing row when the entity
			// already has an identifier, so passing one back rewrites it rather than adding a
			// duplicate.
			hibernateSession.saveOrUpdate(event);
			hibernateTransaction.commit();

		} finally {

			// The session is closed even if commit throws; the open transaction is not rolled back
			// here, and the exception goes to the caller.
			hibernateSession.close();
		}
	}

	/**
	 * Stores information about {@link Event} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 */
	public void addEvent(String moduleName, String componentName, String parameter, Date date, String description,
			Severity severity) {

		// The String arguments map onto the constructor in a different order (severity before
		// description), so keep that order if either signature changes.
		Event event = new Event(moduleName, componentName, parameter, date, severity, description);
		addEvent(event);
	}

	/**
	 * Stores information about {@link State} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 * 
	 * @param state
	 */
	public void addState(State state) {

		Session hibernateSession = this.factory.openSession();
		try {

			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			hibernateSession.saveOrUpdate(state);
			hibernateTransaction.commit();

		} finally {

			hibernateSession.close();
		}
	}

	/**
	 * Stores information about {@link State} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 */
	public void addState(String moduleName, String componentName, Date date, String parameter, String value, String unit) {

		// Unlike addEvent, the date comes before parameter here, matching the State constructor.
		State state = new State(moduleName, componentName, date, parameter, value, unit);
		addState(state);
	}

	/**
	 * Stores information about {@link Control} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 * 
	 * @param control
	 */
	public void addControl(Control control) {

		Session hibernateSession = this.factory.openSession();
		try {

			Transaction hibernateTransaction = hibernateSession.beginTransaction();
			hibernateSession.saveOrUpdate(control);
			hibernateTransaction.commit();

		} finally {

			hibernateSession.close();
		}
	}

	/**
	 * Stores information about {@link Control} in the database (eventual runtime
	 * exceptions from DB are not caught here)
	 */
	public void addControl(String moduleName, String componentName, Date date, String parameter, String value) {

		Control control = new Control(moduleName, componentName, date, parameter, value);
		addControl(control);
	}

	/**
	 * Gets all {@link Event} entries from the database, which are related to the
	 * certain moduleName
	 * 
	 * @param moduleName
	 * @return the list of entries or empty list if there are no entries found
	 *         (eventual runtime exceptions from DB are not caught here)
	 */
	public List<Event> getEvents(String moduleName) {

		List<Event> result = new ArrayList<Event>();
		// An empty module name is rejected along with null, even though the message mentions only
		// NULL.
		if (moduleName != null && !moduleName.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(Event.class);
				// Only an exact match on moduleName is applied; no order is set, so the order of
				// entries depends on the database.
				criteria.add(Restrictions.eq("moduleName", moduleName));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				// The unchecked list from Hibernate is used directly as the result, so callers get the
				// entity list itself and not the empty ArrayList made above.
				if (list != null && !list.isEmpty()) {

					result = list;
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			// Throwing here means callers never get an empty list for bad input, only for a valid
			// module with no entries.
			throw new IllegalArgumentException("Cannot get Event with NULL moduleName");
		}

		return result;
	}

	/**
	 * Gets the latest {@link Event} entry from the database, which is related to
	 * the certain moduleName, componentName and parameterId
	 * 
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return the entry (or null if there are no entries found, according to
	 *         input parameters) (eventual runtime exceptions from DB are not
	 *         caught here)
	 */
	public Event getEventLatest(String moduleName, String componentName, String parameterId) {

		Event result = null;
		// All three keys must be non-null and non-empty; any blank key throws rather than
		// returning null.
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty()
				&& parameterId != null && !parameterId.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(Event.class);
				// Combined with the descending date order, a limit of one returns only the newest
				// matching row, so both steps are needed together.
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				if (list != null && !list.isEmpty()) {

					result = (Event) list.get(0);
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			throw new IllegalArgumentException("Cannot get Event with NULL moduleName, componentName or parameterId");
		}

		return result;
	}

	/**
	 * Gets all {@link State} entries from the database, which are related to the
	 * certain moduleName
	 * 
	 * @param moduleName
	 * @return the list of entries or empty list if there are no entries found
	 *         (eventual runtime exceptions from DB are not caught here)
	 */
	public List<State> getStates(String moduleName) {

		List<State> result = new ArrayList<State>();
		if (moduleName != null && !moduleName.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(State.class);
				criteria.add(Restrictions.eq("moduleName", moduleName));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				if (list != null && !list.isEmpty()) {

					result = list;
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			throw new IllegalArgumentException("Cannot get State with NULL moduleName");
		}

		return result;
	}

	/**
	 * Gets the latest {@link State} entry from the database, which is related to
	 * the certain moduleName, componentName and parameterId
	 * 
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return the entry (or null if there are no entries found, according to
	 *         input parameters) (eventual runtime exceptions from DB are not
	 *         caught here)
	 */
	public State getStateLatest(String moduleName, String componentName, String parameterId) {

		State result = null;
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty()
				&& parameterId != null && !parameterId.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(State.class);
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				if (list != null && !list.isEmpty()) {

					result = (State) list.get(0);
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			throw new IllegalArgumentException("Cannot get State with NULL moduleName, componentName or parameterId");
		}

		return result;
	}

	/**
	 * Gets all {@link Control} entries from the database, which are related to
	 * the certain moduleName
	 * 
	 * @param moduleName
	 * @return the list of entries or empty list if there are no entries found
	 *         (eventual runtime exceptions from DB are not caught here)
	 */
	public List<Control> getControls(String moduleName) {

		List<Control> result = new ArrayList<Control>();
		if (moduleName != null && !moduleName.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(Control.class);
				criteria.add(Restrictions.eq("moduleName", moduleName));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				if (list != null && !list.isEmpty()) {

					result = list;
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			throw new IllegalArgumentException("Cannot get Control with NULL moduleName");
		}

		return result;
	}

	/**
	 * Gets the latest {@link Control} entry from the database, which is related
	 * to the certain moduleName, componentName and parameterId
	 * 
	 * @param moduleName
	 * @param componentName
	 * @param parameterId
	 * @return the entry (or null if there are no entries found, according to
	 *         input parameters) (eventual runtime exceptions from DB are not
	 *         caught here)
	 */
	public Control getControlLatest(String moduleName, String componentName, String parameterId) {

		Control result = null;
		if (moduleName != null && !moduleName.isEmpty() && componentName != null && !componentName.isEmpty()
				&& parameterId != null && !parameterId.isEmpty()) {

			// open HibernateSession
			Session hibernateSession = this.factory.openSession();
			try {

				// define query
				Criteria criteria = hibernateSession.createCriteria(Control.class);
				criteria.setMaxResults(1);
				criteria.add(Restrictions.eq("moduleName", moduleName));
				criteria.add(Restrictions.eq("componentName", componentName));
				criteria.add(Restrictions.eq("parameter", parameterId));
				criteria.addOrder(Order.desc("date"));

				// perform search
				@SuppressWarnings("rawtypes")
				List list = criteria.list();
				if (list != null && !list.isEmpty()) {

					result = (Control) list.get(0);
				}

			} finally {

				// close HibernateSession
				hibernateSession.close();
			}

		} else {

			throw new IllegalArgumentException("Cannot get Control with NULL moduleName, componentName or parameterId");
		}

		return result;
	}
}
