/*
 * Points ProjectVersionChecker at a loopback server that answers every request with whatever body
 * the test set last, and checks which callback, code and message each reply produces. check runs
 * one version check and returns its first result: a bean for an update, or a code:message string
 * for anything else.
 */
package unnamed;

import com.plugin.setting.bean.AppProjectVersionBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectVersionCheckerTest {
    private HttpServer server;
    /**
     * Set by each test before check and read by the server thread when the request arrives.
     */
    private String body;
    private String query;

    @Before
    public void setUp() throws Exception {
        server = Loopback.serve(exchange -> {
            query = exchange.getRequestURI().getQuery();
            Loopback.respond(exchange, 200, body.getBytes("UTF-8"));
        });
        AppHandler.setAppKey("k1");
        ServerConfig.setVersionUrl(Loopback.url(server, "/version"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object check() {
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        ProjectVersionChecker.checkUpdate(RuntimeEnvironment.getApplication(), new VersionUpdateCallback() {
            public void onUpdate(AppProjectVersionBean bean) {
                results.add(bean);
            }

            public void onFailure(int code, Exception error, String msg) {
                results.add(code + ":" + msg);
            }
        });
        Loopback.await(results);
        return results.get(0);
    }

    @Test
    public void updateGivesTheBean() {
        body = "{\"status\":1,\"update\":1,\"version_msg\":\"有新版本\"}";
        AppProjectVersionBean bean = (AppProjectVersionBean) check();
        assertEquals("有新版本", bean.version_msg);
        // The query params are compared as a set because their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("key=k1", "pakname=com.plugin.setting", "ver=1")),
                new HashSet<>(Arrays.asList(query.split("&"))));
    }

    @Test
    public void noUpdateOrRefusalGivesCodeOne() {
        body = "{\"status\":1,\"update\":0}";
        // A successful reply without update and a refusal with status 0 both give code 1; the
        // refusal passes the server's version_msg on.
        assertEquals("1:当前已是最新版本", check());
        body = "{\"status\":0,\"version_msg\":\"密钥错误\"}";
        assertEquals("1:密钥错误", check());
    }

    @Test
    public void badJsonOrNoServerGivesMinusOne() {
        body = "not json";
        assertTrue(((String) check()).startsWith("-1:"));
        server.stop(0);
        // With the server stopped, the connection fails, which also gives -1.
        assertTrue(((String) check()).startsWith("-1:"));
    }
}
