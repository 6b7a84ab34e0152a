package pl.welrelix.kiwi.sos.model.wrappers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class returned as a result of GetMassiveObservationCollectionRequest. Returns
 * big number of observations grouped by various dimensions (sensor,
 * phenomenon...). The main goal of this class is to minimize memory needed to
 * store the same object values in various forms i.e. Phenomenon is stored in
 * PhenomenonObservationCollection and then referred in one observation.
 * 
 */
@XmlRootElement(name = "MassiveObservationCollection")
public class MassiveObservationCollection {

	/**
	 * Grouped as procedure, then feature of interest, then phenomenon, then observations; merge
	 * keys each level by its id.
	 */
	private List<ProcedureObservationCollection> proceduresObservationCollection = new ArrayList<ProcedureObservationCollection>();

	public List<ProcedureObservationCollection> getProceduresObservationCollection() {
		return proceduresObservationCollection;
	}

	public void setProceduresObservationCollection(
			List<ProcedureObservationCollection> proceduresObservationCollection) {
		this.proceduresObservationCollection = proceduresObservationCollection;
	}

	@Override
	public String toString() {
		return "MassiveObservationCollection [proceduresObservationCollection="
				+ proceduresObservationCollection + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((proceduresObservationCollection == null) ? 0
						: proceduresObservationCollection.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MassiveObservationCollection other = (MassiveObservationCollection) obj;
		if (proceduresObservationCollection == null) {
			if (other.proceduresObservationCollection != null)
				return false;
		} else if (!proceduresObservationCollection
				.equals(other.proceduresObservationCollection))
			return false;
		return true;
	}

	/**
	 * Method for merging two MassiveObservationCollections. The use case should
	 * be subsequent merges for different sets of sensors local and other
	 * Collections shall not contain duplicates for procedures, foi, phenomenon
	 * 
	 * @param paramMassiveObservationCollection
	 *            - newly fetched collection
	 */
	public void merge(MassiveObservationCollection paramMassiveObservationCollection) {

		// for every procedure from params
		for (ProcedureObservationCollection paramProcedureOC : paramMassiveObservationCollection
				.getProceduresObservationCollection()) {
			// find the same procedure
			ProcedureObservationCollection foundLocalPOC = null;
			// Linear search at each level, so merging n procedures into m costs about n times m id
			// comparisons; duplicate ids are not detected, only the first match is used.
			for (ProcedureObservationCollection thisLocalProcedureOC : this
					.getProceduresObservationCollection()) {
				// compare identifiers assume no duplicates between procedures
				if (thisLocalProcedureOC.getProcedureId().equals(
						paramProcedureOC.getProcedureId())) {
					foundLocalPOC = thisLocalProcedureOC;
					break;
				}
			}

			// An unknown procedure is added as the same object, not a copy, so later changes to
			// the parameter collection show up here too.
			if (foundLocalPOC == null) {
				// if this procedure is not present in this Object then add it
				proceduresObservationCollection.add(paramProcedureOC);
			} else {
				// iterate over foi in this procedure with the same id as
				// procedure in parameter
				for (FoIObservationCollection paramFoIOC : paramProcedureOC
						.getFoIObservationCollection()) {
					// find the same FoIObservations
					FoIObservationCollection foundLocalFoIOC = null;
					// Each local id is compared with equals, so a null featureOfInterestId on this
					// side throws NullPointerException.
					for (FoIObservationCollection thisLocalFoIOC : foundLocalPOC
							.getFoIObservationCollection()) {
						// compare foi identifiers assume no duplicates between
						// FoI
						if (thisLocalFoIOC.getFeatureOfInterestId().equals(
								paramFoIOC.getFeatureOfInterestId())) {
							foundLocalFoIOC = thisLocalFoIOC;
							break;
						}
					}

					if (foundLocalFoIOC == null) {
						// if this foi is not present in this procedure then add
						// it
						foundLocalPOC.getFoIObservationCollection().add(
								paramFoIOC);
					} else {
						// iterate over phenomenaobservationCollection objects
						// and search if there is phenomenon in parameter
						// collection
						for (PhenomenonObservationCollection paramPhenOC : paramFoIOC
								.getPhenomenonObservationCollection()) {

							// Phenomena are matched by getPhenomenon().getId(), so every
							// phenomenon and its id must be non-null.
							PhenomenonObservationCollection foundLocalPhenOC = null;

							for (PhenomenonObservationCollection thisLocalPhenOC : foundLocalFoIOC
									.getPhenomenonObservationCollection()) {
								// compare id's of phenomena, assume there are
								// no same phenomena in
								// one PhenomenonOC object
								if (thisLocalPhenOC.getPhenomenon().getId()
										.equals(paramPhenOC.getPhenomenon()
												.getId())) {
									foundLocalPhenOC = thisLocalPhenOC;
									break;
								}
							}

							// Added phenomenon collections are shared objects; when a phenomenon
							// already exists, its observation map instead receives the parameter's
							// entries.
							if (foundLocalPhenOC == null) {
								// add phenomenon if not present in this
								// MassiveObservation
								foundLocalFoIOC
										.getPhenomenonObservationCollection()
										.add(paramPhenOC);
							} else {
								// the same phenomenonObservationCollection so
								// merge observations of that phenomenon
								foundLocalPhenOC.getObservationCollection()
										.putAll(paramPhenOC
												.getObservationCollection());
							}
						}

					}
				}

			}
		}

	}

}
