/*
 * Acts as a client for a remote Sensor Observation Service (SOS): it turns facade calls into SOS
 * requests and parses the XML replies into the project's model objects. Each operation fills a
 * ParameterContainer, sends it through one of two SOSAdapter instances (one per supported protocol
 * version), parses the response stream with XMLBeans and hands the elements to SosUtils for
 * mapping. Server exception reports and transport or parse failures are both rethrown as
 * SosRemoteException with an error code for that operation. One shared instance, created through
 * getInstance, holds the server URL, the adapters, the extension that resolves phenomenon types
 * and the thread limit. getMassiveObservation fans a query out over worker threads that all call
 * the same single-request task and merge their partial results under a lock.
 */
package pl.welrelix.kiwi.sos.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.opengis.gml.FeatureCollectionDocument2;
import net.opengis.gml.TimePeriodDocument;
import net.opengis.om.x10.ObservationCollectionDocument;
import net.opengis.om.x10.ObservationType;
import net.opengis.om.x20.OMObservationType;
import net.opengis.sampling.x10.SamplingPointDocument;
import net.opengis.sensorML.x101.SensorMLDocument;
import net.opengis.sensorML.x101.SystemType;
import net.opengis.sos.x10.InsertObservationResponseDocument;
import net.opengis.sos.x20.GetObservationResponseDocument;
import net.opengis.swe.x101.DataArrayDocument;
import net.opengis.swe.x101.DataComponentPropertyType;
import net.opengis.swe.x101.DataRecordType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.n52.oxf.OXFException;
import org.n52.oxf.adapter.OperationResult;
import org.n52.oxf.adapter.ParameterContainer;
import org.n52.oxf.ows.ExceptionReport;
import org.n52.oxf.ows.OWSException;
import org.n52.oxf.ows.ServiceDescriptor;
import org.n52.oxf.ows.capabilities.Operation;
import org.n52.oxf.sos.adapter.SOSAdapter;
import org.n52.oxf.sos.adapter.SOSRequestBuilderFactory;
import org.n52.oxf.sos.util.SosUtil;
import org.n52.oxf.valueDomains.StringValueDomain;
import org.w3c.dom.Element;

import pl.welrelix.kiwi.sos.api.ISosFacade;
import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.exception.SosErrorCode;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;
import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Location;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.Procedure;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;
import pl.welrelix.kiwi.sos.model.wrappers.FeatureOfInterestCollection;
import pl.welrelix.kiwi.sos.model.wrappers.GetMassiveObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.GetObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.MassiveObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.ObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.ProcedureObservationCollection;

/**
 * Implementation of SOS client executing various sos operations.
 */
public class SosClient implements ISosFacade {
    
    private static Log log = LogFactory.getLog(SosClient.class);
    
    /**
     * Set by the first getInstance call and never reset, so every later caller shares this client
     * and its URL, adapters and extension.
     */
    private static SosClient instance; //SOS client singleton instance
    
    private String sosURL; //SOS the address
    private SOSAdapter sosAdapter; //Adapter assisting in communication with SOS server
    /**
     * Adapter for the protocol version at index 1 of SosUtil.SUPPORTED_VERSIONS; only the massive
     * observation task sends through it, while every other operation uses sosAdapter and the
     * version at index 0.
     */
    private SOSAdapter sosV2Adapter;
    /**
     * Resolves whether a phenomenon is NUMERIC or TEXT; getObservations and insertObservation rely
     * on it to choose the result model they send.
     */
    private ISosExtension sosFacadeExtension;
    /**
     * Upper bound on worker threads in getMassiveObservation; the count actually started is the
     * smaller of this value and the number of split requests.
     */
    private int threadNum;

    /**
     * Constructs the SOS client
     * @param sosURL - server address
     * @param sosFacadeExtension - mapping extension to use
     * @param threadNum - the number of parallel threads
     */
    private SosClient(String sosURL, ISosExtension sosFacadeExtension, int threadNum) {
        this.sosFacadeExtension = sosFacadeExtension;
        setSosURL(sosURL);
        this.threadNum = threadNum;
        // Each adapter is bound to one protocol version for the whole life of the client.
        this.sosAdapter = new SOSAdapter(SosUtil.SUPPORTED_VERSIONS[0]);
        this.sosV2Adapter = new SOSAdapter(SosUtil.SUPPORTED_VERSIONS[1]);
    }

    /**
     * Creates new instance of SOS client if not created yet
     * @param sosURL - sos server address
     * @param sosFacadeExtension - mapping extension to use
     * @param threadNum - the number of parallel threads
     * @return sos client
     */
    public synchronized static SosClient getInstance(String sosURL, ISosExtension sosFacadeExtension, int threadNum) {

        // The check runs while holding the class lock, so concurrent first calls create only one
        // client; later calls return that client and ignore their arguments, including a different
        // URL or thread count.
        if (instance == null) {
            log.debug("Creating new SosClient instance");
            instance = new SosClient(sosURL, sosFacadeExtension, threadNum);
        }

        return instance;
    }

    /**
     * @return current remote sos address
     */
    public String getSosURL() {
        return sosURL;
    }

    /**
     * Sets current remote sos address
     * @param sosURL - remote sos address
     */
    public void setSosURL(String sosURL) {
        // Operations read this field on every call, so a change affects the next request sent by
        // any thread sharing the singleton.
        this.sosURL = sosURL;
    }

    @Override
    public String isServiceAlive() {
        // Returns a fixed string without contacting the SOS server, so it says nothing about
        // whether the remote service answers.
        return "Alive and kicking";
    }

    @Override
    public Identifiers getRegisteredProcedures() throws SosRemoteException {

        Identifiers procedures = new Identifiers();
        List<String> identifiers = procedures.getIdentifiers();

        try {
            // Fetches and parses the capabilities document; the procedure identifiers come from
            // the allowed values of the DescribeSensor operation's procedure parameter rather than
            // from a dedicated request.
            ServiceDescriptor desc = sosAdapter.initService(sosURL.toString());
            // The cast assumes that parameter's value domain is a list of strings.
            StringValueDomain values = (StringValueDomain) desc.getOperationsMetadata().getOperationByName("DescribeSensor").getParameter("procedure").getValueDomain();
            for (String procID : values.getPossibleValues()) {
                identifiers.add(procID);
            }

            return procedures;

        } catch (ExceptionReport e) {
            log.error("Failed SOS getRegisteredProcedures operation", e);
            // Only the first text of the first exception in the report is passed on as the error
            // argument; any further exceptions in the report are dropped.
            throw new SosRemoteException(SosErrorCode.SOS_GET_REGISTERED_PROCEDURES_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});
        } catch (OXFException e) {
            e.printStackTrace();
            log.error("Failed SOS getRegisteredProcedures operation", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_REGISTERED_PROCEDURES_ERROR, new String[]{e.getMessage()});
        }
    }

    @Override
    public Procedure describeSensor(String sensorId) throws SosRemoteException {

        // Replaced by the parsed procedure on success; every failure path throws, so this empty
        // instance is never returned.
        Procedure procedure = new Procedure();//Procedure to return
        OperationResult opResult;

        try {
            // The same URL serves as both the GET and the POST endpoint of the operation, as in
            // every other operation of this class.
            Operation op = new Operation("DescribeSensor", sosURL.toString(), sosURL.toString());
            ParameterContainer paramCon = new ParameterContainer();

            paramCon.addParameterShell("service", new String[]{"SOS"});
            paramCon.addParameterShell("version", new String[]{SosUtil.SUPPORTED_VERSIONS[0]});
            paramCon.addParameterShell("procedure", new String[]{sensorId});

            opResult = sosAdapter.doOperation(op, paramCon);

            // Only the first SensorML member is read, and its process must be a System; another
            // process type throws ClassCastException, which the catch clauses below do not
            // convert.
            SensorMLDocument smlDoc = SensorMLDocument.Factory.parse(opResult.getIncomingResultAsStream());
            SystemType system = (SystemType) smlDoc.getSensorML().getMemberArray(0).getProcess();
            procedure = SosUtils.parseSensorMLSystemType(system);

            return procedure;

        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested describeSensor operation: " + ((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0], (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_DESCRIBE_SENSOR_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});
        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested describeSensor operation", e);
            throw new SosRemoteException(SosErrorCode.SOS_DESCRIBE_SENSOR_ERROR, new String[]{e.getMessage()});
        }
    }

    /**
     * Runs one GetObservation request with the version at index 1 and groups the returned
     * observations by procedure. It is called directly for small queries and from each worker
     * thread of getMassiveObservation, so it writes only to its own new container and reads the
     * shared client fields.
     */
    private MassiveObservationCollection getMassiveObservationTask(GetMassiveObservationCollectionRequest obCR) throws SosRemoteException {

        MassiveObservationCollection massiveObservationCollectionContainer = new MassiveObservationCollection();	//MassiveObservationCollection to return

        List<ProcedureObservationCollection> procedureObservationCollections = massiveObservationCollectionContainer.getProceduresObservationCollection();
        try {
            Operation op = new Operation("GetObservation", sosURL.toString(), sosURL.toString());
            ParameterContainer paramCon = new ParameterContainer();

            paramCon.addParameterShell("service", new String[]{"SOS"});
            // The massive query uses the version at index 1, unlike every other operation in this
            // class.
            String fetchResultServiceVersion = SosUtil.SUPPORTED_VERSIONS[1];
            paramCon.addParameterShell("version", new String[]{fetchResultServiceVersion});
            // Asks for O&M 2.0 encoded observations, which matches the
            // GetObservationResponseDocument parser used on the reply.
            String responseFormat = "http://www.opengis.net/om/2.0";
            paramCon.addParameterShell("responseFormat", new String[]{responseFormat});

            // The time filter is sent only when both ends are non-empty, joined as "from/to"; if
            // either end is empty the request has no time restriction.
            if (!obCR.getTemporalFilter().getTimeFrom().equalsIgnoreCase("") && !"".equals(obCR.getTemporalFilter().getTimeTo())) {
                String eventTime = obCR.getTemporalFilter().getTimeFrom() + "/" + obCR.getTemporalFilter().getTimeTo();
                paramCon.addParameterShell("temporalFilter", new String[]{eventTime});
            }
            // Each identifier list is sent only when it has entries; an empty list leaves that
            // dimension unrestricted on the server.
            if (!obCR.getOfferings().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("offering", obCR.getOfferings().toArray());
            }
            if (!obCR.getProcedures().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("procedure", obCR.getProcedures().toArray());
            }
            if (!obCR.getObservedProperties().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("observedProperty", obCR.getObservedProperties().toArray());
            }
            if (!obCR.getFeaturesOfInterest().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("featureOfInterest", obCR.getFeaturesOfInterest().toArray());
            }

            // The request text is built on every call, even with debug logging off, because the
            // log argument is evaluated before log.debug runs.
            log.debug("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(fetchResultServiceVersion).buildGetObservationRequest(paramCon));

            OperationResult opResult = sosV2Adapter.doOperation(op, paramCon);

            GetObservationResponseDocument gORD = GetObservationResponseDocument.Factory.parse(opResult.getIncomingResultAsStream());

            // An empty response returns the empty container with no procedure groups.
            if (gORD.getGetObservationResponse().getObservationDataArray().length == 0) {
                return massiveObservationCollectionContainer;
            } else {
                //maps the feature's gml:id to its identifier, for observations referring to an already described feature
                Map<String, String> foIIdentifiers = new HashMap<>();
                for (int i = 0; i < gORD.getGetObservationResponse().getObservationDataArray().length; i++) {
                    OMObservationType observation = gORD.getGetObservationResponse().getObservationDataArray(i).getOMObservation();

                    ProcedureObservationCollection procedureOC = null;
                    // Groups are keyed by the procedure href. A linear search finds an existing
                    // group, otherwise a new one is appended, so the result holds one group per
                    // distinct procedure in first-seen order.
                    String procedureId = observation.getProcedure().getHref();
                    for (ProcedureObservationCollection procedureObservationCollection : procedureObservationCollections) {
                        if (procedureObservationCollection.getProcedureId().equals(procedureId)) {
                            procedureOC = procedureObservationCollection;
                            break;
                        }
                    }
                    if (procedureOC == null) {
                        procedureOC = new ProcedureObservationCollection();
                        procedureOC.setProcedureId(procedureId);
                        procedureObservationCollections.add(procedureOC);
                    }
                    // The next lines read the last feature-of-interest entry of the group, so they
                    // depend on this call having appended one entry for this observation.
                    SosUtils.parseOMObservation(procedureOC, observation);

                    // A non-null identifier means the feature was described inline in this
                    // observation; null means the observation only pointed to a feature described
                    // earlier in the response.
                    String lastSetFoIId = procedureOC.getFoIObservationCollection().get(procedureOC.getFoIObservationCollection().size() - 1).getFeatureOfInterestId();
                    if (lastSetFoIId != null) {
                        if (!foIIdentifiers.containsValue(lastSetFoIId)) {
                            // Records the gml:id of the inline feature, read from the second child
                            // node of the featureOfInterest element, under its identifier; the
                            // containsValue check keeps only the first gml:id seen for each
                            // identifier.
                            foIIdentifiers.put(observation.getFeatureOfInterest().getDomNode().getChildNodes().item(1).getAttributes().getNamedItem("gml:id").getNodeValue(), lastSetFoIId);
                        }
                    } else {
                        // Resolves the reference by dropping the first character of the href, so
                        // "#f1" looks up "f1"; if no earlier observation in this response declared
                        // that gml:id, the identifier stays null.
                        procedureOC.getFoIObservationCollection().get(procedureOC.getFoIObservationCollection().size() - 1).setFeatureOfInterestId(foIIdentifiers.get(observation.getFeatureOfInterest().getHref().substring(1)));
                    }
                }
            }
        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested getMassiveObservation operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_GET_FAST_OBSERVATION_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested getMassiveObservation operation", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_FAST_OBSERVATION_ERROR, new String[]{e.getMessage()});
        }

        // Reached after the loop has filled the container; the empty-response branch has already
        // returned the same empty container.
        return massiveObservationCollectionContainer;
    }

    /**
     * Splits the query per observed property and per procedure and runs the parts on up to
     * threadNum threads. The first error of a part is thrown once all threads have ended.
     */
    @Override
    public MassiveObservationCollection getMassiveObservation(final GetMassiveObservationCollectionRequest obCR) throws SosRemoteException {

        //single thread if not enough data to span over execution threads
        if (obCR.getObservedProperties().getIdentifiers().size() < 2 && obCR.getProcedures().getIdentifiers().size() < 2) {
            // With at most one property and one procedure the query cannot be split, so it runs on
            // the calling thread and its exception reaches the caller directly.
            log.debug("Single thread query selected");
            return getMassiveObservationTask(obCR);
        }

        //multithreaded version
        log.debug("Parallel query start");

        //to merge results
        final MassiveObservationCollection mOC = new MassiveObservationCollection();

        //request pool to fetch results from
        final List<GetMassiveObservationCollectionRequest> gmocRequestPool = Collections.synchronizedList(new ArrayList<GetMassiveObservationCollectionRequest>());

        //create pool of non overlapping gmoc_requests
        obCR.getObservedProperties().setIdentifiers(new ArrayList<>(new HashSet<>(obCR.getObservedProperties().getIdentifiers())));
        // Duplicates are removed through a HashSet so no pair is queried twice. This replaces the
        // caller's own identifier lists and does not keep their original order.
        obCR.getProcedures().setIdentifiers(new ArrayList<>(new HashSet<>(obCR.getProcedures().getIdentifiers())));

        // An empty list counts as one iteration so the loops still produce requests; for example,
        // 0 properties and 3 procedures give 3 requests, each with no property filter and one
        // procedure.
        int observationsIterations = (obCR.getObservedProperties().getIdentifiers().size() == 0) ? 1 : obCR.getObservedProperties().getIdentifiers().size();
        int procedureIterations = (obCR.getProcedures().getIdentifiers().size() == 0) ? 1 : obCR.getProcedures().getIdentifiers().size();

        // Builds one request per property and procedure pair. For example, 2 properties and 3
        // procedures give 6 requests, each with one property and one procedure. Offerings, features
        // of interest and the time filter are shared by reference, not copied.
        for (int i = 0; i < observationsIterations; i++) {
            for (int j = 0; j < procedureIterations; j++) {
                GetMassiveObservationCollectionRequest tmpGMOCR = new GetMassiveObservationCollectionRequest();
                tmpGMOCR.setOfferings(obCR.getOfferings());
                tmpGMOCR.setFeaturesOfInterest(obCR.getFeaturesOfInterest());
                tmpGMOCR.setTemporalFilter(obCR.getTemporalFilter());
                if (!obCR.getObservedProperties().getIdentifiers().isEmpty()) {
                    // When the source list is empty this setter is skipped, and the new request
                    // keeps its own default identifiers for that field.
                    tmpGMOCR.setObservedProperties(new Identifiers(Arrays.asList(obCR.getObservedProperties().getIdentifiers().get(i))));
                }
                if (!obCR.getProcedures().getIdentifiers().isEmpty()) {
                    tmpGMOCR.setProcedures(new Identifiers(Arrays.asList(obCR.getProcedures().getIdentifiers().get(j))));
                }
                // The pool is a synchronized list, but workers still take entries under
                // queryPoolLock so that the emptiness check and the removal act as one step.
                gmocRequestPool.add(tmpGMOCR);
            }
        }

        //number of threads
        final int threadsNumber = Math.min(gmocRequestPool.size(), threadNum);

        //locks
        final Object queryPoolLock = new Object();
        // mergeLock serialises merges into the shared result mOC; each thread merges into it once,
        // after it has finished all of its own requests.
        final Object mergeLock = new Object();
        //errors of the parts
        final List<SosRemoteException> errors = Collections.synchronizedList(new ArrayList<SosRemoteException>());

        //threads
        Thread[] threads = new Thread[threadsNumber];
        for (int i = 0; i < threadsNumber; i++) {

            //store thread ID for pretty printing reasons
            final int threadId = i;

            //spawn a thread
            threads[i] = new Thread() {
                @Override
                public void run() {

                    log.debug("Query thread " + threadId + "  start");

                    //local request pool and merger
                    MassiveObservationCollection localMOC = new MassiveObservationCollection();
                    // Threads keep pulling requests until the pool is empty, so a thread that
                    // finishes a fast query takes the next one; this unlocked check is repeated
                    // inside the lock before removing.
                    while (!gmocRequestPool.isEmpty()) {
                        try {
                            GetMassiveObservationCollectionRequest fetchedRequest = null;
                            synchronized (queryPoolLock) {
                                if (gmocRequestPool.isEmpty()) {
                                    break;
                                }
                                // Taking from the head hands out requests in creation order,
                                // property by property.
                                fetchedRequest = gmocRequestPool.remove(0);
                            }
                            log.debug("Query thread " + threadId + "  launching query");
                            // Merges into the thread-local collection without locking, since no
                            // other thread can see localMOC.
                            localMOC.merge(getMassiveObservationTask(fetchedRequest));
                            log.debug("Query thread " + threadId + "  locally merged results");
                        } catch (SosRemoteException e) {
                            log.error("Error in fetching results", e);
                            errors.add(e);
                        }

                    }

                    log.debug("Query thread " + threadId + "  globally merging results");
                    synchronized (mergeLock) {
                        mOC.merge(localMOC);
                    }
                }
            };
        }

        //start the threads
        for (Thread thread : threads) {
            // All threads are started before any join, so their queries run concurrently.
            thread.start();
        }

        //join the threads
        for (Thread thread : threads) {
            try {
                // If the calling thread is interrupted while waiting, the method throws at once;
                // threads already started keep running and their results are discarded.
                thread.join();
            } catch (InterruptedException e) {
                log.error("Interrupt exception on query threads join", e);
                throw new SosRemoteException(SosErrorCode.SOS_GET_FAST_OBSERVATION_ERROR, new String[]{e.getMessage()});
            }
        }

        log.debug("Parallel query done");
        if (!errors.isEmpty()) {
            // Only the first recorded error is thrown, and the merged results are discarded in
            // that case; when several threads fail, which error comes first depends on timing.
            throw errors.get(0);
        }

        //return the merged result
        return mOC;
    }

    /**
     * Fetches the observations of one offering with the version at index 0. A request carries a
     * single resultModel, so one request is sent per model: category-typed properties first, then
     * numeric ones. Both responses append to the same list and feed the same bounding-box corners.
     */
    @Override
    public ObservationCollection getObservations(GetObservationCollectionRequest obCR) throws SosRemoteException {
        ObservationCollection observationCollectionContainer = new ObservationCollection();	//ObservationCollection to return
        OperationResult opResult;

        List<Observation> results = observationCollectionContainer.getObservations();

        //Setting the spatial bounding box
        Location bottomCorner = observationCollectionContainer.getLowerCornerBound();
        Location topCorner = observationCollectionContainer.getUpperCornerBound();

        try {
            Operation op = new Operation("GetObservation", sosURL.toString(), sosURL.toString());

            ParameterContainer paramCon = new ParameterContainer();

            paramCon.addParameterShell("service", new String[]{"SOS"});
            String fetchResultServiceVersion = SosUtil.SUPPORTED_VERSIONS[0];
            paramCon.addParameterShell("version", new String[]{fetchResultServiceVersion});
            // Requests O&M 1.0 XML returned inline, which is what the
            // ObservationCollectionDocument parser reads.
            String responseFormat = "text/xml;subtype=\"om/1.0.0\"";
            paramCon.addParameterShell("responseFormat", new String[]{responseFormat});
            String responseMode = "inline";
            paramCon.addParameterShell("responseMode", new String[]{responseMode});



            //We cannot read observations from all the offerings
            if (obCR.getOfferringId().equals("")) {
                log.error("Missing offering identifiers in getObservations request");
                // An empty offering id is rejected before any request is sent; this
                // SosRemoteException is not one of the caught types, so it leaves the method as
                // is.
                throw new SosRemoteException(SosErrorCode.SOS_GET_FULL_OBSERVATION_ERROR, new String[]{"missing offering identifier"});
            }
            paramCon.addParameterShell("offering", new String[]{obCR.getOfferringId()});


            List<String> categoryPhenomena = new ArrayList<>();
            List<String> measurementPhenomena = new ArrayList<>();

            // Types are resolved for all requested properties in one extension call. Only the keys
            // of the returned map are placed in the requests, so a property the extension leaves
            // out of the map is not requested.
            Map<String, PhenomenonType> phenomenaTypes = sosFacadeExtension.resolvePhenomenonType(obCR.getObservedProperties()).getPhenomenaTypes();

            //We cannot mix observation result models. We need to split
            //the observedPropertyIdentifiers passed by the user into
            //two groups - measurements and category observations
            for (Map.Entry<String, PhenomenonType> entry : phenomenaTypes.entrySet()) {

                switch (entry.getValue()) {
                    case NUMERIC:
                        measurementPhenomena.add(entry.getKey());
                        break;
                    case TEXT:
                        categoryPhenomena.add(entry.getKey());
                        break;
                    // Any type other than NUMERIC or TEXT aborts the whole call before any request
                    // is sent.
                    default: {
                        String message = "Unknown phenomenon identifier requested";
                        log.error(message);
                        throw new SosRemoteException(SosErrorCode.SOS_GET_FULL_OBSERVATION_ERROR, new String[]{message});
                    }
                }
            }

            if (!obCR.getProcedures().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("procedure", obCR.getProcedures().toArray());
            }
            // Uses the eventTime parameter of this protocol version, not the temporalFilter used
            // by the massive query; both ends must be non-empty for it to be sent.
            if (!obCR.getTemporalFilter().getTimeFrom().equalsIgnoreCase("") && !"".equals(obCR.getTemporalFilter().getTimeTo())) {
                String eventTime = obCR.getTemporalFilter().getTimeFrom() + "/" + obCR.getTemporalFilter().getTimeTo();
                paramCon.addParameterShell("eventTime", new String[]{eventTime});
            }
            if (!obCR.getFeaturesOfInterest().getIdentifiers().isEmpty()) {
                paramCon.addParameterShell("featureOfInterest", obCR.getFeaturesOfInterest().toArray());
            }

            //Sending the requests for each of the observation result models
            if (categoryPhenomena.size() > 0) {

                // The category request goes first and adds the observedProperty and resultModel
                // parameters to the shared container.
                paramCon.addParameterShell("observedProperty", categoryPhenomena.toArray(new String[categoryPhenomena.size()]));
                paramCon.addParameterShell("resultModel", new String[]{"CategoryObservation"});
                log.debug("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(fetchResultServiceVersion).buildGetObservationRequest(paramCon));
                opResult = sosAdapter.doOperation(op, paramCon);

                ObservationCollectionDocument oCD = ObservationCollectionDocument.Factory.parse(opResult.getIncomingResultAsStream());


                // A first member whose href is the nil "inapplicable" URN marks an empty result:
                // nothing is added and the bounds stay unchanged. A null href means the member
                // holds an inline observation.
                if ((oCD.getObservationCollection().getMemberArray(0).getHref() == null)
                        || !oCD.getObservationCollection().getMemberArray(0).getHref().equalsIgnoreCase("urn:ogc:def:nil:OGC:inapplicable")) {

                    for (int i = 0; i < oCD.getObservationCollection().getMemberArray().length; i++) {
                        ObservationType observation = oCD.getObservationCollection().getMemberArray(i).getObservation();
                        // Each member is converted on its own, so category and measurement results
                        // end up in one list, each response in its own order.
                        results.add(SosUtils.parseOMObservation(observation));

                    }
                    // The bounds are widened once per response from the whole document, not once
                    // per observation.
                    SosUtils.updateSpatialBounds(bottomCorner, topCorner, oCD);
                }
            }
            if (measurementPhenomena.size() > 0) {
                if (categoryPhenomena.size() > 0) {
                    // When the category request has already run, the container holds these
                    // parameters, so their values are replaced rather than added a second time.
                    paramCon.setParameterValueArray("observedProperty", measurementPhenomena.toArray(new String[measurementPhenomena.size()]));
                    paramCon.setParameterValueArray("resultModel", new String[]{"Measurement"});
                } else {
                    paramCon.addParameterShell("observedProperty", measurementPhenomena.toArray(new String[measurementPhenomena.size()]));
                    paramCon.addParameterShell("resultModel", new String[]{"Measurement"});
                }
                log.debug("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(fetchResultServiceVersion).buildGetObservationRequest(paramCon));
                opResult = sosAdapter.doOperation(op, paramCon);

                ObservationCollectionDocument oCD = ObservationCollectionDocument.Factory.parse(opResult.getIncomingResultAsStream());

                if ((oCD.getObservationCollection().getMemberArray(0).getHref() == null)
                        || !oCD.getObservationCollection().getMemberArray(0).getHref().equalsIgnoreCase("urn:ogc:def:nil:OGC:inapplicable")) {

                    for (int i = 0; i < oCD.getObservationCollection().getMemberArray().length; i++) {
                        ObservationType observation = oCD.getObservationCollection().getMemberArray(i).getObservation();
                        results.add(SosUtils.parseOMObservation(observation));

                    }
                    SosUtils.updateSpatialBounds(bottomCorner, topCorner, oCD);



                }
            }

            // With no resolved phenomena neither request is sent, and an empty collection with
            // untouched bounds is returned.
            return observationCollectionContainer;

        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested getObservation operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_GET_FULL_OBSERVATION_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested getObservation operation", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_FULL_OBSERVATION_ERROR, new String[]{e.getMessage()});
        }
    }

    /**
     * Needs two round trips. The first response is used only to detect whether the observation is
     * a category or a measurement; the second repeats the request with the matching resultModel
     * and is the one parsed.
     */
    @Override
    public Observation getObservationById(String observationId) throws SosRemoteException {

        Observation observation = new Observation();

        Operation op = new Operation("GetObservationById", sosURL.toString(), sosURL.toString());
        ParameterContainer paramCon = new ParameterContainer();
        OperationResult opResult;


        try {
            paramCon.addParameterShell("service", new String[]{"SOS"});
            paramCon.addParameterShell("version", new String[]{SosUtil.SUPPORTED_VERSIONS[0]});
            paramCon.addParameterShell("ObservationID", new String[]{observationId});
            paramCon.addParameterShell("responseFormat", new String[]{"text/xml;subtype=\"om/1.0.0\""});

            log.debug("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(SosUtil.SUPPORTED_VERSIONS[0]).buildGetObservationByIDRequest(paramCon));

            opResult = sosAdapter.doOperation(op, paramCon);

            //Checking whether the observation object is a category observation (or measurement observation)
            ObservationCollectionDocument oCD = ObservationCollectionDocument.Factory.parse(opResult.getIncomingResultAsStream());
            // A first member whose href is the nil "inapplicable" URN means the id is unknown; the
            // SosRemoteException thrown here is not caught below and reaches the caller unchanged.
            if ((oCD.getObservationCollection().getMemberArray(0).getHref() != null)
                    && oCD.getObservationCollection().getMemberArray(0).getHref().equalsIgnoreCase("urn:ogc:def:nil:OGC:inapplicable")) {
                throw new SosRemoteException(SosErrorCode.SOS_GET_OBSERVATION_BY_ID_ERROR,
                        new String[]{
                                "Observation with id " + observationId + " not found"
                        }
                );
            }

            boolean categoryType = false;
            // The first swe:DataArray element inside the first observation's result is located in
            // the DOM and parsed again so its element type can be inspected.
            DataArrayDocument arrayType = DataArrayDocument.Factory.parse(
                    ((Element) oCD.getObservationCollection().getMemberArray(0).getObservation().getResult().getDomNode())
                    .getElementsByTagName("swe:DataArray").item(0)
            );
            // Only the record field at index 1 is checked: a non-null Category component selects
            // CategoryObservation, and any other component selects Measurement.
            DataComponentPropertyType phenomenonDescriptor = ((DataRecordType) arrayType.getDataArray1().getElementType().getAbstractDataRecord()).getFieldArray(1);
            if (phenomenonDescriptor.getCategory() != null) {
                categoryType = true;
            }

            String resultModel;
            if (categoryType) {
                resultModel = "CategoryObservation";
            } else {
                resultModel = "Measurement";
            }

            // Adding resultModel to the container from the first request keeps every other
            // parameter the same for the second request.
            paramCon.addParameterShell("resultModel", new String[]{resultModel});

            log.debug("Sent request: " + SOSRequestBuilderFactory.generateRequestBuilder(SosUtil.SUPPORTED_VERSIONS[0]).buildGetObservationByIDRequest(paramCon));

            opResult = sosAdapter.doOperation(op, paramCon);

            // Only the first member of the second response is converted and returned.
            ObservationType omObservation = ObservationCollectionDocument.Factory.parse(opResult.getIncomingResultAsStream()).getObservationCollection().getMemberArray(0).getObservation();
            observation = SosUtils.parseOMObservation(omObservation);


        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested getObservationById operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_GET_OBSERVATION_BY_ID_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested getObservationByIdoperation", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_OBSERVATION_BY_ID_ERROR, new String[]{e.getMessage()});
        }


        return observation;
    }

    @Override
    public ObservationCollection getObservationsById(Identifiers observationIdentifiers) throws SosRemoteException {

        ObservationCollection observationsC = new ObservationCollection();
        List<Observation> observations = observationsC.getObservations();
        // Ids are fetched one at a time in list order, at two round trips each; the first failure
        // propagates and the observations already fetched are dropped.
        for (String observationID : observationIdentifiers.getIdentifiers()) {
            observations.add(getObservationById(observationID));
        }

        return observationsC;
    }

    @Override
    public FeatureOfInterest getFeatureOfInterest(String featureOfInterestId) throws SosRemoteException {

        // Wraps the single id in an Identifiers list and reuses the batch method; anything other
        // than exactly one returned feature is reported as an invalid identifier.
        List<FeatureOfInterest> retrievedFoIs = getFeaturesOfInterest(new Identifiers(Arrays.asList(featureOfInterestId))).getFeaturesOfInterest();
        if (retrievedFoIs.size() != 1) {
            throw new SosRemoteException(SosErrorCode.SOS_GET_FEATURE_OF_INTEREST_ERROR, new String[]{"invalid  feature of interest identifier"});
        } else {
            return retrievedFoIs.get(0);
        }
    }

    @Override
    public FeatureOfInterestCollection getFeaturesOfInterest(Identifiers featureOfInterestIdentifiers) throws SosRemoteException {

        OperationResult opResult;

        FeatureOfInterestCollection foiCollection = new FeatureOfInterestCollection();
        List<FeatureOfInterest> featuresOfInterest = foiCollection.getFeaturesOfInterest();

        try {

            String[] foiIds;

            // A null argument means all features: their ids are taken from the allowed values of
            // the featureOfInterestID parameter of GetFeatureOfInterest in the capabilities.
            if (featureOfInterestIdentifiers == null) {

                ServiceDescriptor desc = sosAdapter.initService(sosURL.toString());
                StringValueDomain values = (StringValueDomain) desc.getOperationsMetadata().getOperationByName("GetFeatureOfInterest").getParameter("featureOfInterestID").getValueDomain();

                foiIds = values.getPossibleValues().toArray(new String[values.getPossibleValues().size()]);
            } else {
                foiIds = featureOfInterestIdentifiers.toArray();
            }

            Operation op = new Operation("GetFeatureOfInterest", sosURL.toString(), sosURL.toString());
            ParameterContainer paramCon = new ParameterContainer();

            paramCon.addParameterShell("service", new String[]{"SOS"});
            paramCon.addParameterShell("version", new String[]{SosUtil.SUPPORTED_VERSIONS[0]});
            paramCon.addParameterShell("featureOfInterestId", foiIds);

            opResult = sosAdapter.doOperation(op, paramCon);

            // The response shape follows the number of ids sent: several ids give a feature
            // collection, one id gives a single sampling point. An empty id array also takes the
            // single-point branch.
            if (foiIds.length > 1) {
                FeatureCollectionDocument2 result = FeatureCollectionDocument2.Factory.parse(opResult.getIncomingResultAsStream());
                for (int i = 0; i < result.getFeatureCollection().getFeatureMemberArray().length; i++) {
                    // Each feature member's second child node is parsed as a sampling point and
                    // mapped through SosUtils.
                    SamplingPointDocument sosFoiDoc = SamplingPointDocument.Factory.parse(result.getFeatureCollection().getFeatureMemberArray(i).getDomNode().getChildNodes().item(1));
                    featuresOfInterest.add(SosUtils.parseSamplingPointType(sosFoiDoc.getSamplingPoint()));
                }
            } else {
                SamplingPointDocument result = SamplingPointDocument.Factory.parse(opResult.getIncomingResultAsStream());
                featuresOfInterest.add(SosUtils.parseSamplingPointType(result.getSamplingPoint()));
            }

            return foiCollection;

        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested getFeatureOfInterest operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_GET_FEATURE_OF_INTEREST_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested getFeatureOfInterest", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_FEATURE_OF_INTEREST_ERROR, new String[]{e.getMessage()});
        }
    }

    @Override
    public DuringTemporalFilter getFeatureOfInterestTime(String featureOfInterestId) throws SosRemoteException {

        OperationResult opResult;

        DuringTemporalFilter foiTime = new DuringTemporalFilter();	//Time of featureOfInterest to return

        try {
            Operation op = new Operation("GetFeatureOfInterestTime", sosURL.toString(), sosURL.toString());
            ParameterContainer paramCon = new ParameterContainer();

            paramCon.addParameterShell("service", new String[]{"SOS"});
            paramCon.addParameterShell("version", new String[]{SosUtil.SUPPORTED_VERSIONS[0]});
            paramCon.addParameterShell("featureOfInterestId", new String[]{featureOfInterestId});

            opResult = sosAdapter.doOperation(op, paramCon);


            // The response is read as a single gml:TimePeriod, and its begin and end positions
            // become the filter's from and to strings unchanged.
            TimePeriodDocument result = TimePeriodDocument.Factory.parse(opResult.getIncomingResultAsStream());
            foiTime.setTimeFrom(result.getTimePeriod().getBeginPosition().getStringValue());
            foiTime.setTimeTo(result.getTimePeriod().getEndPosition().getStringValue());

            return foiTime;

        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested getFeatureOfInterestTime operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_GET_FEATURE_OF_INTEREST_TIME_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested getFeatureOfInterestTime", e);
            throw new SosRemoteException(SosErrorCode.SOS_GET_FEATURE_OF_INTEREST_TIME_ERROR, new String[]{e.getMessage()});
        }
    }

    /**
     * Sends an InsertObservation request for one observation, along with its feature of interest's
     * id, name, description and position, and returns the observation id that the server assigns.
     */
    @Override
    public String insertObservation(Observation observation) throws SosRemoteException {

        String observationID = "";

        Operation op = new Operation("InsertObservation", sosURL.toString(), sosURL.toString());
        ParameterContainer paramCon = new ParameterContainer();
        OperationResult opResult;
        try {

            paramCon.addParameterShell("service", new String[]{"SOS"});
            paramCon.addParameterShell("version", new String[]{SosUtil.SUPPORTED_VERSIONS[0]});
            paramCon.addParameterShell("observedProperty", new String[]{observation.getPhenomenonId()});
            paramCon.addParameterShell("procedure", new String[]{observation.getProcedureId()});
            paramCon.addParameterShell("featureOfInterestID", new String[]{observation.getRelatedFoI().getId()});
            paramCon.addParameterShell("newFoiName", new String[]{observation.getRelatedFoI().getName()});
            paramCon.addParameterShell("newFoiDesc", new String[]{observation.getRelatedFoI().getDescription()});
            // The position is written as northing, a space, then easting, with the SRS code 4326
            // sent as a separate parameter.
            paramCon.addParameterShell("newFoiPosition", new String[]{observation.getRelatedFoI().getLocation().getNorthing() + " " + observation.getRelatedFoI().getLocation().getEasting()});
            paramCon.addParameterShell("srsPosition", new String[]{"4326"});
            paramCon.addParameterShell("samplingTime", new String[]{observation.getTime()});

            PhenomenonType observationPhenomenonType = observation.getPhenomenonType();
            // PhenomenonType.NULL means the caller set no type, so the extension resolves one from
            // the phenomenon id.
            if (observationPhenomenonType == PhenomenonType.NULL) {
                observationPhenomenonType = sosFacadeExtension.resolvePhenomenonType(observation.getPhenomenonId());
            }
            String value;
            switch (observationPhenomenonType) {
                case NUMERIC:
                    paramCon.addParameterShell("resultUom", new String[]{""});
                    // The value must be a Double here and a String in the TEXT case; any other
                    // class throws ClassCastException, which the catch clauses below do not
                    // convert.
                    value = Double.toString(((Double) observation.getValue()).doubleValue());
                    break;
                case TEXT:
                    // Text values are sent as category observations with an empty codespace, and
                    // numeric values with an empty unit of measure.
                    paramCon.addParameterShell("type", new String[]{"category"});
                    paramCon.addParameterShell("catObsCodespace", new String[]{""});
                    value = (String) observation.getValue();
                    break;
                default: {
                    String message = "Unknown phenomenon";
                    log.error(message);
                    // This path uses SOS_INSERT_OBSERVATION_ERROR, while the server and transport
                    // failures below use SOS_INSERT_OBSERVATION_WITH_FOI_ERROR.
                    throw new SosRemoteException(SosErrorCode.SOS_INSERT_OBSERVATION_ERROR, new String[]{message});
                }
            }

            paramCon.addParameterShell("value", new String[]{value});

            // Builds the full request text for the debug log on every call, because the argument
            // is evaluated before log.debug runs.
            log.debug(SOSRequestBuilderFactory.generateRequestBuilder("1.0.0").buildInsertObservation(paramCon));
            opResult = sosAdapter.doOperation(op, paramCon);

            InsertObservationResponseDocument.InsertObservationResponse insertObservationResponse = InsertObservationResponseDocument.Factory.parse(opResult.getIncomingResultAsStream()).getInsertObservationResponse();
            // The id returned is the one in the server's response, not any id held by the
            // observation passed in.
            observationID = insertObservationResponse.getAssignedObservationId();

        } catch (ExceptionReport e) {
            log.error("Couldn't execute requested insert observation operation", (Throwable) e.getExceptionsIterator().next());
            throw new SosRemoteException(SosErrorCode.SOS_INSERT_OBSERVATION_WITH_FOI_ERROR, new String[]{((OWSException) e.getExceptionsIterator().next()).getExceptionTexts()[0]});

        } catch (OXFException | XmlException | IOException e) {
            log.error("Couldn't execute requested insert observation operation", e);
            throw new SosRemoteException(SosErrorCode.SOS_INSERT_OBSERVATION_WITH_FOI_ERROR, new String[]{e.getMessage()});
        }


        return observationID;
    }
}
