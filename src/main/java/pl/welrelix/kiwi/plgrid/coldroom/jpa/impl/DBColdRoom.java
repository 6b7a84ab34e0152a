/*
 * Implements the cold room persistence API on Hibernate. Each database call opens a short-lived
 * session from HibernateUtil, runs one criteria query or write, and closes the session, so every
 * returned entity is detached. Writes are committed in a transaction before the session closes;
 * several reads run without one. Private helpers that take a Session do their lookups inside the
 * caller's open session, so addDevice and addMeasurement can resolve stored types, locations and
 * devices within their own transaction. Measurement queries are built as DetachedCriteria and run
 * by one shared helper in a fresh session.
 */
package pl.welrelix.kiwi.plgrid.coldroom.jpa.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.cfg.NotYetImplementedException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.api.IDBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.jpa.util.HibernateUtil;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;
import pl.welrelix.kiwi.plgrid.coldroom.model.UpdatePeriod;

public class DBColdRoom implements IDBColdRoom
{
    /**
     * Shared instance, created on the first getInstance call and returned on every later one.
     */
    private static DBColdRoom instance = null;
    
    /**
     * Private, so instances come only from getInstance.
     */
    private DBColdRoom()
    {
        
    }
    
    public static DBColdRoom getInstance()
    {
        if(instance == null)
            instance = new DBColdRoom();
        return instance;
    }
    
    @Override
    public List<Measurement> getMeasurements(final Device device, final Date notBefore, final Date notAfter)
    {
        final DetachedCriteria criteria = DetachedCriteria.forClass(Measurement.class);
        // ge and le make both ends inclusive: with notBefore 10:00 and notAfter 11:00, a
        // measurement dated exactly 11:00 is returned.
        criteria.add(Restrictions.ge("date", notBefore));
        criteria.add(Restrictions.le("date", notAfter));
        // Restrictions.eq on an association compares the associated entity's identifier, so a
        // detached device with the right id matches.
        criteria.add(Restrictions.eq("device", device));
        return getMeasurements(criteria);
    }
    
    @Override
    public List<Measurement> getMeasurements(final Device device, final Date notBefore, final Date notAfter, final MeasurementType type)
    {
        final DetachedCriteria criteria = DetachedCriteria.forClass(Measurement.class);
        criteria.add(Restrictions.ge("date", notBefore));
        criteria.add(Restrictions.le("date", notAfter));
        // Adds a type filter to the same inclusive range; type must have a stored id for the
        // comparison to match any row.
        criteria.add(Restrictions.eq("type", type));
        criteria.add(Restrictions.eq("device", device));
        return getMeasurements(criteria);
    }
    
    @Override
    public List<Device> getDevices()
    {
        // Starting from an empty list means callers get an empty list, never null, when the query
        // finds nothing.
        List<Device> result = new ArrayList<>();
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Transaction hibernateTransaction = hibernateSession.beginTransaction();
            final Criteria criteria = hibernateSession.createCriteria(Device.class);
            
            final List<Device> list = criteria.list();
            if(list != null && !list.isEmpty())
                result = list;
            hibernateTransaction.commit();
        }
        finally
        {
            hibernateSession.close();
        }
        return result;
    }
    
    @Override
    public Device getDevice(final String name)
    {
        // Null and empty names are both rejected, with the same message.
        if(name == null || name.isEmpty())
            throw new IllegalArgumentException("Cannot get device with NULL name");
        Device result = null;
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Criteria criteria = hibernateSession.createCriteria(Device.class);
            criteria.add(Restrictions.eq("name", name));
            final List<Device> list = criteria.list();
            // The query does not require names to be unique; with several devices of one name, the
            // first row returned wins.
            if(list != null && !list.isEmpty())
                result = list.get(0);
        }
        finally
        {
            hibernateSession.close();
        }
        return result;
        
    }
    
    @Override
    public void addDevice(final Device device)
    {
        
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Transaction hibernateTransaction = hibernateSession.beginTransaction();
            // replace measurement types with the ones already stored, if any
            final Map<String, MeasurementType> map = device.getDeviceTypesVsTypes();
            for(final String key : device.getDeviceTypesVsTypes()
                    .keySet())
            {
                final MeasurementType setType = device.getDeviceTypesVsTypes()
                        .get(key);
                // The lookup runs in this session, so a found type is attached and the device will
                // reference that stored row instead of its own unsaved object with equal name and
                // units; without a match the device's own type is kept.
                final MeasurementType m = getMeasurmentType(setType.getName(), setType.getUnits(), hibernateSession);
                if(m != null)
                    map.put(key, m);
                else
                    map.put(key, setType);
            }
            
            // Hands the resolved map back to the device before it is saved.
            device.setDeviceTypesVsTypes(map);
            
            final Location setLocation = device.getLocation();
            
            if(setLocation != null)
            {
                
                // Only room and placeInRoom are compared, so a stored location with a different
                // description still replaces the device's own location.
                final Location l = getLocation(setLocation.getRoom(), setLocation.getPlaceInRoom(), hibernateSession);
                if(l != null)
                    device.setLocation(l);
            }
            // save always inserts a new device row; it does not look for an existing device of the
            // same name.
            hibernateSession.save(device);
            hibernateTransaction.commit();
        }
        finally
        {
            hibernateSession.close();
        }
        
    }
    
    @Override
    public void updateDevice(final Device device)
    {
        // A null device and a device without an id are rejected with different messages.
        if(device != null)
        {
            if(device.getId() != null)
            {
                final Session session = HibernateUtil.getSessionFactory()
                        .openSession();
                try
                {
                    final Transaction hibernateTransaction = session.beginTransaction();
                    // merge copies the detached device's state onto a persistent instance in this
                    // session, so a device loaded earlier in another session can be updated.
                    session.merge(device);
                    hibernateTransaction.commit();
                }
                finally
                {
                    session.close();
                }
            }
            else
                throw new IllegalArgumentException("Updated element must already exist in DB.");
            
        }
        else
            throw new IllegalArgumentException("Updated element cannot be NULL.");
        
    }
    
    @Override
    public void removeDevice(final Device device)
    {
        // A null device is ignored without an error.
        if(device != null)
        {
            final Session session = HibernateUtil.getSessionFactory()
                    .openSession();
            try
            {
                final Transaction hibernateTransaction = session.beginTransaction();
                session.delete(device);
                hibernateTransaction.commit();
            }
            finally
            {
                session.close();
            }
        }
        
    }
    
    @Override
    public void addMeasurement(final Measurement measurement)
    {
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        
        try
        {
            final Transaction hibernateTransaction = hibernateSession.beginTransaction();
            // saveOrUpdate inserts when the measurement has no id and updates the stored row when
            // it has one.
            hibernateSession.saveOrUpdate(measurement);
            hibernateTransaction.commit();
            
        }
        finally
        {
            hibernateSession.close();
        }
        
    }
    
    @Override
    public void addMeasurement(final String value, final Date date, final Device device, final MeasurementType type)
    {
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        
        try
        {
            final Transaction hibernateTransaction = hibernateSession.beginTransaction();
            // Reloads the device by id in this session; a device without an id yields null, and
            // the exception below ends the call before anything is saved.
            final Device d = getDevice(device.getId(), hibernateSession);
            if(d == null)
                throw new IllegalArgumentException("Device does not exits in DB.");
            // Resolves the type by name and units, so the caller's object need not be attached.
            // For example, a device mapping {"a" → temperature/°} accepts a temperature/° value,
            // while a pressure type throws and nothing is committed.
            final MeasurementType mt = getMeasurmentType(type.getName(), type.getUnits(), hibernateSession);
            if(d.getDeviceTypesVsTypes()
                    .values()
                    .contains(mt))
            {
                final Measurement m = new Measurement();
                m.setDate(date);
                m.setValue(value);
                m.setType(mt);
                m.setDevice(d);
                // The measurement records the device's location at the moment it is stored.
                m.setLocation(d.getLocation());
                
                hibernateSession.saveOrUpdate(m);
                hibernateTransaction.commit();
            }
            else
                throw new IllegalArgumentException("Device doesn't support given measurement type.");
        }
        finally
        {
            hibernateSession.close();
        }
        
    }
    
    @Override
    public List<Measurement> getMeasurements()
    {
        List<Measurement> result = new ArrayList<>();
        
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Criteria criteria = hibernateSession.createCriteria(Measurement.class);
            final List<Measurement> list = criteria.list();
            if(list != null && !list.isEmpty())
                result = list;
            
        }
        finally
        {
            hibernateSession.close();
        }
        
        return result;
    }
    
    @Override
    public List<Measurement> getMeasurements(final int first, final int size)
    {
        throw new NotYetImplementedException();
        
    }
    
    @Override
    public List<Measurement> getMeasurements(final Device device)
    {
        List<Measurement> result = new ArrayList<>();
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        
        // The device is checked for existence in this session, which is then closed before the
        // shared helper opens its own session.
        if(device != null && getDevice(device.getId(), hibernateSession) != null)
        {
            
            hibernateSession.close();
            final DetachedCriteria criteria = DetachedCriteria.forClass(Measurement.class);
            // Filters by the caller's device, compared by id.
            criteria.add(Restrictions.eq("device", device));
            
            result = getMeasurements(criteria);
        }
        else
        {
            hibernateSession.close();
            throw new IllegalArgumentException("Device does not exist in db.");
        }
        
        return result;
    }
    
    @Override
    public List<Location> getLocations()
    {
        List<Location> result = new ArrayList<>();
        
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Criteria criteria = hibernateSession.createCriteria(Location.class);
            final List<Location> list = criteria.list();
            if(list != null && !list.isEmpty())
                result = list;
            
        }
        finally
        {
            hibernateSession.close();
        }
        
        return result;
    }
    
    @Override
    public List<MeasurementType> getMeasurementTypes()
    {
        List<MeasurementType> result = new ArrayList<>();
        
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Criteria criteria = hibernateSession.createCriteria(MeasurementType.class);
            final List<MeasurementType> list = criteria.list();
            if(list != null && !list.isEmpty())
                result = list;
            
        }
        finally
        {
            hibernateSession.close();
        }
        
        return result;
    }
    
    @Override
    public void addMeasurementType(final MeasurementType type)
    {
        
        final Session hibernateSession = HibernateUtil.getSessionFactory()
                .openSession();
        
        try
        {
            final Transaction hibernateTransaction = hibernateSession.beginTransaction();
            // Same insert-or-update choice by id as addMeasurement.
            hibernateSession.saveOrUpdate(type);
            hibernateTransaction.commit();
            
        }
        finally
        {
            hibernateSession.close();
        }
        
    }
    
    @Override
    public void updateMeasurementType(final MeasurementType type)
    {
        if(type != null)
        {
            // Requires an id so that update attaches to an existing row instead of inserting.
            if(type.getId() != null)
            {
                final Session session = HibernateUtil.getSessionFactory()
                        .openSession();
                try
                {
                    final Transaction hibernateTransaction = session.beginTransaction();
                    // update reattaches the detached type; its whole state overwrites the stored
                    // row.
                    session.update(type);
                    hibernateTransaction.commit();
                }
                finally
                {
                    session.close();
                }
            }
            else
                throw new IllegalArgumentException("Updated element must already exist in DB.");
            
        }
        else
            throw new IllegalArgumentException("Updated element cannot be NULL.");
        
    }
    
    /**
     * @param name
     * @param units
     * @param session must be open!
     * @return
     */
    private MeasurementType getMeasurmentType(final String name, final String units, final Session session)
    {
        MeasurementType result = null;
        // Both name and units must match; "temperature" with a different unit is a different type.
        final Criteria criteria = session.createCriteria(MeasurementType.class);
        criteria.add(Restrictions.eq("name", name));
        criteria.add(Restrictions.eq("units", units));
        final List<MeasurementType> list = criteria.list();
        if(list != null && !list.isEmpty())
            result = list.get(0);
        return result;
    }
    
    /**
     * @param room
     * @param placeInRoom
     * @param session must be open!
     * @return
     */
    private Location getLocation(final String room, final String placeInRoom, final Session session)
    {
        Location result = null;
        
        final Criteria criteria = session.createCriteria(Location.class);
        criteria.add(Restrictions.eq("room", room));
        criteria.add(Restrictions.eq("placeInRoom", placeInRoom));
        final List<Location> list = criteria.list();
        if(list != null && !list.isEmpty())
            result = list.get(0);
        return result;
    }
    
    /**
     * @param id
     * @param session must be open!
     * @return
     */
    private Device getDevice(final Long id, final Session session)
    {
        Device result = null;
        // A null id returns null without querying, so callers treat unsaved devices as missing.
        if(id != null)
        {
            final Criteria criteria = session.createCriteria(Device.class);
            criteria.add(Restrictions.eq("id", id));
            final List<Device> list = criteria.list();
            if(list != null && !list.isEmpty())
                result = list.get(0);
        }
        return result;
    }
    
    private List<Measurement> getMeasurements(final DetachedCriteria criteria)
    {
        List<Measurement> result = new ArrayList<>();
        
        final Session session = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            // getExecutableCriteria binds the detached criteria to this session, so callers can
            // build filters without a session of their own.
            final List<Measurement> list = criteria.getExecutableCriteria(session)
                    .list();
            if(list != null && !list.isEmpty())
                result = list;
        }
        finally
        {
            session.close();
        }
        return result;
    }
    
    /**
     * Id of the single UpdatePeriod row that both getUpdatePeriod and setUpdatePeriod address.
     */
    private static long UPDATE_PERIOD_ID = 1L;
    
    @Override
    public String getUpdatePeriod()
    {
        String result = null;
        final Session session = HibernateUtil.getSessionFactory()
                .openSession();
        try
        {
            final Criteria criteria = session.createCriteria(UpdatePeriod.class);
            criteria.add(Restrictions.eq("id", UPDATE_PERIOD_ID));
            final List<UpdatePeriod> list = criteria.list();
            // With no stored row the method returns null, which callers read as "not set".
            if(list != null && !list.isEmpty())
            {
                final UpdatePeriod l = list.get(0);
                result = l.getPeriod();
                
            }
        }
        finally
        {
            session.close();
        }
        return result;
    }
    
    @Override
    public void setUpdatePeriod(final String time)
    {
        // Null is rejected, but any other string, including an empty one, is stored unchecked.
        if(time != null)
        {
            final Session session = HibernateUtil.getSessionFactory()
                    .openSession();
            try
            {
                final Transaction hibernateTransaction = session.beginTransaction();
                final UpdatePeriod p = new UpdatePeriod();
                // The fixed id makes merge copy this period onto the stored row with that id when
                // it exists, so repeated calls keep rewriting one setting.
                p.setId(UPDATE_PERIOD_ID);
                p.setPeriod(time);
                session.merge(p);
                hibernateTransaction.commit();
            }
            finally
            {
                session.close();
            }
        }
        else
            throw new IllegalArgumentException("Updated element cannot be NULL.");
        
    }
    
}
