package pl.welrelix.kiwi.plgrid.coldroom.util;

import org.springframework.beans.factory.annotation.Autowired;

import pl.welrelix.kiwi.sensors.facade.dao.repository.ProtocolRepository;
import pl.welrelix.kiwi.sensors.facade.model.Protocol;

public class ProtocolHelper {
	static ProtocolRepository protocolRepo;

  public static final ProtocolHelper HELPER = new ProtocolHelper();
  
  /**
   * Spring sets the repository on the bean it makes of this class; the field is shared, so
   * HELPER uses it too.
   */
  @Autowired
  void setProtocolRepo(ProtocolRepository protocolRepo) {
    ProtocolHelper.protocolRepo = protocolRepo;
  }

  public Protocol getProtocolForId(Long protocolId){
    return protocolRepo.findOne(protocolId);
  }
	
}
