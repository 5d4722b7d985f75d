package app.ui.credit;

import com.soltevik.bkgc.ui.pcpwdetail.PcpwDetailActivity;

import n6.h_2;

public final class PcpwDetailListener implements r6.c_2 {

    public final PcpwDetailActivity activity;

    public PcpwDetailListener(PcpwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void g(h_2 refreshLayout) {
        // Resets to the first page; page is set before loadPage is called.
        activity.page = 1;
        activity.loadPage(true);
    }

    @Override
    public final void i(h_2 refreshLayout) {
        // page is advanced before loadPage, which gets false here and true on reset.
        activity.page = activity.page + 1;
        activity.loadPage(false);
    }
}
