/*
 * Hands out one client proxy for the external repository REST interface per endpoint string,
 * creating and caching a stub the first time an endpoint is asked for. The stub gets a Jackson
 * JSON provider and the Kiwi exception mapper before the service is registered, so later calls for
 * the same endpoint reuse that configured stub.
 */
package pl.welrelix.kiwi.sos.api.externalRepository;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class SosExternalRepositoryClientFactory extends DefaultKiwiServiceStub<ISosExternalRepository>
{

  /**
   * Private so the class is reached only through the static getInstance method.
   */
  private SosExternalRepositoryClientFactory()
  {
  }

  /**
   * Keyed by endpoint string; read and filled under the class lock.
   */
  private static Map<String, DefaultKiwiServiceStub<ISosExternalRepository>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<ISosExternalRepository>>();

  /**
   * Synchronized on the class so the lookup and the put for a new endpoint act as one step, and
   * two threads asking for the same new endpoint build one stub, not two.
   */
  public static synchronized ISosExternalRepository getInstance( String repositoryEndpoint )

  {
    DefaultKiwiServiceStub<ISosExternalRepository> stub = serviceMap.get( repositoryEndpoint );
    if ( stub == null )
    {
      // Providers are added before registerInsecureService; the endpoint string is passed as both
      // of its first two arguments and again to getService below.
      stub = new DefaultKiwiServiceStub<ISosExternalRepository>();
      stub.addProvider( new JacksonJsonProvider() );
      stub.addProvider( new KiwiExceptionMapper() );

      stub.registerInsecureService( repositoryEndpoint, repositoryEndpoint, ISosExternalRepository.class );
      serviceMap.put( repositoryEndpoint, stub );
    }
    // The proxy comes from the cached stub, so all callers for one endpoint share that stub's
    // providers.
    return stub.getService( repositoryEndpoint );

  }
}
