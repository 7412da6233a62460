/*
 * Decompresses a gzip stream fully into a byte array, returning null instead of throwing when the
 * data can't be read or isn't gzip.
 */
package ad.jd.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static byte[] gunzip(InputStream inputStream) {

        byte[] unGzipData = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int offset = -1;
            byteArrayOutputStream = new ByteArrayOutputStream();
            // read reports how many bytes it filled, which can be fewer than 1024, so only that
            // many are written; -1 marks the end of the stream.
            while ((offset = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            byteArrayOutputStream.flush();
            unGzipData = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // decompression failed, null is returned
        } finally {
            // Closing the gzip stream also closes the caller's inputStream; if the constructor
            // threw, gzipInputStream is still null and the caller's stream stays open.
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unGzipData;
    }
}
