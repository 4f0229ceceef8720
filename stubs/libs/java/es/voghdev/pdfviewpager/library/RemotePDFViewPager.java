// Stand-in for PDFViewPager (es.voghdev.pdfviewpager.library): a ViewPager that downloads a PDF with OkHttp
// into the cache directory (named by the last URL segment) and reports to DownloadFile.Listener on the main thread.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RemotePDFViewPager extends ViewPager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context) {
        super(context);
    }

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        final File dest = new File(context.getCacheDir(), fileName(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, dest, listener);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, dest.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }, "pdf-download").start();
    }

    static String fileName(String url) {
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        return name.isEmpty() ? "download.pdf" : name;
    }

    private void download(String url, File dest, final DownloadFile.Listener listener) throws IOException {
        if (url == null) throw new IOException("no url");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            final int total = (int) body.contentLength();
            File temp = new File(dest.getPath() + ".part");
            int done = 0;
            long lastPost = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost < 200) continue;
                    lastPost = now;
                    final int progress = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(progress, total);
                        }
                    });
                }
            }
            if (dest.exists()) dest.delete();
            if (!temp.renameTo(dest)) throw new IOException("cannot save " + dest);
        }
    }
}
