/*
 * Turns sprite draws into a float array and issues them with one glDrawElements call per flush.
 * beginBatch sets the texture and empties the array, each draw appends four vertices, and endBatch
 * copies the array into the direct buffer and draws it. Draws must sit between beginBatch and
 * endBatch, and every sprite is textured from the batch's texture.
 */
package graphics;

import framework.GlContextHolder;
import geometry.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to max sprites of one texture and draws them as one GL10 vertex array. Each
 * vertex is x, y, red, green, blue, alpha, u, v. A negative width or height mirrors the sprite.
 */
public class SpriteBatch {
	/**
	 * Floats per vertex: 2 for position, 4 for colour and 2 for texture coordinates.
	 */
	static final int VERTEX_SIZE = 8;
	final GlContextHolder glContext;
	final float[] vertices;
	final FloatBuffer vertexBuffer;
	final ShortBuffer indexBuffer;
	final int maxSprites;
	int bufferIndex;
	int numSprites;
	Texture texture;
	final Vector2[] corners = { new Vector2(), new Vector2(), new Vector2(), new Vector2() };

	public SpriteBatch(GlContextHolder glContext, int maxSprites) {
		this.glContext = glContext;
		this.maxSprites = maxSprites;
		vertices = new float[maxSprites * 4 * VERTEX_SIZE];
		// GL10 reads only direct, native-order buffers; each float takes 4 bytes.
		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indexBuffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
			// Each quad gets two triangles, 0-1-2 and 2-3-0, over corners placed counterclockwise
			// from the lower left. The pattern never changes, so it is built once.
			indexBuffer.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j });
		}
		// flip limits the buffer to the written indices and rewinds it to position 0.
		indexBuffer.flip();
	}

	public void beginBatch(Texture texture) {
		this.texture = texture;
		bufferIndex = 0;
		numSprites = 0;
	}

	public void endBatch() {
		// An empty batch neither binds nor draws, so texture is not used then.
		if (numSprites > 0) {
			GL10 gl = glContext.getGL();
			texture.bind();
			vertexBuffer.clear();
			// Only bufferIndex floats are copied, which are the vertices of this batch.
			vertexBuffer.put(vertices, 0, bufferIndex);
			vertexBuffer.flip();
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// One buffer serves all three arrays at float offsets 0, 2 and 6, with a stride of 32
			// bytes per vertex.
			vertexBuffer.position(0);
			gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
			vertexBuffer.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
			vertexBuffer.position(6);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
			indexBuffer.position(0);
			// Six indices per sprite; e.g. 10 sprites draw 60 indices over 40 vertices.
			gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
		// The counts reset even when nothing was drawn, so the next draw starts from the first
		// slot.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void drawSprite(float x, float y, float width, float height, Sprite sprite) {
		drawSpriteRotatedAlpha(x, y, width, height, 0, sprite, 1);
	}

	public void drawSpriteAlpha(float x, float y, float width, float height, Sprite sprite, float alpha) {
		drawSpriteRotatedAlpha(x, y, width, height, 0, sprite, alpha);
	}

	public void drawSpriteRotated(float x, float y, float width, float height, float angle, Sprite sprite) {
		drawSpriteRotatedAlpha(x, y, width, height, angle, sprite, 1);
	}

	/**
	 * The sprite is centred on x, y and turned by angle degrees, counterclockwise. A full batch
	 * is drawn first, so drawing goes on.
	 */
	public void drawSpriteRotatedAlpha(float x, float y, float width, float height, float angle, Sprite sprite, float alpha) {
		// A full array is drawn and reset while keeping the same texture, so the caller can go on
		// drawing past maxSprites.
		if (numSprites == maxSprites)
			endBatch();
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		corners[0].set(-halfWidth, -halfHeight);
		corners[1].set(halfWidth, -halfHeight);
		corners[2].set(halfWidth, halfHeight);
		corners[3].set(-halfWidth, halfHeight);
		for (Vector2 corner : corners) {
			// Each corner is rotated about the sprite's centre before being moved to x, y.
			if (angle != 0)
				corner.rotate(angle);
			corner.add(x, y);
		}
		// The texture's top (v1) goes to the top corners.
		putVertex(corners[0], sprite.u1, sprite.v2, alpha);
		putVertex(corners[1], sprite.u2, sprite.v2, alpha);
		putVertex(corners[2], sprite.u2, sprite.v1, alpha);
		putVertex(corners[3], sprite.u1, sprite.v1, alpha);
		numSprites++;
	}

	void putVertex(Vector2 corner, float u, float v, float alpha) {
		vertices[bufferIndex++] = corner.x;
		vertices[bufferIndex++] = corner.y;
		// The vertex colour is always white, so with GL's default modulate mode only the texture
		// and alpha show.
		vertices[bufferIndex++] = 1;
		vertices[bufferIndex++] = 1;
		vertices[bufferIndex++] = 1;
		vertices[bufferIndex++] = alpha;
		vertices[bufferIndex++] = u;
		vertices[bufferIndex++] = v;
	}
}
