package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建代理对象的工厂
 */
public class ProxyFactory {
    /**
     * Keyed by the target's class name, so every target of one class gets the first proxy built
     * for that class.
     */
    private static Map<String, ProxyTarget> proxyCache = new HashMap<>();

    /**
     * 静态工厂方法返回被代理对象实现的接口，供调用者使用，用法如下：<br/>
     * <pre>
     * <code>
     XXXProxy proxy = ProxyFactory.getProxy(targetImpl,XXXProxyProvider.class, XXXProxy.class);
     proxy.doSomeThing(arg1,arg2);
     </code>
     * </pre>
     *
     * @param proxyTarget        被代理的对象
     * @param providerClass     用来创建代理对象的创建器类型
     * @param proxyServiceClass 代理对象
     * @param <T>               被代理对象实现的接口
     * @param <E>               代理对象创建器
     * @return <T> 返回与被代理对象实现的相同接口的对象
     */
    public static <T extends ProxyTarget, E extends ProxyProvider> T
    getProxy(ProxyTarget proxyTarget, Class<E> providerClass, Class<T> proxyServiceClass) {
        Method method;
        ProxyTarget proxy = proxyCache.get(proxyTarget.getClass().getName());
        if (proxy == null) {
            try {
                // The provider needs a public static getProxyInstance whose parameter type is
                // exactly proxyServiceClass. It is invoked with a null receiver.
                method = providerClass.getMethod("getProxyInstance", proxyServiceClass);
                method.setAccessible(true);
                proxy = (ProxyTarget) method.invoke(null, proxyTarget);
                proxyCache.put(proxyTarget.getClass().getName(), proxy);
            } catch (Exception e) {
                // All reflection failures are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        return (T) proxy;
    }

}
