/*
 * The test runner for the launcher and the tests that drive the app through Host: Robolectric with
 * graphics mode NATIVE (real pixels for the screen's PNG), bound services run for real, each test in
 * a fresh app process, and the backend replacement started once, outside the emulated device (its
 * classes are shared with the JVM, not loaded into the sandbox).
 */
package host;

import com.mimerel.ordersystem.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostRunner extends RobolectricTestRunner {

    static {
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        System.setProperty("robolectric.bindRealServices", "true");
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            Backend.start(Integer.getInteger("ordersystem.port", 0));
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a name of its own per test: each test gets a sandbox of its own, i.e. a fresh app process
        // (no static state of the app or its libraries left from an earlier test)
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.mimerel.ordersystem.backend")
                .doNotAcquireClass("host.process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
