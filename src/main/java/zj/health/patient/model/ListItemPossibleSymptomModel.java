package zj.health.patient.model;

/**
 * A possible symptom, kept by the app in a list; no member of it is read.
 */
public class ListItemPossibleSymptomModel {
}
