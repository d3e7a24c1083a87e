package com.zalraro.stubs;

import android.opengl.GLSurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES renderer, where there is no GPU: a GL10 that accepts every
 * call, hands out texture names and counts the sprites (glDrawArrays calls) that a frame draws.
 */
public class StandInGl implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	public int texturesMade = 0;
	public int spritesDrawn = 0;

	/**
	 * Creates the surface and sizes it, as a view's render thread does before its first frame.
	 */
	public void start(GLSurfaceView.Renderer renderer, int width, int height) {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	/**
	 * Draws one frame and returns how many sprites it drew.
	 */
	public int frame(GLSurfaceView.Renderer renderer) {
		spritesDrawn = 0;
		renderer.onDrawFrame(gl);
		return spritesDrawn;
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		// Only the int[] form gets names here. The IntBuffer form fills nothing, unlike OpenGL ES.
		if (name.equals("glGenTextures") && args[1] instanceof int[]) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = ++texturesMade;
			}
		} else if (name.equals("glDrawArrays")) {
			spritesDrawn++;
		} else if (name.equals("equals")) {
			return proxy == args[0];
		}
		if (method.getReturnType() == int.class) {
			return 0;
		}
		return null;
	}
}
