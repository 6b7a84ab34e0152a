/*
 * Stores, deletes and looks up SeriesPreset entities through Hibernate, behind a lazily created
 * single instance. Each method opens its own session from HibernateUtil's session factory and
 * closes it in a finally block, so calls share no session, and returned presets are detached once
 * it closes. Only saving catches exceptions; it rolls back and returns null. Removal and the
 * queries let exceptions reach the caller. Queries return an empty list, never null, when nothing
 * matches.
 */
package pl.welrelix.kiwi.persistence;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import pl.welrelix.kiwi.plgrid.trzebaw.meteo.series.ISeriesFacade;
import pl.welrelix.kiwi.plgrid.trzebaw.meteo.series.SeriesPreset;

public class SeriesPresetManager implements ISeriesFacade {
	private static final Log log = LogFactory.getLog(SeriesPreset.class);
	private static SeriesPresetManager manager = null;

	private SeriesPresetManager() {
	}

	/**
	 * Locking on the class object means concurrent first callers still create only one instance,
	 * and every later call returns that same instance.
	 */
	public static SeriesPresetManager getManager() {
		synchronized (SeriesPresetManager.class) {
			if (manager == null) {
				manager = new SeriesPresetManager();
			}
			return manager;
		}
	}
	
	@Override
	public Long saveSeriesPreset(SeriesPreset preset) {
		Long result = null;
		Session hibernateSession = HibernateUtil.getSessionFactory().openSession();		
		Transaction tx = null;
		try {
			tx = hibernateSession.beginTransaction();
			// saveOrUpdate inserts a transient preset or updates a detached one, so one method
			// serves both creating and editing a preset.
			hibernateSession.saveOrUpdate(preset);
			tx.commit();
			// Read after the commit so a newly generated identifier is returned only once it is
			// stored; on an exception the transaction is rolled back, logged, and null is returned.
			result = preset.getSeriesPresetId();
		} catch (Exception e) {
			log.error(e);
			// tx stays null when beginTransaction itself failed, and rollback is attempted only on
			// a transaction that was actually started.
			if (tx != null) {
				tx.rollback();
			}
		} finally {
			hibernateSession.close();
		}

		return result;		
	}

	@Override
	public void removeSeriesPreset(SeriesPreset preset) {
		Session hibernateSession = HibernateUtil.getSessionFactory().openSession();		
		try {
			// There is no catch here: a failure in begin, delete or commit propagates to the
			// caller, and the session is still closed by the finally block.
			Transaction tx = hibernateSession.beginTransaction();
			hibernateSession.delete(preset);
			tx.commit();
		} finally {
			hibernateSession.close();
		}	
	}

	@Override
	public List<SeriesPreset> getPresets(boolean publicPresetsOnly) {
		List<SeriesPreset> result = new ArrayList<SeriesPreset>();
		Session hibernateSession = HibernateUtil.getSessionFactory().openSession();		
		try{
			Criteria criteria = hibernateSession.createCriteria(SeriesPreset.class);
			if (publicPresetsOnly) {
				// "isPresetPublic" must match the mapped property name; with the flag false, no
				// restriction is added and every preset, public or not, is returned.
				criteria.add(Restrictions.eq("isPresetPublic", true));
			}
			List<SeriesPreset> list = criteria.list();
			// The fresh empty list is replaced only by a non-empty query result, so callers always
			// receive a non-null list.
			if (list != null && !list.isEmpty()) {
				result = list;
			}
		} finally {
			hibernateSession.close();
		}	
		return result;
	}

	@Override
	public List<SeriesPreset> getPresets(String userId) {
		List<SeriesPreset> result = new ArrayList<SeriesPreset>();
		Session hibernateSession = HibernateUtil.getSessionFactory().openSession();		
		try{
			Criteria criteria = hibernateSession.createCriteria(SeriesPreset.class);
			criteria.add(Restrictions.eq("ownerId", userId));
			List<SeriesPreset> list = criteria.list();
			if (list != null && !list.isEmpty()) {
				result = list;
			}
		} finally {
			hibernateSession.close();
		}	
		return result;
	}

	@Override
	public SeriesPreset getPreset(Long presetId) {
		SeriesPreset result = null;		
		Session hibernateSession = HibernateUtil.getSessionFactory().openSession();		
		try{
			Criteria criteria = hibernateSession.createCriteria(SeriesPreset.class);
			criteria.add(Restrictions.eq("seriesPresetId", presetId));
			List<SeriesPreset> list = criteria.list();
			// Null is returned both when no row matches and when more than one row matches the
			// identifier.
			if (list != null && list.size() == 1) {
				result = list.get(0);
			}
		} finally {
			hibernateSession.close();
		}
		return result;
	}

}
