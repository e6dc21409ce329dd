/*
 * Tests that ProxyFactory and ProxyHelper wrap a Task in a java.lang.reflect.Proxy that forwards
 * Job calls to it, and that they hand back the same proxy for later targets of the same class.
 * They also expect a RuntimeException when the provider class has no getProxyInstance, and check
 * that the helper's entry can be removed by class name only once.
 */
package unnamed;

import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ProxyTest {
    public interface Job extends Controller, ProxyBase {
    }

    public static class Task implements Job {
        int started;

        public void start() {
            started++;
        }

        public void setListener(ControllerListener controllerListener) {
        }

        public void stop() {
        }
    }

    public static class JobProvider implements ProxyProvider, ProxyProviderBase {
        public static Job getProxyInstance(final Job target) {
            // Each call builds a new proxy whose handler invokes the method on the captured
            // target, so identical proxies across calls can only come from caching by the caller.
            return (Job) Proxy.newProxyInstance(Job.class.getClassLoader(), new Class[]{Job.class},
                    (proxy, method, args) -> method.invoke(target, args));
        }
    }

    public static class NoInstanceProvider implements ProxyProvider {
    }

    @Test
    public void factoryBuildsAForwardingProxyOncePerTargetClass() {
        Task task = new Task();
        Job proxy = ProxyFactory.getProxy(task, JobProvider.class, Job.class);
        assertNotSame(task, proxy);
        proxy.start();
        assertEquals(1, task.started);
        // A different Task instance still gets the first proxy, so calls through it reach the
        // first task, not the new one.
        assertSame(proxy, ProxyFactory.getProxy(new Task(), JobProvider.class, Job.class));
    }

    @Test(expected = RuntimeException.class)
    public void providerWithoutGetProxyInstanceFails() {
        // The anonymous subclass gives a target class of its own, so a proxy already stored for
        // Task cannot answer this call.
        ProxyFactory.getProxy(new Task() {
        }, NoInstanceProvider.class, Job.class);
    }

    @Test
    public void helperCachesTheProxyUntilRemoved() {
        Job proxy = ProxyHelper.getProxy(new Task(), JobProvider.class, Job.class);
        assertSame(proxy, ProxyHelper.getProxy(new Task(), JobProvider.class, Job.class));
        assertTrue(ProxyHelper.removeProxy(Task.class.getName()));
        // The entry was removed on the line before, so a second removal finds nothing and returns
        // false.
        assertFalse(ProxyHelper.removeProxy(Task.class.getName()));
    }
}
