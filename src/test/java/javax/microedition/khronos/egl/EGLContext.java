/*
 * Test stand-in for the device's EGL: it offers one OpenGL ES 2.0 config, so that libGDX's
 * AndroidApplication accepts the device and onCreate runs under Robolectric.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    public static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("eglGetDisplay")) {
                        return new EGLDisplay() {};
                    }
                    if (method.getName().equals("eglChooseConfig")) {
                        ((int[]) args[4])[0] = 1;
                    }
                    if (method.getReturnType() == boolean.class) {
                        return true;
                    }
                    return method.getReturnType() == int.class ? EGL10.EGL_SUCCESS : null;
                });
    }

    public abstract GL getGL();
}
