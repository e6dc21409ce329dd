/*
 * Runs HttpSender against a loopback server whose paths give a GBK text body, a 10-byte file, a
 * 3x2 PNG, a chunked body cut off midway, or a 404. send fires one request and blocks, idling the
 * main looper, until a callback that ends the request arrives, then appends that ending after the
 * progress and length events gathered meanwhile, so each test asserts on events in order. Ending
 * callbacks that run off the main looper are marked, so such a call fails the equality checks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import com.plugin.setting.bean.RequestInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Written on the server's thread and read after send returns, when the request has been
     * answered.
     */
    private String query;
    /**
     * Synchronized, since onProgress and onLength add to it without the main-looper check the
     * ending callbacks get.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        server = Loopback.serve(exchange -> {
            String path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getQuery();
            if (path.equals("/text")) {
                // A GBK body with a line break; the expected 你好世界 shows it is decoded with
                // setEncode's charset and its lines joined.
                Loopback.respond(exchange, 200, "你好\n世界".getBytes("GBK"));
            } else if (path.equals("/file")) {
                Loopback.respond(exchange, 200, "0123456789".getBytes("UTF-8"));
            } else if (path.equals("/png")) {
                Loopback.respond(exchange, 200, png.toByteArray());
            } else if (path.equals("/cut")) {
                // A length of 0 makes HttpServer send chunked; throwing after 10 bytes ends the
                // exchange without the final chunk, so the client reads a truncated stream.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(new byte[10]);
                exchange.getResponseBody().flush();
                throw new IOException("cut before the last chunk");
            } else {
                Loopback.respond(exchange, 404, new byte[0]);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Sends the request and waits for the callback that ends it.
     */
    private void send(RequestInfo info, String path) {
        List<String> ends = Collections.synchronizedList(new ArrayList<>());
        // Every request here reads its reply as GBK; the second and fourth arguments are passed as
        // null.
        new HttpSender().execute2(info.setUrl(Loopback.url(server, path)).setEncode("GBK"), null, new HttpCallback() {
            private void end(String event) {
                ends.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main " + event);
            }

            public void onResponse(RequestInfo request, Object response, String msg) {
                end("response:" + msg);
            }

            public void onFailure(RequestInfo request, Exception error, String msg) {
                end("failure:" + msg);
            }

            public void onImage(Bitmap bitmap, boolean isGif, byte[] bytes, Rect bounds) {
                end("image:" + bitmap.getWidth() + "x" + bitmap.getHeight() + ":" + isGif);
            }

            public void onImageFailure(int code, String msg, Exception error) {
                end("imageFailure");
            }

            public void onProgress(long progress, long total) {
                events.add("progress:" + progress + "/" + total);
            }

            public void onLength(int total) {
                events.add("length:" + total);
            }

            public void onError(Exception e, String msg) {
                end("error:" + msg);
            }

            public void onSuccess(String path) {
                end("success:" + path);
            }
        }, null);
        Loopback.await(ends);
        // The ending goes after whatever progress events arrived while waiting.
        events.addAll(ends);
    }

    @Test
    public void getSendsTheParamsAndReadsTheBodyInTheCharset() {
        RequestInfo info = new RequestInfo().setParams(Collections.singletonMap("name", "张 三"));
        send(info, "/text");
        // getQuery decodes the query, so getting the raw name and value back shows they were
        // encoded and decoded intact.
        assertEquals("name=张 三", query);
        assertEquals(Arrays.asList("response:你好世界"), events);
    }

    @Test
    public void otherCodesGiveFailureOrDownloadError() {
        send(new RequestInfo(), "/missing");
        send(new RequestInfo().setDownload(true), "/missing");
        send(new RequestInfo().setImage(true), "/missing");
        // Plain and download requests carry the same failure text, with the status code at its
        // end.
        assertEquals(Arrays.asList("failure:网络请求失败HttpGetSend404", "error:网络请求失败HttpGetSend404",
                "imageFailure"), events);
    }

    @Test
    public void downloadWritesTheFileUnderItsName() throws Exception {
        // The apk directory does not exist beforehand, so the download must create it; no .bak may
        // be left.
        File dir = new File(folder.getRoot(), "apk");
        send(new RequestInfo().setDownload(true).setDownloadPath(dir.getPath()).setDownloadFileName("a.txt"), "/file");
        File file = new File(dir, "a.txt");
        assertTrue(events.contains("length:10"));
        assertTrue(events.contains("progress:10/10"));
        assertEquals("success:" + file.getAbsolutePath(), events.get(events.size() - 1));
        assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertFalse(new File(dir, "a.txt.bak").exists());
    }

    @Test
    public void imageGivesTheDecodedBitmap() {
        send(new RequestInfo().setImage(true), "/png");
        // 3x2 matches the PNG built in setUp, and a PNG is not reported as GIF.
        assertEquals(Arrays.asList("image:3x2:false"), events);
    }

    @Test
    public void aCutImageFailsOnceOnTheMainLooper() {
        send(new RequestInfo().setImage(true), "/cut");
        assertEquals(Arrays.asList("imageFailure"), events);
    }

    @Test
    public void theWorkerThreadEndsAfterTheRequest() throws Exception {
        List<Thread> workers = new ArrayList<>();
        // The anonymous subclass records the thread that reads the URL, so the test can join it
        // and check it has ended.
        send(new RequestInfo() {
            public String getUrl() {
                workers.add(Thread.currentThread());
                return super.getUrl();
            }
        }, "/text");
        workers.get(0).join(5000);
        assertFalse(workers.get(0).isAlive());
    }
}
