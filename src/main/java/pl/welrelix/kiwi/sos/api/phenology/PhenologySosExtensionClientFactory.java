/*
 * Caches one configured service stub per endpoint string for the phenology extension interface and
 * returns its client proxy. On the first request for an endpoint the stub gets a Jackson JSON
 * provider and the Kiwi exception mapper, then the interface is registered under that endpoint and
 * the stub is stored in the map.
 */
package pl.welrelix.kiwi.sos.api.phenology;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class PhenologySosExtensionClientFactory extends DefaultKiwiServiceStub<IPhenologySosExtension>
{

  private PhenologySosExtensionClientFactory()
  {
  }

  /**
   * Maps an endpoint string to its stub; entries are added and never removed, so the map grows by
   * one per distinct endpoint.
   */
  private static Map<String, DefaultKiwiServiceStub<IPhenologySosExtension>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<IPhenologySosExtension>>();

  public static IPhenologySosExtension getInstance( String repositoryEndpoint )

  {
    // A hit skips all setup; on a miss the stub is built, registered and stored first, so
    // getService always runs on a registered stub.
    DefaultKiwiServiceStub<IPhenologySosExtension> stub = serviceMap.get( repositoryEndpoint );
    if ( stub == null )
    {
      stub = new DefaultKiwiServiceStub<IPhenologySosExtension>();
      stub.addProvider( new JacksonJsonProvider() );
      stub.addProvider( new KiwiExceptionMapper() );

      stub.registerInsecureService( repositoryEndpoint, repositoryEndpoint, IPhenologySosExtension.class );
      serviceMap.put( repositoryEndpoint, stub );
    }
    return stub.getService( repositoryEndpoint );

  }
}
