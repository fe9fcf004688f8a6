package zj.health.patient.model;

/**
 * A possible symptom (kept by the app in a list; no member is read yet).
 */
public class ListItemPossibleSymptomModel {
}
