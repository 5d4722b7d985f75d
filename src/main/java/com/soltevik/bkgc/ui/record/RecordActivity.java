/*
 * Recording screen showing a passage to read aloud, an hh:mm:ss timer and record, cancel, submit
 * and close buttons whose clicks go to listener objects tagged with codes. updateButtons maps a
 * state code from 0 to 4 to the record and submit icons. The timer keeps elapsedMillis across
 * pauses: startTimer opens a segment at segmentStart and re-posts itself each second on a Handler,
 * while stopTimer and commitElapsed add the open segment to the total and set segmentStart back to
 * 0. Pausing the activity while recording stops the recorder and timer, and destroying it stops
 * and drops the recorder.
 */
package com.soltevik.bkgc.ui.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.config.CloneTxtConfigBean;
import com.soltevik.bkgc.util.TextUtil;

import java.io.File;

import app.media.WavRecorder;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.ui.BaseActivity;
import app.ui.ViewClickListener;
import app.ui.callbacks.OnClickRouter;
import app.ui.DialogClickListener;
import app.callback2.ClickHandler;

public class RecordActivity extends BaseActivity {
    public WavRecorder recorder;

    /**
     * A null context is ignored; a context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when starting an activity from outside an activity task.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RecordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public TextView timeText, noteText;
    public ImageView recordButton, cancelButton, submitButton;

    public Handler handler;
    public long elapsedMillis = 0L;
    public long segmentStart;

    public boolean recording = false;
    public File audioFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        recordButton = findViewById(R.id.iv_record);
        cancelButton = findViewById(R.id.iv_cancel);
        submitButton = findViewById(R.id.iv_submit);
        timeText = findViewById(R.id.tv_time);
        noteText = findViewById(R.id.tv_note);

        //设置录音内容：从配置中随机取一段文字，没有配置时使用默认文字
        CloneTxtConfigBean configBean = (CloneTxtConfigBean)
                new ConfigManager().getLastConfig(ConfigType.CLONE_TXT);
        // Math.random() lies in [0, 1), so index covers 0..size-1, e.g. size 3 gives 0, 1 or 2; a
        // missing config, null list or empty list falls back to the built-in passage.
        if (configBean != null && configBean.getEg_voice_txt() != null && !configBean.getEg_voice_txt().isEmpty()) {
            int size = configBean.getEg_voice_txt().size();
            int index = (int) (Math.random() * size);
            String s = configBean.getEg_voice_txt().get(index);
            noteText.setText(s);
        } else {
            noteText.setText("    刮了一夜的狂风。那几乎不是风，而是要一下子便把地面的一切扫净了的灾患。天在日落的时候已变成很厚很低很黄，一阵阵深黄色的“沙云”在上面流动，发出使人颤抖的冷气。日落了，昏黄的天空变成黑的，很黑，黑得可怕。\n" +
                    "     高处的路灯象矮了好些，灯光在颤抖。上面的沙云由流动变为飞驰，天空发出了响声，象一群疾行的鬼打着胡哨。树枝儿开始摆动。远处的车声与叫卖声忽然的来到，又忽然的走开。星露出一两个来，又忽然的藏起来。一切静寂。忽然的，门，窗，树木，一齐响起来，风由上面，由侧面，由下面，带着将被杀的猪的狂叫，带着黄沙黑土与鸡毛破纸，扫袭着空中与地上。灯灭了，窗户打开，墙在颤，一切都混乱，动摇，天要落下来，地要翻上去。人的心都缩紧，盆水立刻浮了一层冰。北平仿佛失去了坚厚的城墙，而与荒沙大漠打成了一片。世界上只有飞沙与寒气的狂舞，人失去控制自然的力量。");
        }
        // Starts in state 0, and commitElapsed with elapsedMillis 0 and no open segment shows
        // 00:00:00.
        updateButtons(0);
        commitElapsed();

        findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener(this, 11));

        recordButton.setOnClickListener(new DialogClickListener(this, 9));
        cancelButton.setOnClickListener(new OnClickRouter(this, 10));
        //提交
        submitButton.setOnClickListener(new ClickHandler(this, 13));
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * States 0, 3 and 4 show ic_record and states 1 and 2 show ic_record_pause; states 0 and 1
     * give submit ic_record_ok_n and states 2 to 4 give ic_record_ok_s; any other value leaves
     * both icons unchanged.
     */
    public final void updateButtons(int state) {
        switch (state) {
            case 0:
                recordButton.setImageResource(R.mipmap.ic_record);
                submitButton.setImageResource(R.mipmap.ic_record_ok_n);
                break;
            case 1:
                recordButton.setImageResource(R.mipmap.ic_record_pause);
                submitButton.setImageResource(R.mipmap.ic_record_ok_n);
                break;
            case 2:
                recordButton.setImageResource(R.mipmap.ic_record_pause);
                submitButton.setImageResource(R.mipmap.ic_record_ok_s);
                break;
            case 3:
                recordButton.setImageResource(R.mipmap.ic_record);
                submitButton.setImageResource(R.mipmap.ic_record_ok_s);
                break;
            case 4:
                recordButton.setImageResource(R.mipmap.ic_record);
                submitButton.setImageResource(R.mipmap.ic_record_ok_s);
                break;
            default:
                break;
        }
    }

    /**
     * The first call, with segmentStart 0, opens a segment and delays the next tick to the next
     * whole second of total time, e.g. elapsedMillis 2300 gives a 700 ms delay, then 1000 ms per
     * tick; the shown time is elapsedMillis plus the time since segmentStart.
     */
    public final void startTimer() {
        if (handler == null) {
            handler = new Handler();
        }

        long delayMillis = 1000;
        if (segmentStart == 0) {
            segmentStart = System.currentTimeMillis();
            //首次只等到下一个整秒
            delayMillis = 1000 - elapsedMillis % 1000;
        }
        timeText.setText(formatDuration(System.currentTimeMillis() + elapsedMillis - segmentStart));
        handler.postDelayed(this::startTimer, delayMillis);
    }

    public final void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Unlike commitElapsed, this adds the segment without checking segmentStart, so it relies
        // on a segment being open; onPause calls it only while recording is true.
        elapsedMillis += (System.currentTimeMillis() - segmentStart);
        timeText.setText(formatDuration(elapsedMillis));
        segmentStart = 0;
    }

    /**
     * Integer division drops partial seconds and hours are not capped, e.g. 3,725,400 ms gives
     * 3725 s and 62 min, shown as 01:02:05.
     */
    public final String formatDuration(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        return TextUtil.formatText("%02d:%02d:%02d", new Object[]{minutes / 60, minutes % 60, seconds % 60});
    }

    /**
     * Works whether or not a segment is open: it cancels pending ticks and adds time only when
     * segmentStart is nonzero.
     */
    public final void commitElapsed() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (segmentStart != 0) {
            elapsedMillis += (System.currentTimeMillis() - segmentStart);
        }
        segmentStart = 0;
        timeText.setText(formatDuration(elapsedMillis));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // Stops the wrapped recorder and clears both references so this activity no longer
            // holds it; pending timer ticks are removed afterwards, so startTimer does not run
            // again after destroy.
            recorder.recording = true;
            recorder.recorder.stop();
            recorder.recorder = null;
            recorder = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only an active recording is interrupted: the flag is cleared, the inner recorder is
        // stopped if present, state 3 icons are shown, and the open segment is folded into
        // elapsedMillis so a later startTimer continues from the saved total.
        if (recording) {
            recording = false;
            if (recorder.recorder != null)
                recorder.recorder.stop();
            updateButtons(3);
            stopTimer();
        }
    }


}
