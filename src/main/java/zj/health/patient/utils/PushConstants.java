/*
 * Holds a compile-time switch for the push code; the class cannot be instantiated.
 */
package zj.health.patient.utils;

public final class PushConstants {
	/** Debug output of the push receivers. */
	public static final boolean DEBUG = false;

	private PushConstants() {
	}
}
