/*
 * Plays one audio file, named and located by the aname and aurl extras, through the shared
 * MusicPlayer instance. A single button toggles between play and stop. The playing flag and the
 * button icon are kept in step: a tap flips both, and playback completion, onPause and onDestroy
 * reset them to the stopped state.
 */
package com.soltevik.bkgc.ui.generatehuman;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;

import app.media.MusicPlayer;
import app.ui.BaseActivity;

public class PlayAudioActivity extends BaseActivity {

    public String audioUrl;
    public ImageView playButton;
    public TextView titleText;

    public boolean playing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);

        playButton = findViewById(R.id.iv_play);
        titleText = findViewById(R.id.tv_name);
        final String audioName = getIntent().getStringExtra("aname");
        audioUrl = getIntent().getStringExtra("aurl");
        titleText.setText(audioName);

        // The flag, not the player, decides which action a tap takes, so it must be reset wherever
        // playback ends.
        playButton.setOnClickListener(v -> {
            if (playing) {
                playing = false;
                playButton.setImageResource(R.mipmap.ic_audio_play);
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
            } else {
                playing = true;
                playButton.setImageResource(R.mipmap.ic_audio_pause);
                MusicPlayer.MusicPlayerHolder.INSTANCE.playAudio(this, audioUrl, new MusicPlayer.PlayAudioListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        playing = false;
                        playButton.setImageResource(R.mipmap.ic_audio_play);
                    }
                });
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playing = false;
        playButton.setImageResource(R.mipmap.ic_audio_play);
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        playing = false;
        playButton.setImageResource(R.mipmap.ic_audio_play);
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_my_audio);
    }

}
