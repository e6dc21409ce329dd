/*
 * Caches proxies built by a provider's static getProxyInstance method, keyed by the target's class
 * name. getProxy checks the cache first and uses reflection only on a miss, so a later target of
 * the same class receives the first proxy. Reflection failures are rethrown as RuntimeException,
 * and removeProxy drops an entry by its key.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理对象管理
 */
public class ProxyHelper {
    private static Map<String, ProxyBase> proxyCache = new HashMap<>();

    public static <T extends ProxyBase, E extends ProxyProviderBase> T
    getProxy(ProxyBase proxyTarget, Class<E> providerClass, Class<T> proxyServiceClass) {
        Method method;
        ProxyBase proxy;
        try {
            proxy = proxyCache.get(proxyTarget.getClass().getName());
            if (proxy == null) {
                method = providerClass.getMethod("getProxyInstance", proxyServiceClass);
                method.setAccessible(true);
                proxy = (ProxyBase) method.invoke(null, proxyTarget);
                proxyCache.put(proxyTarget.getClass().getName(), proxy);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return (T) proxy;
    }

    public static boolean removeProxy(String key) {
        return proxyCache.remove(key) != null;
    }
}
