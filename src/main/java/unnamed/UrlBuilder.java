/*
 * Turns an address and a parameter map into a GET address with a percent-encoded query.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * 拼接GET请求地址
 */
public class UrlBuilder {
    /**
     * Appends the params, encoded, as the query of url.
     */
    public static StringBuilder build(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder().append(url);
        if (params != null) {
            char separator = sb.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> param : params.entrySet()) {
                sb.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
                separator = '&';
            }
        }
        return sb;
    }
}
