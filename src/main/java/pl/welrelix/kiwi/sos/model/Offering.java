package pl.welrelix.kiwi.sos.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB bean with a public no-argument constructor; fields start as empty strings and empty lists,
 * so a fresh instance never holds null until a setter passes one in.
 */
@XmlRootElement(name = "Offering")
public class Offering {

    private String id = "";
    private String name = "";
    private List<String> phenomena = new ArrayList<>();
    private List<String> procedures = new ArrayList<>();

    public Offering() {

    }

    /**
     * Sets id and name as given, with no null check, and replaces both lists with fresh empty
     * ones.
     */
    public Offering(String id, String name) {
        super();
        this.id = id;
        this.name = name;
        this.phenomena = new ArrayList<>(0);
        this.procedures = new ArrayList<>(0);
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param phenomenonId the phenomenon to add
     */
    public void addPhenomenon(String phenomenonId) {
        // The lists can be null after setPhenomena(null), so the list is recreated before adding.
        // Duplicates and null ids are kept.
        if (phenomena == null) {
            phenomena = new ArrayList<>(1);
        }
        phenomena.add(phenomenonId);
    }

    /**
     * @return the phenomena
     */
    public List<String> getPhenomena() {
        return phenomena;
    }

    /**
     * @param phenomenaIds the phenomena to set
     */
    public void setPhenomena(List<String> phenomenaIds) {
        // Stores the caller's list itself, not a copy; later changes on either side are seen by
        // both.
        this.phenomena = phenomenaIds;
    }

    /**
     * @param procedureId the procedure to add
     */
    public void addProcedure(String procedureId) {
        // Same null guard as addPhenomenon, needed after setProcedures(null).
        if (procedures == null) {
            procedures = new ArrayList<>(1);
        }
        procedures.add(procedureId);
    }

    /**
     * @return the procedures
     */
    public List<String> getProcedures() {
        return procedures;
    }

    /**
     * @param proceduresIds the procedures to set
     */
    public void setProcedures(List<String> proceduresIds) {
        this.procedures = proceduresIds;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Offerin [id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", phenomena=");
        // A null list prints as "null"; the conditional gives the same result as appending the
        // field directly.
        builder.append(phenomena != null ? phenomena : null);
        builder.append(", procedures=");
        builder.append(procedures != null ? procedures : null);
        builder.append("]");
        return builder.toString();
    }

}
