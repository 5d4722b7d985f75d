/*
 * Hosts the three-page clone flow in a ViewPager: video upload, audio and cloning, then success.
 * Optional intent extras decide the starting point. A positive task id jumps to the cloning state,
 * and a video URL with no task id jumps to the audio page. The task id reaches the audio fragment
 * through its arguments, while the video id is written straight into that fragment instance. The
 * top progress view is first reset so that steps two and three are unreached. showCloningStep and
 * showSuccessStep then mark progress and switch to page index 1. UploadAudioFragment calls
 * showCloningStep back when cloning starts.
 */
package com.soltevik.bkgc.ui.clone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.clone.success.CloneSuccessFragment;
import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;
import com.soltevik.bkgc.widget.CloneProcessTopView;

import app.ui.BaseActivity;
import app.ui.ViewClickListener;

import app.work.listeners.WorkPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 克隆流程
 */
public class UploadCloneActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Boxed so null means the extra was absent; every later check also requires a value above 0.
     */
    public Long taskId;
    public String videoUrl;
    public Long videoId;
    public CloneProcessTopView processTopView;
    public ViewPager viewPager;

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_clone);
        setupStatusBarSpace();
        Intent intent = getIntent();
        if (intent.hasExtra("p_taskid")) {
            taskId = intent.getLongExtra("p_taskid", -1);
        }
        if (intent.hasExtra("p_video_url")) {
            videoUrl = intent.getStringExtra("p_video_url");
        }
        if (intent.hasExtra("p_video_id")) {
            videoId = intent.getLongExtra("p_video_id", -1);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_clone);
        processTopView = findViewById(R.id.clone_process);
        viewPager = findViewById(R.id.view_pager);
        // Sets steps two and three to the same "_n" images and color that the step methods below
        // use for a step not yet reached.
        processTopView.processIcon2.setImageResource(R.mipmap.ic_clone_process_2_n);
        processTopView.processIcon3.setImageResource(R.mipmap.ic_clone_process_3_n);
        processTopView.lineIcon1.setImageResource(R.mipmap.ic_clone_line_n);
        processTopView.lineIcon2.setImageResource(R.mipmap.ic_clone_line_n);
        processTopView.processText2.setTextColor(processTopView.getResources().getColor(R.color.cx_50_ff));
        processTopView.processText3.setTextColor(processTopView.getResources().getColor(R.color.cx_50_ff));
        processTopView.processText3.setText("克隆成功");
        UploadVideoFragment videoFragment = new UploadVideoFragment();
        Long currentTaskId = this.taskId;
        UploadAudioFragment audioFragment = new UploadAudioFragment();
        // The bundle is always set, even when empty; the fragment then reads the key with a
        // default of -1, which fails its positive-id check.
        Bundle arguments = new Bundle();
        if (currentTaskId != null) {
            arguments.putLong("p_taskid", currentTaskId);
        }
        audioFragment.setArguments(arguments);
        // Page order matters: index 1 is the audio page, which both step methods select, and index
        // 2 is the success page, which the audio fragment selects when cloning succeeds.
        List<BaseFragment> fragments = Arrays.asList(videoFragment, audioFragment, new CloneSuccessFragment());
        viewPager.setAdapter(new WorkPagerAdapter(getSupportFragmentManager(), fragments));
        // The video id is only passed on when both a non-empty URL and a positive id came in; the
        // loop finds audioFragment itself.
        if (!TextUtils.isEmpty(videoUrl) && videoId != null && videoId > 0) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof UploadAudioFragment) {
                    ((UploadAudioFragment) fragment).videoId = videoId;
                }
            }
        }
        if (taskId != null && taskId > 0) {
            // When the screen opens it jumps to the cloning page without animation; the fragment
            // later calls this again with smoothScroll true.
            showCloningStep(taskId, false);
        }
        // This runs only when there is no cloning step, so with both extras the top bar keeps
        // the cloning state.
        if (!TextUtils.isEmpty(videoUrl) && (taskId == null || taskId <= 0)) {
            showSuccessStep(videoUrl);
        }
        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this, 2));
    }

    //保存视频地址并切换到第二页
    public final void showSuccessStep(String videoUrl) {
        this.videoUrl = videoUrl;
        processTopView.processIcon2.setImageResource(R.mipmap.ic_clone_process_2_s);
        processTopView.processIcon3.setImageResource(R.mipmap.ic_clone_process_3_n);
        processTopView.lineIcon1.setImageResource(R.mipmap.ic_clone_line_s);
        processTopView.lineIcon2.setImageResource(R.mipmap.ic_clone_line_n);
        processTopView.processText2.setTextColor(processTopView.getResources().getColor(R.color.cx_ff));
        processTopView.processText3.setTextColor(processTopView.getResources().getColor(R.color.cx_50_ff));
        processTopView.processText3.setText("克隆成功");
        viewPager.setCurrentItem(1, true);
    }

    //到第二步，显示克隆中
    public final void showCloningStep(long taskId, boolean smoothScroll) {
        this.taskId = taskId;
        processTopView.processIcon2.setImageResource(R.mipmap.ic_clone_process_2_s);
        processTopView.processIcon3.setImageResource(R.mipmap.ic_clone_process_3_n);
        processTopView.lineIcon1.setImageResource(R.mipmap.ic_clone_line_s);
        processTopView.lineIcon2.setImageResource(R.mipmap.ic_clone_line_s);
        processTopView.processText2.setTextColor(processTopView.getResources().getColor(R.color.cx_ff));
        processTopView.processText3.setTextColor(processTopView.getResources().getColor(R.color.cx_50_ff));
        processTopView.processText3.setText("克隆中");
        viewPager.setCurrentItem(1, smoothScroll);
    }

}
