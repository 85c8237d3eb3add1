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
        System.setProperty("sph.api.url", ApiServer.get().url());
    }

    public SphTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** SphTest.SINGLETONS are dropped before the test's Application is made (its onCreate sets them up). */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        for (String singleton : SphTest.SINGLETONS) {
            String[] parts = singleton.split("#");
            ReflectionHelpers.setStaticField(sandbox.getRobolectricClassLoader().loadClass(parts[0]), parts[1], null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.android.sph.server.").build();
    }
}
