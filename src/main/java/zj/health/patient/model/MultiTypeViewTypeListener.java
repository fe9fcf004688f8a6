/*
 * Lets list items report an integer view type so one adapter can render several layouts.
 */
package zj.health.patient.model;

public interface MultiTypeViewTypeListener {
	/**
	 * get item type
	 *
	 * @return int
	 */
	public int getType();
}
