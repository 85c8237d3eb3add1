package com.android.sph.testing;

import com.android.sph.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * Robolectric with the API stand-in: the server starts once, before any sandbox loads the app's
 * classes, and sph.api.url points the app at it. Its package is left to the runner's class loader,
 * so every sandbox shares the one server and store.
 */
public class SphTestRunner extends RobolectricTestRunner {

    static {
        // Set in the static initializer, so the URL is in place before any sandbox loads the app's
        // classes that read it.
        System.setProperty("sph.api.url", ApiServer.get().url());
    }

    public SphTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * SphTest.SINGLETONS are dropped before the test's Application is made (its onCreate sets them
     * up), and so are the main looper's messages: an answer of the previous test's app that came
     * in after it ended must not run in this one's.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        // Each entry is "class#field". A class that cannot be found throws here and fails the test
        // before it starts.
        for (String singleton : SphTest.SINGLETONS) {
            String[] parts = singleton.split("#");
            ReflectionHelpers.setStaticField(loader.loadClass(parts[0]), parts[1], null);
        }
        // Looper must be loaded through the sandbox's loader, since the app's main looper and its
        // shadow live there, not in the runner's.
        Object looper = ReflectionHelpers.callStaticMethod(loader.loadClass("android.os.Looper"), "getMainLooper");
        // There is no main looper before the first test of a sandbox has set one up; then there is
        // nothing to reset.
        if (looper != null) {
            Object queue = ReflectionHelpers.callInstanceMethod(looper, "getQueue");
            Object shadow = ReflectionHelpers.callStaticMethod(loader.loadClass("org.robolectric.shadow.api.Shadow"), "extract",
                    ReflectionHelpers.ClassParameter.from(Object.class, queue));
            ReflectionHelpers.callInstanceMethod(shadow, "reset");
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.android.sph.server.").build();
    }
}
