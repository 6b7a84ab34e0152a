/*
 * Runs a manual check against the database: prints how many devices are stored, then builds and
 * stores two sample devices, device1 and device2, each with two tags, two measurement types and a
 * location. The session factory is closed afterwards even if a step throws. The other helpers show
 * how to fetch a device, date offsets and measurement types through the same DBColdRoom instance.
 */
package pl.welrelix.kiwi.plgrid.coldroom.jpa;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.jpa.util.HibernateUtil;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.DeviceStatus;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;

public class Test
{
    public static void main(String[ ] args)
    {
        
        try {
            // getDevices returns an empty list rather than null when nothing is stored, so this
            // prints 0 on an empty database.
            final List<Device> l = DBColdRoom.getInstance()
                    .getDevices();
            System.out.println(l.size());
            // The second device carries equal-valued types and location, so addDevice can match
            // them to stored rows by name and units, and by room and place.
            putSomeData("device1");
            putSomeData("device2");
        } finally {
            // Closing the factory stops the connection pool's thread, so the program ends, also
            // when a device of that name is stored already.
            HibernateUtil.getSessionFactory().close();
        }
    }
    
    @SuppressWarnings("unused")
    private static void getMeasurements()
    {
    }
    
    @SuppressWarnings("unused")
    private static void addTags()
    {
        final DBColdRoom instance = DBColdRoom.getInstance();
        
    }
    
    @SuppressWarnings("unused")
    private static void putSomeMeasurements()
    {
        final DBColdRoom instance = DBColdRoom.getInstance();
        // getDevices never returns null, but get(0) throws IndexOutOfBoundsException when no
        // device is stored.
        final Device device = instance.getDevices()
                .get(0);
        final Date now = new Date();
        // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms in one day.
        final long dayms = 24L * 60L * 60L * 1000L;
        // day1 and day2 lie one and two days after now, for example now + 86,400,000 and now +
        // 172,800,000 ms.
        final Date day1 = new Date(now.getTime() + dayms);
        final Date day2 = new Date(now.getTime() + dayms * 2);
        
        // Throws IllegalArgumentException if the device has no id or is no longer in the database.
        final List<Measurement> measures = instance.getMeasurements(device);
        System.out.println(measures.size());
        for(final MeasurementType t : instance.getMeasurementTypes())
            System.out.println(t.getUnits());
    }
    
    private static void putSomeData(final String devName)
    {
        final Device dev = new Device();
        dev.setDescription("This is testing device");
        dev.setName(devName);
        dev.setStatus(DeviceStatus.ACTIVE);
        
        final Set<String> t = new HashSet<>();
        t.add("a");
        t.add("b");
        dev.setDefaultTags(t);
        
        MeasurementType mt = new MeasurementType();
        mt.setName("temperature");
        mt.setUnits("\u00b0");
        
        MeasurementType mt1 = new MeasurementType();
        mt1.setName("temperature xsx");
        mt1.setUnits("\u00b0xsx");
        
        // addMeasurement by value later accepts only a type that is among this map's values, here
        // the two types under keys "a" and "b".
        final Map<String, MeasurementType> typ = new HashMap<>();
        typ.put("a", mt);
        typ.put("b", mt1);
        
        final Location loc = new Location();
        loc.setDescription("Loc descr");
        // addDevice matches a stored location on room and placeInRoom together, here "2" and "23".
        loc.setPlaceInRoom("23");
        loc.setRoom("2");
        dev.setLocation(loc);
        
        dev.setDeviceTypesVsTypes(typ);
        final DBColdRoom instance = DBColdRoom.getInstance();
        instance.addDevice(dev);
    }
    
}
