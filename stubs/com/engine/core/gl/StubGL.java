package com.engine.core.gl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU's GL10, for runs where no GL context exists (GLSurfaceView never calls the
 * renderer under Robolectric): glGenTextures hands out fresh names, and every other call does
 * nothing and returns zero.
 */
public final class StubGL {

	private static int nextName = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = nextName++;
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					// Unlike a real GL context, glGetError here always gives 0, GL_NO_ERROR, and
					// glGetString gives null.
					return type.isPrimitive() && type != void.class ? 0 : null;
				});
	}
}
