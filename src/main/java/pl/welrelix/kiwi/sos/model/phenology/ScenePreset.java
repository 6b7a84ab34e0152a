/*
 * Holds one preset for a scene: its own id, the id of the related scene, zoom and focus position
 * values, the useAF flag and a phenomenon identifier. It is a mutable bean with no validation, so
 * any int, negatives included, is accepted. Value equality spans all six fields and hashCode mixes
 * the same six, so equal presets always hash alike.
 */
package pl.welrelix.kiwi.sos.model.phenology;

public class ScenePreset {
    private int id;
    private int relatedScene;
    private int zoom;
    private int focusPosition;
    private boolean useAF;
    /**
     * Defaults to an empty string, not null, though the setter may still store null.
     */
    private String phenomenonId = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelatedScene() {
        return relatedScene;
    }

    public void setRelatedScene(int relatedScene) {
        this.relatedScene = relatedScene;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public boolean isUseAF() {
        return useAF;
    }

    public void setUseAF(boolean useAF) {
        this.useAF = useAF;
    }

    public String getPhenomenonId() {
        return phenomenonId;
    }

    public void setPhenomenonId(String phenomenonId) {
        this.phenomenonId = phenomenonId;
    }

    @Override
    public String toString() {
        return "ScenePreset [id=" + id + ", relatedScene=" + relatedScene
                + ", zoom=" + zoom + ", focusPosition=" + focusPosition
                + ", useAF=" + useAF + ", phenomenonId=" + phenomenonId + "]";
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field as result = 31 * result + value; for example
        // focusPosition 5 gives 31 * 1 + 5 = 36 after the first step.
        final int prime = 31;
        int result = 1;
        result = prime * result + focusPosition;
        result = prime * result + id;
        result = prime * result
                + ((phenomenonId == null) ? 0 : phenomenonId.hashCode());
        result = prime * result + relatedScene;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (useAF ? 1231 : 1237);
        result = prime * result + zoom;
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
        ScenePreset other = (ScenePreset) obj;
        if (focusPosition != other.focusPosition)
            return false;
        if (id != other.id)
            return false;
        // A null phenomenonId matches only another null one.
        if (phenomenonId == null) {
            if (other.phenomenonId != null)
                return false;
        } else if (!phenomenonId.equals(other.phenomenonId))
            return false;
        if (relatedScene != other.relatedScene)
            return false;
        if (useAF != other.useAF)
            return false;
        if (zoom != other.zoom)
            return false;
        return true;
    }
}
