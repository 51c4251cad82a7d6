/*
 * Holds one compile-time integer constant named as a resource identifier.
 */
package pelteVan;

public final class ResourceIdsMain {
	
	public static final int resourceId = 0x7f0b0013;
}
