/*
 * Exercises a Sensor Observation Service endpoint through the OXF SOS adapter, with one method per
 * operation: capabilities, features of interest, sensor descriptions, observation retrieval by
 * filter or by ID, and observation insertion. Each method builds a new SOSAdapter, an Operation
 * that names the same endpoint for GET and POST, and a ParameterContainer of request parameters.
 * It then calls doOperation and logs or parses the result. The methods share the mutable
 * serviceVersion field, and the GetObservation methods overwrite it, so the version used by
 * testGetCapabilities and testRegisterSensor depends on which method ran earlier on the same
 * instance. Failures reach the caller as OXFException or ExceptionReport.
 */
package pl.welrelix.kiwi.sos;

import java.io.IOException;
import java.util.Iterator;

import net.opengis.sensorML.x101.IdentificationDocument;
import net.opengis.sensorML.x101.IoComponentPropertyType;
import net.opengis.sensorML.x101.SensorMLDocument;
import net.opengis.sensorML.x101.SystemType;
import net.opengis.sos.x20.GetObservationResponseDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.n52.oxf.OXFException;
import org.n52.oxf.adapter.OperationResult;
import org.n52.oxf.adapter.ParameterContainer;
import org.n52.oxf.feature.FeatureStore;
import org.n52.oxf.feature.OXFFeature;
import org.n52.oxf.feature.OXFFeatureCollection;
import org.n52.oxf.ows.ExceptionReport;
import org.n52.oxf.ows.ServiceDescriptor;
import org.n52.oxf.ows.capabilities.Operation;
import org.n52.oxf.sos.adapter.SOSAdapter;
import org.n52.oxf.sos.adapter.SOSRequestBuilderFactory;
import org.n52.oxf.sos.capabilities.ObservationOffering;
import org.n52.oxf.sos.util.SosUtil;
import org.n52.oxf.valueDomains.StringValueDomain;
import org.n52.oxf.xmlbeans.parser.XMLBeansParser;
import org.n52.oxf.xmlbeans.parser.XMLHandlingException;

/**
 * Holds one endpoint and one version for all requests and carries no other state, so each test
 * method can run on a fresh instance without setup.
 */
public class TestSosAdapter {

	// Service endpoint used for both GET and POST requests.
	private final String url = "http://sos-server.example:8187/52nSOSv3.5.0/sos";
	
	/**
	 * Not final: testGetObservationSOS1 and testGetObservationByID set it to "1.0.0",
	 * testGetObservationSOS2 sets it to "2.0.0", and the value stays for later calls on the same
	 * instance.
	 */
	private String serviceVersion = "2.0.0";
	
	/**
	 * Static, so every instance logs through the same channel.
	 */
	private final static Log log = LogFactory.getLog(TestSosAdapter.class);

	/**
	 * to test SOS.
	 * 
	 * @param args
	 * @throws ExceptionReport 
	 * @throws OXFException 
	 */
	public static void main(String[] args) throws OXFException, ExceptionReport {
		// Runs only the GetObservationById request, which sets serviceVersion to "1.0.0" on this
		// fresh instance before its adapter is built.
		new TestSosAdapter().testGetObservationByID();
	}
	
	
	/**
	 * Service Capabilities Test
	 * 
	 * @throws ExceptionReport
	 * @throws OXFException
	 */
	public void testGetCapabilities() throws ExceptionReport, OXFException {
		// create adapter
		SOSAdapter adapter = new SOSAdapter(serviceVersion);

		// execute operation (according to the given capabilities
		// interactively)
		ServiceDescriptor desc = adapter.initService(url);

		// initService fetches and parses the capabilities, and the title and the count of
		// offerings come from that parsed document.
		log.debug(desc.getServiceIdentification().getTitle());
		log.info(desc.getContents().getDataIdentificationCount());

		// The cast assumes the entry at index 1 is an observation offering; any other type throws
		// ClassCastException.
		ObservationOffering obsOff = (ObservationOffering) desc.getContents()
				.getDataIdentification(1);

		// extract procedures
		log.info("Offering: " + obsOff.getProcedures().toString());

	}

	public void testGetFeatureOfInterest() throws OXFException,
			ExceptionReport {
		/**
		 * to test SOS GetFeatureOfInterest
		 */
		// create adapter, of the version the request below declares
		SOSAdapter sosAdapter = new SOSAdapter(SosUtil.SUPPORTED_VERSIONS[0]);
		// The permitted feature IDs are read from the capabilities, so the request below sends
		// only values the service itself advertises.
		ServiceDescriptor desc = sosAdapter.initService(url);

		// The cast requires the parameter's value domain to be a StringValueDomain; otherwise
		// ClassCastException ends the method before any request is sent.
		StringValueDomain values = (StringValueDomain) desc
				.getOperationsMetadata().getOperationByName(
						"GetFeatureOfInterest").getParameter(
						"featureOfInterestID")
				.getValueDomain();

		Operation op = new Operation("GetFeatureOfInterest", url, url);
		ParameterContainer paramCon = new ParameterContainer();

		// create a parameter container with proper specification
		paramCon.addParameterShell("service",
				new String[] { "SOS" });
		// The version sent is read from SosUtil.SUPPORTED_VERSIONS by index, as the adapter's, not
		// from serviceVersion. Changing the field does not change this parameter.
		paramCon.addParameterShell("version",
				new String[] { SosUtil.SUPPORTED_VERSIONS[0] });
		// Every advertised ID goes into this one parameter, so a single request asks for all
		// features at once; toArray with an empty array returns a new array sized to the
		// collection.
		paramCon.addParameterShell("featureOfInterestId",
				values.getPossibleValues().toArray(new String[0]));

		// execute operation
		OperationResult opResult = sosAdapter.doOperation(op, paramCon);

		// create a feature store
		FeatureStore featureStore = new FeatureStore(opResult);

		// unmarshal features
		OXFFeatureCollection featureCollection = featureStore
				.unmarshalFeatures();

		// show results
		log.info("featureCollection.size:" + featureCollection.size());
		// Each feature's name attribute is read as a String array and only its first element is
		// logged, so an empty array throws ArrayIndexOutOfBoundsException and a null attribute
		// throws NullPointerException; a null description prints as "null".
		Iterator<OXFFeature> iterator = featureCollection.iterator();
		while (iterator.hasNext()) {
			OXFFeature feature = iterator.next();
			log.info("feature ID: " + feature.toString());
			log.info("feature name: "
					+ ((String[]) feature.getAttribute("name"))[0]);
			log.info("feature desc: "
					+ ((String) feature.getAttribute("description")));
			log.info("feature geometry: " + feature.getGeometry());
		}
	}
	
	
	public void testDescribeSensor() throws ExceptionReport, OXFException {
		SOSAdapter sosAdapter = new SOSAdapter(SosUtil.SUPPORTED_VERSIONS[0]);
		ServiceDescriptor desc = sosAdapter.initService(url);
		
		// get procedure
		StringValueDomain values = (StringValueDomain) desc
		 .getOperationsMetadata().getOperationByName(
		 "DescribeSensor").getParameter(
		 "procedure")
		 .getValueDomain();
		
		// Sends one DescribeSensor request per advertised procedure, in order; an exception from
		// doOperation stops the loop, and the remaining procedures are not queried.
		for (String procID : values.getPossibleValues()) {
		
			Operation op = new Operation("DescribeSensor", url, url);
			ParameterContainer paramCon = new ParameterContainer();
			
			// create a parameter container with proper specification
			paramCon.addParameterShell("service",
			 new String[] { "SOS" });
			paramCon.addParameterShell("version",
			 new String[] { SosUtil.SUPPORTED_VERSIONS[0] });
			paramCon.addParameterShell("procedure",
					 new String[] {procID}
			 );
			
			// execute operation
			OperationResult opResult = sosAdapter.doOperation(op, paramCon);
			 
			// Only XMLHandlingException is caught, so a parse failure is logged and the loop moves
			// on to the next procedure, while a ClassCastException, a null from a missing element
			// or an out-of-range array index still ends the method.
			try {
				// parse the response as a SensorML document
					
				SensorMLDocument smlDoc = (SensorMLDocument) XMLBeansParser.parse(opResult.getIncomingResultAsStream());
				// Assumes the first SensorML member is a System and that its first identification
				// block holds the identifier list.
				SystemType system = (SystemType) smlDoc.getSensorML().getMemberArray(0).getProcess();
				IdentificationDocument.Identification.IdentifierList idList = system.getIdentificationArray(0).getIdentifierList();
				for (IdentificationDocument.Identification.IdentifierList.Identifier identifier : idList.getIdentifierArray()) {
					log.info(identifier.getName() + " " + identifier.getTerm().getValue());					
				}

				// get location
				String locationMetadata = system.getOutputs().getOutputList().getOutputArray(0).getQuantity().getMetaDataPropertyArray(0).xmlText();
				// Cuts out the text between the first "<id>" and "</id>", where the 4 skips the
				// opening tag. For "x<id>L1</id>", indexOf("<id>") is 1, so start is 5 and end is
				// 7, giving "L1". Without "</id>" the end index is -1 and substring throws
				// StringIndexOutOfBoundsException.
				String locationId = locationMetadata.substring(
						locationMetadata.indexOf("<id>") + 4,
						locationMetadata.indexOf("</id>"));
				log.info("location: " + locationId);
				
				
				// Logs the definition of each input's observable property; XMLBeans getters return
				// null for an absent element, so an input without one throws NullPointerException
				// here.
				IoComponentPropertyType[] inputArray = system.getInputs().getInputList().getInputArray();
				for (IoComponentPropertyType ioComponentPropertyType : inputArray) {
					log.info("property: " + ioComponentPropertyType.getObservableProperty().getDefinition());
				}
					
			} catch (XMLHandlingException e) {
				log.error("Couldn't convert result to SensorML document", e);
			}

		}
		
	}
	
	
	public void testGetObservationSOS1() throws OXFException,
	ExceptionReport {
		/**
		 * to test SOS observation requests
		 */
		serviceVersion = "1.0.0";
		// Setting the field before building the adapter keeps the adapter, the logged request
		// builder and any later method on this instance at "1.0.0".
		SOSAdapter sosAdapter = new SOSAdapter(serviceVersion);

	Operation op = new Operation("GetObservation",
			url, url);
	ParameterContainer paramCon = new ParameterContainer();
	
	// The response format contains quotes, which are escaped inside the Java literal.
	String omFormat = "text/xml;subtype=\"om/1.0.0\"";
	String responseMode = "inline";
	String resultModel = "Measurement";
	String offering = "wlin:loc.lysy-mlyn";
	String observedProperty = "urn:ogc:def:phenomenon:OGC:1.0.30:water.temperature";
	String eventTime = "2011-09-26T12:45:26.000+02:00/2011-09-26T13:45:26.000+02:00";
	String procedure = "wlin:dev.waterflowdevice.lysy-mlyn";
	String featureOfInterest = null;
	
	paramCon.addParameterShell("service", new String[] { "SOS" });
	// The version parameter is read from SosUtil.SUPPORTED_VERSIONS by index and not from
	// serviceVersion, so the two are set independently.
	paramCon.addParameterShell("version", new String[] { SosUtil.SUPPORTED_VERSIONS[0] });
	paramCon.addParameterShell("responseFormat", new String[] { omFormat });
	paramCon.addParameterShell("responseMode", new String[] { responseMode });
	paramCon.addParameterShell("resultModel", new String[] { resultModel });
	paramCon.addParameterShell("offering", new String[] { offering });
	paramCon.addParameterShell("observedProperty", new String[] { observedProperty });
	// Optional parameters are added only when non-null; featureOfInterest is null here, so no
	// featureOfInterest parameter is sent.
	if (eventTime != null)
		paramCon.addParameterShell("eventTime", new String[] { eventTime });
	if (procedure != null)
		paramCon.addParameterShell("procedure", new String[] { procedure });
	if (featureOfInterest != null)
		paramCon.addParameterShell("featureOfInterest", new String[] { featureOfInterest });

	// Builds the request text a second time, only for logging; the result is not passed to
	// doOperation.
	log.info("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(serviceVersion).buildGetObservationRequest(paramCon));
	
	/**
	 * executing operation
	 */
	OperationResult opResult = sosAdapter.doOperation(op, paramCon);
	// new String(byte[]) decodes the response with the platform default charset.
	log.info("Received response: " + new String(opResult.getIncomingResult()));
}


public void testGetObservationSOS2() throws OXFException,
ExceptionReport {
/**
 * to test SOS observation requests
 */
serviceVersion = "2.0.0";
// Follows the same flow as the version 1.0.0 request, but the version parameter comes from index 1
// of SUPPORTED_VERSIONS and no resultModel parameter is added.
SOSAdapter sosAdapter = new SOSAdapter(serviceVersion);

Operation op = new Operation("GetObservation",
	url, url);
ParameterContainer paramCon = new ParameterContainer();

String responseFormat = "http://www.opengis.net/om/2.0";
String responseMode = "inline";
String offering = "wlin:loc.lysy-mlyn";
String observedProperty = "urn:ogc:def:phenomenon:OGC:1.0.30:water.temperature";
String eventTime = "2011-09-26T12:45:26.000+02:00/2011-09-26T13:45:26.000+02:00";
String procedure = "wlin:dev.waterflowdevice.lysy-mlyn";
String featureOfInterest = null;

paramCon.addParameterShell("service", new String[] { "SOS" });
paramCon.addParameterShell("version", new String[] { SosUtil.SUPPORTED_VERSIONS[1] });
paramCon.addParameterShell("responseFormat", new String[] { responseFormat });
paramCon.addParameterShell("responseMode", new String[] { responseMode });
paramCon.addParameterShell("offering", new String[] { offering });
paramCon.addParameterShell("observedProperty", new String[] { observedProperty });
// The time period goes under the key temporalFilter rather than eventTime.
if (eventTime != null)
	paramCon.addParameterShell("temporalFilter", new String[] { eventTime });
if (procedure != null)
	paramCon.addParameterShell("procedure", new String[] { procedure });
if (featureOfInterest != null)
	paramCon.addParameterShell("featureOfInterest", new String[] { featureOfInterest });

log.info("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(serviceVersion).buildGetObservationRequest(paramCon));

/**
 * executing operation
 */
OperationResult opResult = sosAdapter.doOperation(op, paramCon);
try {
	// Parses the response body as a GetObservation response document. Parse and I/O errors are
	// printed to standard error, and the method then returns normally.
	GetObservationResponseDocument GORD = GetObservationResponseDocument.Factory.parse(opResult.getIncomingResultAsStream());
	// Logs the parsed document's string form.
	log.info(GORD);
} catch (XmlException e) {
	e.printStackTrace();
} catch (IOException e) {
	e.printStackTrace();
}
}


	
	/**
	 * GetObservationById
	 * @throws OXFException 
	 * @throws ExceptionReport 
	 */
	public void testGetObservationByID() throws OXFException, ExceptionReport {
		/**
		 * creating operator
		 */
		serviceVersion = "1.0.0";
		SOSAdapter sosAdapter = new SOSAdapter(serviceVersion);
		Operation op = new Operation("GetObservationById", url, url);
	
		ParameterContainer paramCon = new ParameterContainer();
		String resultModel = "CategoryObservation";
		String observationID = "o_351528";
			paramCon.addParameterShell("service",
					new String[] { "SOS" });
			paramCon.addParameterShell("version",
					new String[] { SosUtil.SUPPORTED_VERSIONS[0] });
			paramCon.addParameterShell("resultModel", new String[] { resultModel });
			paramCon.addParameterShell("ObservationID", new String[] { observationID });
			paramCon.addParameterShell("responseFormat", new String[] { "text/xml;subtype=\"om/1.0.0\"" });
			// The built request is only logged; doOperation below sends its own request from the
			// same container.
			log.info("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(serviceVersion).buildGetObservationByIDRequest(paramCon));
		
	
		/**
		 * executing operation
		 */
		OperationResult opResult = sosAdapter.doOperation(op, paramCon);
	
		// The response is logged unparsed, decoded with the platform default charset.
		log.info("Received response: " + new String(opResult.getIncomingResult()));
	
	}
	
	/**
	 * InsertObservation
	 * @throws OXFException 
	 * @throws ExceptionReport 
	 */
	public void testInsertObservation() throws OXFException, ExceptionReport {
		/**
		 * creating operator
		 */
		SOSAdapter sosAdapter = new SOSAdapter("1.0.0");
		Operation op = new Operation("InsertObservation", url, url);

		ParameterContainer paramCon = new ParameterContainer();
		paramCon.addParameterShell("service", new String[] { "SOS" });
		// The version here is a literal, so this method sends version 1.0.0 whatever
		// serviceVersion holds.
		paramCon.addParameterShell("version", new String[] { "1.0.0" });
		paramCon.addParameterShell("observedProperty", new String[] { "urn:ogc:def:phenomenon:OGC:1.0.30:water.temperature" });
		paramCon.addParameterShell("procedure", new String[] { "wlin:dev.waterflowdevice.lysy-mlyn" });
		paramCon.addParameterShell("featureOfInterestID", new String[] { "wlin:loc.lysy-mlyn" });
		paramCon.addParameterShell("samplingTime", new String[] { "2008-02-15T15:13:13Z" });
		// The measurement is the value "23" with the unit given in resultUom.
		paramCon.addParameterShell("value", new String[] { "23" });
		paramCon.addParameterShell("resultUom", new String[] { "degC" });
		paramCon.addParameterShell("newFoiName", new String[] { "" });
		paramCon.addParameterShell("newFoiPosition", new String[] { "0 0" });
		paramCon.addParameterShell("srsPosition", new String[] { "4326" });
		paramCon.addParameterShell("newFoiDesc", new String[] { "" });
		
		// Logs the request built for version 1.0.0 before sending it; the OperationResult of the
		// send below is discarded, so only a thrown exception reports failure.
		log.info(SOSRequestBuilderFactory.generateRequestBuilder("1.0.0").buildInsertObservation(paramCon));
		/**
		 * executing operation
		 */
		sosAdapter.doOperation(op, paramCon);
	
	}
	
	public void testInsertCategoryObservation() throws OXFException, ExceptionReport {
		/**
		 * creating operator
		 */
		SOSAdapter sosAdapter  = new SOSAdapter("1.0.0");
		Operation op = new Operation("InsertObservation", url, url);

    	String eventTime = "2009-02-26T23:44:15+00:00";
    	String value = "http://testujemy.pl";
		String procedure = "wlin:dev.canon1000D.lysy-mlyn";
    	ParameterContainer paramCon = new ParameterContainer();
		    
		// The type parameter set to "category", together with catObsCodespace, marks this insert
		// as a category observation: its value is the string below, and no resultUom is given.
		paramCon.addParameterShell("type", new String[] { "category" });
		paramCon.addParameterShell("version", new String[] { "1.0.0" });
		paramCon.addParameterShell("service", new String[] { "SOS" });
		paramCon.addParameterShell("samplingTime", new String[] { eventTime });
		paramCon.addParameterShell("featureOfInterestID", new String[] { "wlin:loc.lysy-mlyn" });
		//Add new Feature of Interest
		paramCon.addParameterShell("newFoiName", new String[] { "" });
		paramCon.addParameterShell("newFoiPosition", new String[] { "0 0" });
		paramCon.addParameterShell("srsPosition", new String[] { "4326" });
		paramCon.addParameterShell("newFoiDesc", new String[] { "" });
		paramCon.addParameterShell("observedProperty", new String[] { "urn:ogc:def:phenomenon:OGC:1.0.30:photo.full.jpg" });
		paramCon.addParameterShell("procedure", new String[] { procedure });
		paramCon.addParameterShell("value", new String[] { value });
		paramCon.addParameterShell("catObsCodespace", new String[] { "http://example.com/myCodespace" });
		
		log.info(SOSRequestBuilderFactory.generateRequestBuilder("1.0.0").buildInsertObservation(paramCon));
		
		/**
		 * executing operation
		 */
		OperationResult opResult = sosAdapter.doOperation(op, paramCon);
		// Logs the OperationResult object itself, not its decoded response body.
		log.info(opResult);
	}
	
	public void testRegisterSensor() throws OXFException, ExceptionReport {
				/**
				 * creating operator
				 */
				SOSAdapter sosAdapter = new SOSAdapter(serviceVersion);
				Operation op = new Operation("RegisterSensor", "http://GET_URL_not_used", url);
			
				ParameterContainer paramCon = new ParameterContainer();
				paramCon.addParameterShell("service", new String[] { "SOS" });
				paramCon.addParameterShell("version", new String[] { serviceVersion });
	}


}
