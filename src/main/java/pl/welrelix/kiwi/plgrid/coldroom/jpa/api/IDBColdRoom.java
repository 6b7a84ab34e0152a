package pl.welrelix.kiwi.plgrid.coldroom.jpa.api;

import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;

/**
 * Persistence operations for the cold room model: devices, their measurements, locations,
 * measurement types and one update period setting. Read methods in DBColdRoom return
 * an empty list rather than null when nothing is stored. Measurements added by value are accepted
 * only for a measurement type the device already maps in its device types, and the device must
 * already have a database id. Time range queries include both ends, so a measurement dated exactly
 * notBefore or notAfter is returned. Update methods need an element that already has an id; adding
 * a device or measurement type may instead reuse or update stored rows. The update period is a
 * single stored value kept as free text, so callers parse and validate its format themselves.
 */
public interface IDBColdRoom
{
    
    /*
     * DEVICE section
     */
    
    /**
     * Adds given device to database.
     * 
     * @param device device to add in application
     */
    void addDevice(Device device);
    
    /**
     * Updates device which already is in data base
     * 
     * @param device device to update
     */
    void updateDevice(Device device);
    
    /**
     * Removes device from data base
     * 
     * @param device device to remove from data base
     */
    void removeDevice(Device device);
    
    /**
     * Returns list of devices from data base
     * 
     * @return
     */
    List<Device> getDevices();
    
    /**
     * Returns device by name or null if not exists. Name must not be null or empty.
     * 
     * @param name device's name
     * @return
     */
    Device getDevice(String name);
    
    /*
     * MEASUREMENT secion
     */
    
    /**
     * Adds given measurement to database or updates if id is already in database
     * 
     * @param measurement measurement to add in application
     */
    void addMeasurement(Measurement measurement);
    
    /**
     * Adds measurement by value (string), date, device and measurement type.
     * 
     * @param value
     * @param date
     * @param device
     * @param type
     */
    void addMeasurement(String value, Date date, Device device, MeasurementType type);
    
    /**
     * List of all measurements in DB
     * 
     * @return
     */
    List<Measurement> getMeasurements();
    
    /**
     * Returns measurements from given range
     * 
     * @param from start index
     * @param to last index
     * @return
     */
    List<Measurement> getMeasurements(int from, int to);
    
    /**
     * Returns all measurements for device
     * 
     * @param device
     * @return
     */
    List<Measurement> getMeasurements(Device device);
    
    /**
     * Returns values measured in time [notBeffore;notAfter] for given device.
     * 
     * @param device specify device for witch measurements will be catched
     * @param notBefore start time
     * @param notAfter end time
     * @return
     */
    List<Measurement> getMeasurements(Device device, Date notBefore, Date notAfter);
    
    /**
     * Returns values measured in time [notBeffore;notAfter] of given type for given device.
     * 
     * @param device specify device for witch measurements will be catched
     * @param notBefore start time
     * @param notAfter end time
     * @param type type of measurements
     * @return
     */
    List<Measurement> getMeasurements(Device device, Date notBefore, Date notAfter, MeasurementType type);
    
    /*
     * LOCATION
     */
    /**
     * Returns locations from data base
     * 
     * @return
     */
    List<Location> getLocations();
    
    /*
     * MEASUREMENT TYPE
     */
    
    /**
     * Returns list of measurement types from data base
     * 
     * @return list of all measurement types.
     */
    List<MeasurementType> getMeasurementTypes();
    
    /**
     * Adds given measurement type to application, or updates it if it is already in data base
     * 
     * @param type measurement type to add
     */
    void addMeasurementType(MeasurementType type);
    
    /**
     * Updates given given measurement type which already is in application
     * 
     * @param type measurement type to update
     */
    void updateMeasurementType(MeasurementType type);
    
    /**
     * @return the update period in string form, or null if not set
     */
    String getUpdatePeriod();
    
    /**
     * @param time the update period in string form
     */
    void setUpdatePeriod(String time);
    
}
