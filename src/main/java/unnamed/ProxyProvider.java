package unnamed;

/**
 * Marker type for the proxy classes; nothing calls a member of it.
 */
public interface ProxyProvider {
}
