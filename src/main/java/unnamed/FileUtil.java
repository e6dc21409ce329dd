/*
 * Streams an InputStream into a file in 8 KB blocks, reporting progress after each.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件写入
 */
public class FileUtil {
    /**
     * Copies in to file, telling callback the bytes written so far after each block.
     */
    public static void writeToFile(InputStream in, File file, long total, DownloadCallback callback) throws IOException {
        // Opening replaces any existing file; out is closed in finally even when a read or write
        // fails, leaving what was written so far, while in is left for the caller to close.
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                if (callback != null) {
                    // total is passed through unchanged; a 10-byte body ends with onProgress(10,
                    // 10), as HttpSenderTest checks.
                    callback.onProgress(written, total);
                }
            }
        } finally {
            out.close();
        }
    }
}
