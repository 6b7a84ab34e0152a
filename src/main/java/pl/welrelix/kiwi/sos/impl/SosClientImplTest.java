package pl.welrelix.kiwi.sos.impl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.NotFoundException;

import org.junit.Ignore;
import org.mockito.Matchers;
import org.mockito.Mockito;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import pl.welrelix.kiwi.sos.api.SosFacadeTest;
import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.api.extension.SosExtensionClientFactory;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;

/**
 * Most of the tests are in the abstract parent class; this class runs them against the SOS Client implementation.
 * 
 */
@Ignore("Comment ignore to run remote tests. Ignored not to be triggered by CI server")
public class SosClientImplTest extends SosFacadeTest {
    /** URL of 52North SOS instance */
    private static final String url = "http://sos-dev.example:8080/52nSOSv3.5.0/sos";
    /** A set of phenomena, which will be resolved as text by the mocked extension */
    private Set<String> textualPhenomena = new HashSet<>();
    
    
    /**
     * Uses the remote extension when its endpoint answers; a NotFoundException from lookup or the
     * availability probe switches to a mock. sosFacade is assigned on both paths.
     */
    public SosClientImplTest() {
        try {
            sosExtension = SosExtensionClientFactory.getInstance("http://sos-dev.example:8080/kiwiSOSExtension/ISosExtension");
            // Probe call: forces a remote round trip so an unreachable extension fails now, inside
            // the try, rather than during a test.
            sosExtension.isDBAvailable();
        } catch (NotFoundException e) {
            mockSosExtension();
        }
        // Built after the try so the client receives the extension in use: the remote one, or the
        // mock that replaced the failed remote instance.
        sosFacade = SosClient.getInstance(url, sosExtension, 4);
    }

    private void mockSosExtension() {
        textualPhenomena.add("test-textual-phenomenon");
        textualPhenomena.add("urn:ogc:def:phenomenon:OGC:image.wide");
        textualPhenomena.add("urn:ogc:def:phenomenon:OGC:image.zoomed");
        textualPhenomena.add("urn:ogc:def:phenomenon:OGC:image.custom");

        // Replaces the remote instance; the answer below reads textualPhenomena per call, so later
        // additions to the set still take effect.
        sosExtension = Mockito.mock(ISosExtension.class);

        Mockito.when(sosExtension.resolvePhenomenonType(Matchers.anyString())).then(new Answer<PhenomenonType>() {

            @Override
            public PhenomenonType answer(InvocationOnMock invocation) throws Throwable {
                String input = (String)invocation.getArguments()[0];
                // Exact string match: any phenomenon not listed, including variants of these URNs,
                // resolves as NUMERIC.
                if (textualPhenomena.contains(input)) {
                    return PhenomenonType.TEXT;
                } else {
                    return PhenomenonType.NUMERIC;
                }
            }
        });
    }

}
