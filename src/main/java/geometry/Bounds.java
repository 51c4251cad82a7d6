/*
 * Tests whether a point lies within an axis-aligned Rect, given as two floats or as a Vector2.
 */
package geometry;

public class Bounds
{

    /**
     * Edges count as inside: with pos (0, 0) and width 10, x = 10 returns true.
     */
    public static boolean contains (Rect r, float x, float y)
    {
        if (r.pos.x <= x && r.pos.x + r.width >= x && 
        	r.pos.y <= y && r.pos.y + r.height >= y)

            return true;

        return false;
    }

    public  static boolean contains (Rect r, Vector2 point)
    {
        if (r.pos.x <= point.x && r.pos.x + r.width >= point.x && 
        	r.pos.y <= point.y && r.pos.y + r.height >= point.y)

            return true;
        return false;
    }

}
