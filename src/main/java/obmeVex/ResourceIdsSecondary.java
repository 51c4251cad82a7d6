/*
 * Holds one compile-time integer constant named as a resource identifier.
 */
package obmeVex;

public final class ResourceIdsSecondary {

    public static final int resourceId = 0x7f0b0008;
}
