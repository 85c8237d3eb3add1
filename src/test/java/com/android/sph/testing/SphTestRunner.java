package com.android.sph.testing;

import com.android.sph.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.android.sph.server.").build();
    }
}
