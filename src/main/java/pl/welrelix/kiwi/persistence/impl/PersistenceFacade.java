/*
 * Stores and reads Event, State and Control records through Hibernate, using one SessionFactory
 * chosen when the object is built. Each call opens its own session and closes it in finally, so
 * calls share no session or transaction. Writes run saveOrUpdate inside a transaction that is
 * committed before the close. The field-by-field add overloads build the entity and pass it to the
 * object form. Reads check their arguments, then filter by moduleName alone or by moduleName,
 * componentName and parameter, the latter ordered newest date first and limited to one row.
 */
package pl.welrelix.kiwi.persistence.impl;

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

import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

/**
 * Package-private, so outside code gets instances through PersistenceSystemFactory.getSystem.
 */
class PersistenceFacade implements IPersistenceFacade {

	/**
	 * Set only in a constructor and used by every method for openSession.
	 */
	private SessionFactory factory;

	/**
	 * Takes its Hibernate configuration from the given URL, whereas the no-argument constructor
	 * uses the default session factory.
	 */
	public PersistenceFacade(URL configURL) {
		factory = SessionFactoryUtil.getCustomSessionFactory(configURL);
	}

	public PersistenceFacade() {
		factory = SessionFactoryUtil.getDefaultSessionFactory();
	}

	@Override
	public void addEvent(Event event) {
		Session hibernateSession = factory.openSession();

		try {
			// If saveOrUpdate or commit throws, the exception reaches the caller once finally has
			// closed the session.
			Transaction hibernateTransaction = hibernateSession.beginTransaction();

			// saveOrUpdate inserts an entity with no identifier and updates one that has one, so
			// passing the same Event object twice does not add a second row.
			hibernateSession.saveOrUpdate(event);

			hibernateTransaction.commit();

		} finally {
			hibernateSession.close();
		}
	}

	@Override
	public void addEvent(String moduleName, String componentName, String parameter, Date date, String description, Severity severity) {
		// The Event constructor takes severity before description, the reverse of this method's
		// parameter order.
		Event event = new Event(moduleName, componentName, parameter, date, severity, description);
		addEvent(event);
	}

	@Override
	public void addState(State state) {
		Session hibernateSession = factory.openSession();
		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();

			hibernateSession.saveOrUpdate(state);

			hibernateTransaction.commit();
		} finally {
			hibernateSession.close();
		}
	}

	@Override
	public void addState(String moduleName, String componentName, Date date, String parameter, String value, String unit) {
		// Date comes before parameter here, matching the State constructor.
		State state = new State(moduleName, componentName, date, parameter, value, unit);
		addState(state);
	}

	@Override
	public void addControl(Control control) {
		Session hibernateSession = factory.openSession();

		try {
			Transaction hibernateTransaction = hibernateSession.beginTransaction();

			hibernateSession.saveOrUpdate(control);

			hibernateTransaction.commit();

		} finally {
			hibernateSession.close();
		}
	}

	@Override
	public void addControl(String moduleName,String componentName, Date date, String parameter, String value) {
		Control control = new Control(moduleName, componentName, date, parameter, value);
		addControl(control);
	}

	@Override
	public List<Event> getEvents(String moduleName) {
		// Starts as an empty list, so a module with no rows yields an empty list and never null.
		List<Event> result = new ArrayList<Event>();

		// An empty name is rejected too, not only null, even though the message says NULL.
		if(moduleName == null || moduleName.isEmpty())
			throw new IllegalArgumentException("Cannot get Event with NULL moduleName");

		// As in the add methods, the session is closed in finally, also when the query throws.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Event.class);
			criteria.add(Restrictions.eq("moduleName", moduleName));

			// On any match the list from Hibernate is returned as it stands; no copy is made.
			List<Event> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list;
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}
	
	@Override
	public Event getEventLatest(String moduleName, String componentName, String parameterId) {
		// Stays null when nothing matches the three keys, so callers must check for null.
		Event result = null;
		
		if(moduleName == null || moduleName.isEmpty() || componentName == null || componentName.isEmpty() || parameterId == null || parameterId.isEmpty())
			throw new IllegalArgumentException("Cannot get Event with NULL moduleName, componentName or parameterId");
		
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Event.class);
			// Combined with the date-descending order below, only the newest row is fetched. For
			// example, with rows dated the 1st, 5th and 3rd, the 5th is returned.
			criteria.setMaxResults(1);
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			// The property is named parameter, while the method argument is called parameterId.
			criteria.add(Restrictions.eq("parameter", parameterId));
			criteria.addOrder(Order.desc("date"));

			List<Event> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

	@Override
	public List<State> getStates(String moduleName) {
		// Same pattern as getEvents: an empty list for no rows, and IllegalArgumentException for a
		// null or empty module.
		List<State> result = new ArrayList<State>();

		if(moduleName == null || moduleName.isEmpty())
			throw new IllegalArgumentException("Cannot get State with NULL moduleName");

		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(State.class);
			criteria.add(Restrictions.eq("moduleName", moduleName));
		
			List<State> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list;
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

	@Override
	public State getStateLatest(String moduleName, String componentName, String parameterId) {
		State result = null;

		if(moduleName == null || moduleName.isEmpty() || componentName == null || componentName.isEmpty() || parameterId == null || parameterId.isEmpty())
			throw new IllegalArgumentException("Cannot get State with NULL moduleName, componentName or parameterId");
		
		// Same query as getEventLatest, run against State: all three keys must match and the
		// newest date wins.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(State.class);
			criteria.setMaxResults(1);
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			criteria.add(Restrictions.eq("parameter", parameterId));
			criteria.addOrder(Order.desc("date"));

			List<State> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

	@Override
	public List<Control> getControls(String moduleName) {
		// Rows with this moduleName are returned in whatever order the query gives, since no
		// ordering is added.
		List<Control> result = new ArrayList<Control>();

		if(moduleName == null || moduleName.isEmpty())
			throw new IllegalArgumentException("Cannot get Control with NULL moduleName");

		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Control.class);
			criteria.add(Restrictions.eq("moduleName", moduleName));
		
			List<Control> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list;
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

	@Override
	public Control getControlLatest(String moduleName, String componentName, String parameterId) {
		Control result = null;

		if(moduleName == null || moduleName.isEmpty() || componentName == null || componentName.isEmpty() || parameterId == null || parameterId.isEmpty())
			throw new IllegalArgumentException("Cannot get Control with NULL moduleName, componentName or parameterId");
		
		// Mirrors getStateLatest for Control, including null for no match and the exception for
		// any null or empty key.
		Session hibernateSession = factory.openSession();
		try {
			Criteria criteria = hibernateSession.createCriteria(Control.class);
			criteria.setMaxResults(1);
			criteria.add(Restrictions.eq("moduleName", moduleName));
			criteria.add(Restrictions.eq("componentName", componentName));
			criteria.add(Restrictions.eq("parameter", parameterId));
			criteria.addOrder(Order.desc("date"));

			List<Control> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

}
