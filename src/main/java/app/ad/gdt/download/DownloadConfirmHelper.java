package app.ad.gdt.download;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The confirm listener handed to GDT ads whose downloads ask first (own-rendered download popup).
 */
public final class DownloadConfirmHelper {

    public static final DownloadConfirmListener DEFAULT_LISTENER = new DownloadConfirmListener() {
    };

    private DownloadConfirmHelper() {
    }
}
