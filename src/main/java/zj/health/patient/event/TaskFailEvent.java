package zj.health.patient.event;

/**
 * Bus event: a task found no usable result.
 */
public class TaskFailEvent {
}
