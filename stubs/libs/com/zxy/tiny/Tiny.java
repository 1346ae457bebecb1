// Stand-in for Tiny (com.zxy.tiny): compresses an image file into a new JPEG file in a "tiny"
// folder of the temporary directory (the app's cache dir on a device) with the options given,
// on one worker thread, one image after another (two threads that start the first bitmap work off the main thread
// at the same moment can abort Robolectric's native runtime), and calls back on the main thread with the new file's path.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    /** The longer side of the output is at most this many pixels. */
    private static final int MAX_SIDE = 1920;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tiny-compress");
            t.setDaemon(true);
            return t;
        }
    });

    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int quality = 76;
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressor source(String path) {
        return new FileCompressor(path);
    }

    public static class FileCompressor {
        private final String source;
        private FileCompressOptions options;

        FileCompressor(String source) {
            this.source = source;
        }

        public FileCompressor asFile() {
            return this;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final FileCompressOptions o = options != null ? options : new FileCompressOptions();
            final Handler main = new Handler(Looper.getMainLooper());
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressToFile(source, o);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String outfile = out;
                    final Throwable t = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(outfile != null, outfile, t);
                        }
                    });
                }
            });
        }
    }

    static String compressToFile(String source, FileCompressOptions o) throws IOException {
        if (source == null || !new File(source).isFile()) {
            throw new FileNotFoundException(source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = o.config;
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + source);
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = File.createTempFile("tiny", ".jpg", dir);
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, o.quality, os)) {
                throw new IOException("cannot compress " + source);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
