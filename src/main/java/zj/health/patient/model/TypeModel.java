/*
 * Minimal list item carrying a view type and a URL for multi-type adapters.
 */
package zj.health.patient.model;

public class TypeModel implements MultiTypeViewTypeListener {
	public int type;
	
	public String url;
	
	@Override
	public int getType() {
		return this.type;
	}
}
