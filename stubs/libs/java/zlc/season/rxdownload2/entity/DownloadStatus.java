// Stand-in for RxDownload2 (zlc.season.rxdownload2): the progress of one download.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** getTotalSize() */
    public long a() {
        return totalSize;
    }

    /** getDownloadSize() */
    public long b() {
        return downloadSize;
    }
}
