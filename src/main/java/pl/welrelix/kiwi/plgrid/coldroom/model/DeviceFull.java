package pl.welrelix.kiwi.plgrid.coldroom.model;

/**
 * A device with its details as the cold room and monitoring services (IDeviceService,
 * IKiwiMonitoringClient) return it. Their servers are not in the sources, so nothing reads or
 * writes its content yet.
 */
public class DeviceFull {
}
