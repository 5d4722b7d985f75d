/*
 * Runs in the background: it reloads the report batch size and, when stored records exist, works
 * out how many pages to send and starts reporting.
 */
package app.auth;

import app.report.storage.ReportStorage;
import app.support.CacheStore;

public final class ReportTask implements Runnable {
    public final ReportCallback ReportCallback;

    public ReportTask(ReportCallback reportManager) {
        this.ReportCallback = reportManager;
    }

    @Override
    public void run() {
        ReportManager reportManager = ReportCallback.manager;
        // The batch size falls back to 100 when none is cached.
        reportManager.reportCount = CacheStore.getLong(reportManager.context, "reportCount", 100L);
        ReportStorage storage = reportManager.storage;
        if (storage != null && storage.count() > 0L) {
            // Rounds up, so 250 records with a batch size of 100 give ceil(2.5) = 3 pages.
            reportManager.pageCount = (int) Math.ceil((float) reportManager.storage.count() / reportManager.reportCount);
            reportManager.report();
            reportManager.reporting = false;
        }
    }
}
