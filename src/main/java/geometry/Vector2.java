/*
 * Mutable two-dimensional float vector. add, sub, set and rotate change this instance and return
 * it for chaining, while angle, length and distance leave it unchanged. Angles are in degrees,
 * converted with the two static factors.
 */
package geometry;

public class Vector2
{
	
	  public float x;
	  public float y;
	  public static float degToRad = 0.017453294F;
	  public static float radToDeg = 57.295776F;
	  
	  public Vector2 add (float valueX, float valueY)
	 {
		 x += valueX;
		 y += valueY;

	     return this; 	
	 }
	  
	  public Vector2 add (Vector2 value)
	 {
		 x += value.x;
	 	 y += value.y;

	 	return this; 	
	 }
	
	  /**
	   * atan2 yields -180 to 180 degrees, and negatives get 360 added: (0, -1) gives -90, then
	   * 270; (0, 0) gives 0.
	   */
	  public float angle()
	 {
		 float ang;
	 	 ang = (float) Math.atan2(y, x) * radToDeg;

	 	  if (ang < 0) ang += 360;
	 	 
	 	 return ang;
	 }

	  public float distance (Vector2 value)
	 {
		  float dx = x - value.x;
		  float dy = y - value.y; 	
		 return (float)Math.sqrt(dx * dx + dy * dy);
	 }

	  public float length()
	{
		return (float)Math.sqrt(x * x + y * y);
	}
	 	 
	  public Vector2 rotate (float ang)
	 {	
		    double rads = ang * degToRad;   
		    float c = (float)Math.cos(rads); 
			float s = (float)Math.sin(rads);
		 
		 // Both results use the old x and y, so neither is assigned until both are computed; (1,
		 // 0) rotated by 90 becomes about (0, 1).
		 float x_New = x * c - y * s;
		 float y_New = x * s + y * c;
	 	
		 x = x_New;
		 y = y_New;
		  
	 	return this;
	 }
	  
	 /** Public constructor with no args */
	 public Vector2()
	 {	  
	 }

	 /** Public constructor with two args */
	 public Vector2 (float valueX, float valueY)
	 {
		x = valueX;
	    y = valueY;
	 } 
	 
	  public Vector2 set (float valueX, float valueY)
	 {
	 	x = valueX;
	 	y = valueY;

	 	return this; 	 	
	 }
	 
	  public Vector2 set (Vector2 value)
	 {
		x = value.x;
	 	y = value.y;

	 	return this; 
		 
	 }
	  
	  public Vector2 sub (float valueX, float valueY)
	 { 
		x -= valueX;
		y -= valueY;

	 	return this; 	
	 }

}
