package action;

import android.text.TextUtils;

import app.api.ApiCallback;
import app.rx.SchedulerTransformer;
import app.ui.ItemClickListener;

import api.DigitalHumanRepository;

import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * Row action of the unactivated-code list (kind 5): the code is copied, and a code still marked
 * "unlock" is locked on the server, then shown as "lock" at once without waiting for the result.
 */
public final class PromotionCodeFragmentHolder implements ItemClickListener<LicencesListBean.RecordsBean> {
    public final LicencesFeedsFragment fragment;
    public final int kind;

    public PromotionCodeFragmentHolder(LicencesFeedsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(LicencesListBean.RecordsBean record, int position) {
        TextUtil.copyToClipboard(fragment.getContext(), record.getLicenceCode());
        ToastUtils.showCopySuccess(fragment.getContext());
        if (TextUtils.equals(record.getStatus(), "unlock")) {
            DigitalHumanRepository repository = fragment.helper;
            // Fire and forget: the result is not awaited.
            ApiCallback observer = new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String msg, int code) {
                }
            };
            repository.api.lockLicence(record.getLicenceCode()).compose(new SchedulerTransformer()).subscribe(observer);
            repository.addSubscription(observer);
            record.setStatus("lock");
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
