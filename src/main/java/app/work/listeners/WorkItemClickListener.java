/*
 * A single click listener class shared by several list adapters, where kind decides how owner and
 * item are cast and what a click does. Kind 0 opens a confirmation dialog for cancelling a clone
 * task and routes its answer to CloneCancelConfirmListener. Kinds 1 to 3, and every other value,
 * forward the typed item and position to the adapter's ItemClickListener. Callers must pair kind
 * with the matching adapter and bean, because each case casts without checking.
 */
package app.work.listeners;

import android.view.View;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;
import com.soltevik.bkgc.ui.home.work.CloneTaskAdapter;
import com.soltevik.bkgc.ui.record.AudioListAdapter;
import com.soltevik.bkgc.ui.selectaudio.CustomVoiceAdapter;
import com.soltevik.bkgc.ui.selectaudio.DigitalMaterialAdapter;

import app.ui.BaseListAdapter;
import app.ui.ItemClickListener;
import app.dialog.AlertDialogBuilder;
import app.pay.PriceAdapter;

public final class WorkItemClickListener implements View.OnClickListener {
    // Selects which adapter (and item type) this click belongs to
    public final int kind;
    /**
     * owner is cast differently per kind. item is the clicked row's bean and position is its
     * index, and both are passed on unchanged.
     */
    public final BaseListAdapter owner;
    public final Object item;
    public final int position;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CloneTaskAdapter adapter = (CloneTaskAdapter) this.owner;
                CloneVideoTaskDetailBean bean = (CloneVideoTaskDetailBean) this.item;
                int position = this.position;
                CloneTaskAdapter.CloneTaskCallback listener = adapter.listener;
                // With no listener there is no fragment to build the dialog from, so the click is
                // ignored.
                if (listener != null) {
                    long taskId = bean.getId();
                    CloneFragmentCallback callback = (CloneFragmentCallback) listener;
                    // Ask for confirmation before cancelling the task
                    AlertDialogBuilder dialog = new AlertDialogBuilder(callback.fragment.getContext());
                    // The button labels come from the cancel and sure string resources.
                    dialog.setContent("\u786e\u5b9a\u8981\u53d6\u6d88\u4efb\u52a1\u5417\uff1f", null,
                            callback.fragment.getString(R.string.cancel), callback.fragment.getString(R.string.sure));
                    // The callback is set before show() so the dialog's answer reaches
                    // CloneCancelConfirmListener, which carries the task id and position into the
                    // cancel request.
                    dialog.callback = new CloneCancelConfirmListener(callback, taskId, position);
                    dialog.show();
                }
                break;
            }
            case 1: {
                // Cases 1 to 3 and default follow one pattern and differ only in the adapter and
                // bean types. A null itemClickListener means the click is ignored.
                BaseListAdapter adapter = (AudioListAdapter) this.owner;
                MyAudioListBean bean = (MyAudioListBean) this.item;
                ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
                break;
            }
            case 2: {
                BaseListAdapter adapter = (DigitalMaterialAdapter) this.owner;
                DigitalMaterialListBean.RecordsBean bean = (DigitalMaterialListBean.RecordsBean) this.item;
                ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
                break;
            }
            case 3: {
                BaseListAdapter adapter = (CustomVoiceAdapter) this.owner;
                CustomVoiceBean bean = (CustomVoiceBean) this.item;
                ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
                break;
            }
            default: {
                // default catches every kind outside 0 to 3, so any unexpected kind is treated as
                // a price list click, and the casts fail unless owner is a PriceAdapter holding a
                // ProductBean.
                BaseListAdapter adapter = (PriceAdapter) this.owner;
                ProductBean bean = (ProductBean) this.item;
                ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
                break;
            }
        }
    }

    /**
     * The argument order differs from the field order, with kind passed last.
     */
    public WorkItemClickListener(BaseListAdapter owner, Object item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
