/*
 * Renders task records as list rows. Each bind parses the record's JSON request with Gson. A null
 * result switches the row to an error state, while a parsed request drives the cover, title,
 * creation time and a status-specific overlay. Queued rows show a queue count derived from the
 * record's sequence number and a public baseline (baseSeq or baseSeqFaceFusion), where -1 means no
 * baseline. Because holders are recycled, every bind removes the attach listener kept in the
 * loading image's tag and rebinds or clears all four click listeners for the current record and
 * position.
 */
package com.soltevik.bkgc.ui.home.work;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.generate.internal.UseClickListener;
import com.google.gson.Gson;
import app.media.ImageUtils;
import task.TaskClickDispatcher;
import app.ui.BaseListAdapter;
import app.work.listeners.CopyPromptClickListener;
import app.work.listeners.TaskAttachStateListener;
import app.work.listeners.TaskItemClickListener;
import app.work.listeners.TaskViewHolder;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.TaskInnerRequest;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.entity.response.TaskListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows come from BaseListAdapter's items list by position, so each listener built during a bind
 * captures both the record and the position it had at that moment.
 */
public final class DigitalWorkAdapter extends BaseListAdapter<TaskListBean.PageDataBean.RecordsBean, TaskViewHolder> {

    public WorkItemListener listener;
    /**
     * Shared parser for request JSON; the fail branch builds a fresh Gson for the response
     * instead.
     */
    public final Gson gson = new Gson();
    /**
     * Created on the first bind that has a parsable request, then reused; it formats in the
     * device's default locale.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Queue baseline for non-face-fusion tasks; it stays -1 unless assigned from outside, and
     * while it is -1 queued rows show the rendering text instead of a count.
     */
    public long baseSeq = -1;
    /**
     * Same role as baseSeq, compared against the face-fusion sequence of face_fusion records.
     */
    public long baseSeqFaceFusion = -1;

    @NonNull
    @Override
    public final TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; attaching it here as
        // well would give the view two parents.
        return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recy_works, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TaskViewHolder mHolder = (TaskViewHolder) holder;
        TaskListBean.PageDataBean.RecordsBean recordsBean = items.get(position);
        //任务请求解析;
        String request = recordsBean.getRequest();
        // Gson returns null for a null or empty string, which routes the record to the error row;
        // malformed JSON throws JsonSyntaxException out of the bind.
        TaskInnerRequest innerRequest = gson.fromJson(request, TaskInnerRequest.class);
        // For an unparseable request the cover is cleared and only the more button stays visible.
        // Listeners, the spinner and the date left from a previous record are cleared in this
        // branch; the more button acts on this record.
        if (innerRequest == null) {
            if (mHolder.loadingImage.getTag() instanceof View.OnAttachStateChangeListener) {
                mHolder.loadingImage.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) mHolder.loadingImage.getTag());
            }
            mHolder.loadingImage.setTag(null);
            mHolder.loadingImage.clearAnimation();
            mHolder.loadingImage.setVisibility(View.GONE);
            mHolder.dateText.setText("");
            mHolder.itemView.setOnClickListener(null);
            mHolder.moreButton.setOnClickListener(new TaskClickDispatcher(this, recordsBean, position, 2));
            mHolder.copyText.setOnClickListener(null);
            mHolder.cancelText.setOnClickListener(null);
            ImageUtils.loadImageScaled(mHolder.coverImage, null, 0, 0);
            mHolder.titleText.setText("任务异常");//防止预期外
            mHolder.generatingText.setVisibility(View.GONE);
            mHolder.cancelText.setVisibility(View.GONE);
            mHolder.bgView.setVisibility(View.GONE);
            mHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            List<String> userFaceImgs = innerRequest.getUserFaceImgs();
            // face_fusion rows use the source cover and title. Other types use the first user face
            // image as the cover, or a plain shape drawable when that list is null or empty, with
            // the source text as the title.
            if (TextUtils.equals(recordsBean.getType(), "face_fusion")) {
                ImageUtils.loadImageScaled(mHolder.coverImage, innerRequest.getSourceCover(), 0, 0);
                mHolder.titleText.setText(innerRequest.getSourceTitle());
            } else {
                if (userFaceImgs != null && userFaceImgs.size() > 0) {
                    ImageUtils.loadImageScaled(mHolder.coverImage, userFaceImgs.get(0), 0, 0);
                } else {
                    mHolder.coverImage.setImageResource(R.drawable.shape_10_ff_corner_15);//背景色
                }
                mHolder.titleText.setText(innerRequest.getSourceTxt());
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            // Date(long) reads createTime as milliseconds since the epoch.
            mHolder.dateText.setText(dateFormat.format(new Date(recordsBean.getCreateTime())));

            // A recycled holder still carries the previous record's listener in the tag; removing
            // it first keeps exactly one attach listener on the image.
            if (mHolder.loadingImage.getTag() instanceof View.OnAttachStateChangeListener) {
                mHolder.loadingImage.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) mHolder.loadingImage.getTag());
            }

            TaskAttachStateListener attachListener = new TaskAttachStateListener(recordsBean, mHolder);
            mHolder.loadingImage.addOnAttachStateChangeListener(attachListener);
            // Keeping the listener in the tag is what lets the next bind, or the error branch,
            // find and remove it.
            mHolder.loadingImage.setTag(attachListener);
            // Sequence used for the queue count: the face-fusion sequence for face_fusion records
            // (possibly null), otherwise getSeq(). A non-null value also gives draft rows the
            // cancelled title.
            Long seqFaceFusion;
            if (TextUtils.equals(recordsBean.getType(), "face_fusion")) {
                if (recordsBean.getSeqFaceFusion() != null) {
                    seqFaceFusion = recordsBean.getSeqFaceFusion();
                } else {
                    seqFaceFusion = null;
                }
            } else {
                seqFaceFusion = recordsBean.getSeq();
            }
            // Queued: shows the overlay, status text and cancel button, and hides the more button.
            if (TextUtils.equals("init", recordsBean.getTaskStatus())) {
                mHolder.generatingText.setVisibility(View.VISIBLE);
                if (TextUtils.equals(recordsBean.getType(), "face_fusion")) {//换脸任务;
                    if (this.baseSeqFaceFusion == -1 || seqFaceFusion == null) {
                        mHolder.generatingText.setText("视频渲染合成中...");
                    } else {
                        // Example: seq 1005 against baseline 998 gives (10000 + 7) % 1000 = 7. Seq
                        // 995 against baseline 998 gives 9997 % 1000 = 997. The 10000 offset keeps
                        // the sum non-negative for a sequence up to 10000 below the baseline, and
                        // % 1000 limits the count to 0–999.
                        mHolder.generatingText.setText(String.format(Locale.CHINA, "前方排队任务%d个...",
                                (int) ((10000 + seqFaceFusion - this.baseSeqFaceFusion) % 1000)));//考虑超过1000;
                    }
                } else {
                    // Same formula against baseSeq; a null sequence or an unset baseline falls
                    // back to the rendering text.
                    if (seqFaceFusion == null || this.baseSeq == -1) {
                        mHolder.generatingText.setText("视频渲染合成中...");
                    } else {
                        mHolder.generatingText.setText(String.format(Locale.CHINA, "前方排队任务%d个...",
                                (int) ((10000 + seqFaceFusion - this.baseSeq) % 1000)));//考虑超过1000;
                    }
                }
                mHolder.bgView.setVisibility(View.VISIBLE);
                mHolder.cancelText.setVisibility(View.VISIBLE);
                mHolder.moreButton.setVisibility(View.GONE);
            } else if (TextUtils.equals("submit", recordsBean.getTaskStatus())) {//待渲染
                mHolder.generatingText.setVisibility(View.VISIBLE);
                mHolder.generatingText.setText("视频渲染合成中...");
                mHolder.bgView.setVisibility(View.VISIBLE);
                mHolder.cancelText.setVisibility(View.GONE);
                mHolder.moreButton.setVisibility(View.GONE);
            } else if (TextUtils.equals("ending", recordsBean.getTaskStatus())) {
                mHolder.generatingText.setVisibility(View.GONE);
                mHolder.bgView.setVisibility(View.GONE);
                mHolder.cancelText.setVisibility(View.GONE);
                mHolder.moreButton.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("fail", recordsBean.getTaskStatus())) {//失败
                mHolder.generatingText.setVisibility(View.GONE);
                mHolder.bgView.setVisibility(View.GONE);
                mHolder.cancelText.setVisibility(View.GONE);
                mHolder.moreButton.setVisibility(View.VISIBLE);
                // A null or empty response makes Gson return null, so getMsg throws and the catch
                // shows the default text; a parsed response with an empty msg gets the same
                // default.
                String response = recordsBean.getResponse();
                try {
                    TaskInnerResponse innerResponse = new Gson().fromJson(response, TaskInnerResponse.class);
                    mHolder.titleText.setText(TextUtils.isEmpty(innerResponse.getMsg()) ? "视频生成失败" : innerResponse.getMsg());
                } catch (Throwable e) {
                    mHolder.titleText.setText("视频生成失败");
                }
            } else if (TextUtils.equals("draft", recordsBean.getTaskStatus())) {//取消--草稿
                mHolder.generatingText.setVisibility(View.GONE);
                mHolder.cancelText.setVisibility(View.GONE);
                mHolder.bgView.setVisibility(View.GONE);
                // Only rows with a sequence get the cancelled title; otherwise the title set from
                // the request stays.
                if (seqFaceFusion != null) {
                    mHolder.titleText.setText("已取消");
                }
                mHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                mHolder.generatingText.setVisibility(View.GONE);
                mHolder.cancelText.setVisibility(View.GONE);
                mHolder.bgView.setVisibility(View.GONE);
                mHolder.moreButton.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on every bind so that each one carries the current record and
            // position. The more button uses code 2, as in the error branch, and cancel uses code
            // 3.
            mHolder.itemView.setOnClickListener(new TaskItemClickListener(this, recordsBean, position, innerRequest));
            mHolder.moreButton.setOnClickListener(new TaskClickDispatcher(this, recordsBean, position, 2));
            mHolder.copyText.setOnClickListener(new CopyPromptClickListener(innerRequest, mHolder));
            mHolder.cancelText.setOnClickListener(new UseClickListener(this, recordsBean, position, 3));
        }
    }

    /**
     * Declares no methods; DigitalWorkFragmentHolder implements it.
     */
    public interface WorkItemListener {}
}
