/*
 * Sets GL's viewport and an orthographic projection so that the world view fills the whole
 * surface, and maps touches back into world units. setViewportAndMatrices needs the GL context and
 * surface size already set, and must run before drawing with this camera.
 */
package graphics;

import framework.GlContextHolder;
import geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 2D view of width by height world units, y up, looking at position and scaled by zoom.
 */
public class Camera {
	public final Vector2 position;
	public float zoom;
	public final float frustumWidth, frustumHeight;
	final GlContextHolder glContext;

	public Camera(GlContextHolder glContext, float frustumWidth, float frustumHeight) {
		this.glContext = glContext;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		position = new Vector2(frustumWidth / 2, frustumHeight / 2);
		zoom = 1;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glContext.getGL();
		gl.glViewport(0, 0, glContext.getWidth(), glContext.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A zoom above 1 widens the visible area; e.g. a 480 by 320 frustum at zoom 2, centred on
		// 240,160, shows x from -240 to 720.
		gl.glOrthof(position.x - frustumWidth * zoom / 2, position.x + frustumWidth * zoom / 2,
				position.y - frustumHeight * zoom / 2, position.y + frustumHeight * zoom / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a point in surface pixels (y down) into world units (y up), in place.
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = (touch.x / glContext.getWidth()) * frustumWidth * zoom;
		// Flips y: a touch at pixel row 0, the top, becomes the full scaled frustum height.
		touch.y = (1 - touch.y / glContext.getHeight()) * frustumHeight * zoom;
		// The scaled point is relative to the view's lower left corner; adding position and
		// subtracting half the view gives world units, so the centre pixel maps onto position.
		touch.add(position).sub(frustumWidth * zoom / 2, frustumHeight * zoom / 2);
	}
}
