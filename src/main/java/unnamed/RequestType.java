/*
 * Holds the single value GET, set on RequestInfo through setRequestType.
 */
package unnamed;

/**
 * 请求方式，HttpSender只发GET
 */
public enum RequestType {
    GET
}
