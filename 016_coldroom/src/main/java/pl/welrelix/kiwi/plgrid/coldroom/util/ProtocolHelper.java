package pl.welrelix.kiwi.plgrid.coldroom.util;

import org.springframework.beans.factory.annotation.Autowired;

import pl.welrelix.kiwi.sensors.facade.dao.repository.ProtocolRepository;
import pl.welrelix.kiwi.sensors.facade.model.Protocol;

public class ProtocolHelper {
  @Autowired
	ProtocolRepository protocolRepo;

  public static final ProtocolHelper HELPER = new ProtocolHelper();
  
  /**
   * Calls fail with a NullPointerException unless protocolRepo has been injected or set on this
   * instance; the static HELPER is created with new.
   */
  public Protocol getProtocolForId(Long protocolId){
    return protocolRepo.findOne(protocolId);
  }
	
}
