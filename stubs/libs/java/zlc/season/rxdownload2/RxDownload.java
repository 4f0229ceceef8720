// Stand-in for RxDownload2 (zlc.season.rxdownload2): downloads a file over HTTP with OkHttp 3 and
// emits DownloadStatus progress; the file is written to a ".download" file and renamed when complete.
package zlc.season.rxdownload2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static volatile RxDownload instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private RxDownload() {
    }

    /** getInstance() */
    public static RxDownload a() {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) instance = new RxDownload();
            }
        }
        return instance;
    }

    private Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                File[] files = a(saveName, savePath);
                File target = files[0], temp = files[1];
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    long done = 0, lastEmit = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            if (emitter.isDisposed()) return;
                            out.write(buf, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - lastEmit >= 200) {
                                lastEmit = now;
                                emitter.onNext(new DownloadStatus(done, total > 0 ? total : done));
                            }
                        }
                    }
                    if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
                    if (!temp.renameTo(target)) throw new IOException("cannot rename " + temp);
                    emitter.onNext(new DownloadStatus(done, total > 0 ? total : done));
                    emitter.onComplete();
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /** transform(url, saveName, savePath): each upstream item starts the download. */
    public <Upstream> ObservableTransformer<Upstream, DownloadStatus> c(final String url, final String saveName,
                                                                        final String savePath) {
        return new ObservableTransformer<Upstream, DownloadStatus>() {
            @Override
            public ObservableSource<DownloadStatus> apply(Observable<Upstream> upstream) {
                return upstream.flatMap(new Function<Upstream, ObservableSource<DownloadStatus>>() {
                    @Override
                    public ObservableSource<DownloadStatus> apply(Upstream ignored) {
                        return download(url, saveName, savePath);
                    }
                });
            }
        };
    }

    /** getRealFiles(saveName, savePath): the saved file and its in-progress ".download" file. */
    public File[] a(String saveName, String savePath) {
        String dir = savePath != null ? savePath
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        return new File[]{new File(dir, saveName), new File(dir, saveName + ".download")};
    }
}
