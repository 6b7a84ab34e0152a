package pl.welrelix.kiwi.sos.model.phenology;

/**
 * Plain enum of eight observation states; reordering constants changes their ordinals.
 */
public enum ObservationStatus {
    UNVERIFIED,
    IN_EDIT_MODE_OT,
    IN_EDIT_MODE_OF,
    VERIFIED_OT,
    VERIFIED_OF,
    REJECTED_OT,
    REJECTED_OF,
    PREPRODUCTION
}
