package com.zalraro.slot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlTexture {
	int resourceId;
	int textureId;

	// The unit square as a triangle strip, and the texture coordinates drawn on it; both are only
	// used on the GL thread.
	private static FloatBuffer vertexBuffer = floatBuffer(new float[] {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
	private static FloatBuffer textureBuffer = floatBuffer(new float[8]);

	public GlTexture(int resourceId) {
		this.resourceId = resourceId;
	}

	public void loadGLTexture(GL10 gl, Context context) {
		loadGLTexture(gl, context, false);
	}

	public void loadGLTexture(GL10 gl, Context context, boolean stripped) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the bitmap at its pixel size rather than scaling it for the screen density.
		options.inScaled = false;
		// A stripped version loads its textures at half size.
		if (stripped) {
			options.inSampleSize = 2;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// GL keeps its own copy once uploaded, so the bitmap can go.
		bitmap.recycle();
	}

	/**
	 * Draws the part of the texture between the given texture coordinates on the unit square at
	 * the current matrix.
	 */
	void draw(GL10 gl, float left, float right, float top, float bottom) {
		// Corners follow vertexBuffer: (0,0) gets left/top, (1,0) right/top, (0,1) left/bottom,
		// (1,1) right/bottom.
		textureBuffer.put(0, left).put(1, top).put(2, right).put(3, top);
		textureBuffer.put(4, left).put(5, bottom).put(6, right).put(7, bottom);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws that part of the texture on the rectangle x, y, width, height.
	 */
	void drawAt(GL10 gl, float x, float y, float width, float height, float left, float right, float top, float bottom) {
		// Push and pop keep this translate and scale out of later draws.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glScalef(width, height, 1f);
		draw(gl, left, right, top, bottom);
		gl.glPopMatrix();
	}

	private static FloatBuffer floatBuffer(float[] values) {
		// GL reads from native memory, so the buffer must be direct and in native byte order, 4
		// bytes a float.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// Rewinds so GL reads from the first value.
		buffer.position(0);
		return buffer;
	}
}
