/*
 * Plays one audio item from a url passed in the intent and reports listening progress to the
 * server. initViews wires the views, sends a first report with process 0, then calls initAudio,
 * which prepares the player asynchronously. Once the player is prepared, onAudioPrepared sets the
 * time labels and seek range and starts playback through playOrPause. While playing, a Timer
 * pushes the player position into the seek bar every 50 ms, and each resulting onProgressChanged
 * refreshes the labels and sends another report through subSchoolRead whenever the whole-percent
 * progress changes. The back button, the quit button and the back key all stop playback before
 * finishing, and onDestroy cancels the timer and releases the player.
 */
package qn.qianniangy.net;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.Timer;
import java.util.TimerTask;

import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.SchoolList;
import qn.qianniangy.net.umeng.UmApp;

public class AudioActivity extends BaseActivity {
    private static final String TAG = "AudioActivity";
    private String url = "";
    private String title = "";
    private TextView tv_time, tv_endtime;
    private Button btn_play, btn_stop, btn_quit;
    /**
     * Created with the activity and used by every method; onDestroy releases it and sets it to
     * null, after which it cannot be used.
     */
    private MediaPlayer mp = new MediaPlayer();
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar; the timer task skips its update then, so it does not
     * move the thumb under the finger.
     */
    private boolean isSeekbarChaning;
    private Timer timer;
    /**
     * duration2 holds whole seconds and position holds milliseconds, both read once when the
     * player is prepared.
     */
    private int duration2 = 0, position = 0;
    /**
     * Last reported whole percent, 0 to 100; it is sent with each read report and compared in
     * onProgressChanged, so a new report goes out only when it changes.
     */
    private int process = 0;
    /**
     * Both come from the intent and are sent unchanged with every read report.
     */
    private String id, type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        // Runs before initViews, which uses title for the bar; initAudio uses url as the data
        // source.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setTitle(true, title);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
                finish();
            }
        });
        tv_time = findViewById(R.id.tv_time);
        tv_endtime = findViewById(R.id.tv_endtime);
        seekBar = findViewById(R.id.sb_progress);
        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(onClickListener);
        btn_stop = findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(onClickListener);
        btn_quit = findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(onClickListener);
        // Sends a first report with process still 0, before anything plays.
        subSchoolRead();
        seekBar.setProgress(mp.getCurrentPosition());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int duration = mp.getDuration() / 1000;// 获取音频时长
                int currentTime = mp.getCurrentPosition();// 获取当前播放位置
                tv_time.setText(calculateTime(currentTime / 1000));
                tv_endtime.setText(calculateTime(duration));
                // Integer math gives the whole percent played: at 30000 ms of 120000 ms, 3000000 /
                // 120000 = 25, then 25 * 100 / 100 = 25.
                int p = currentTime * 100 / mp.getDuration() * 100 / 100;
                // The timer sets progress every 50 ms, so this check limits reports to about one
                // per percent instead of one per tick.
                if (p != process) {
                    process = p;
                    subSchoolRead();
                }
                if (mp.isPlaying()) {
                    btn_play.setText("暂停");
                } else {
                    btn_play.setText("播放");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Progress is in milliseconds because the max is set to the duration in ms, so it
                // can be passed to seekTo directly.
                mp.seekTo(seekBar.getProgress());
                tv_time.setText(calculateTime(mp.getCurrentPosition() / 1000));
            }
        });
        // Runs last, after the listeners exist, so the prepared callback finds every view already
        // set.
        initAudio();
    }

    /**
     * Prepares asynchronously, so a network url does not block the calling thread; the views are
     * set, play and seek are enabled and playback starts once the player is prepared. If the
     * source fails, nothing starts.
     */
    private void initAudio() {
        btn_play.setEnabled(false);
        seekBar.setEnabled(false);
        try {
            mp.setDataSource(url);
        } catch (Exception e) {
            return;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                onAudioPrepared();
            }
        });
        mp.prepareAsync();
    }

    private void onAudioPrepared() {
        btn_play.setEnabled(true);
        seekBar.setEnabled(true);
        // Seconds for the end label; the seek bar max set below stays in milliseconds, matching
        // the positions the timer writes.
        duration2 = mp.getDuration() / 1000;// 获取音频时长
        position = mp.getCurrentPosition();// 获取当前播放位置
        tv_time.setText(calculateTime(position / 1000));
        tv_endtime.setText(calculateTime(duration2));
        seekBar.setProgress(mp.getCurrentPosition());
        seekBar.setMax(mp.getDuration());
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                btn_play.setText("播放");
            }
        });
        // The player is not playing at this point, so this call starts playback and the progress
        // timer.
        playOrPause();
    }

    /**
     * Toggles playback. Pausing leaves the timer running, so it keeps writing the unchanged
     * position, while starting begins a new timer. The button text is then set from the player
     * state.
     */
    private void playOrPause() {
        if (mp.isPlaying()) {
            mp.pause();
        } else {
            mp.start();

            // A new Timer is created on every resume from pause after cancelling the previous
            // one; onDestroy cancels the last.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekbarChaning) {
                        // Reads the field into a local once, so the null check and the call use
                        // the same reference even if onDestroy clears the field meanwhile.
                        MediaPlayer player = mp;
                        if (player == null)
                            return;
                        try {
                            seekBar.setProgress(player.getCurrentPosition());
                        } catch (IllegalStateException e) {
                            // The player was released while this task was running.
                        }
                    }
                }
            }, 0, 50);
        }
        if (mp.isPlaying()) {
            btn_play.setText("暂停");
        } else {
            btn_play.setText("播放");
        }
    }

    /**
     * Pauses and seeks to 0, so the player stays prepared and replays from the beginning without
     * preparing again on this thread; before the player is prepared there is nothing to stop.
     */
    private void stop() {
        if (mp != null) {
            try {
                mp.pause();// 停止
                mp.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mp.isPlaying()) {
            btn_play.setText("暂停");
        } else {
            btn_play.setText("播放");
        }
    }

    /**
     * Shared by the three buttons and told apart by view id; quit does the same as the back
     * button.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_play) {
                playOrPause();
            } else if (viewId == R.id.btn_stop) {
                stop();
            } else if (viewId == R.id.btn_quit) {
                stop();
                finish();
            }
        }
    };
    public Handler handler = new Handler();
    /**
     * Refreshes the button text, a combined current/total label and the progress, installs a seek
     * listener that sends no progress reports, and reposts itself every 100 ms through handler.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mp.isPlaying()) {
                btn_play.setText("暂停");
            } else {
                btn_play.setText("播放");
            }
            tv_time.setText(DateUtil.getVideoTime(mp.getCurrentPosition()) + "/" + DateUtil.getVideoTime(mp.getDuration()));
            seekBar.setProgress(mp.getCurrentPosition());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int duration = mp.getDuration() / 1000;// 获取音频时长
                    int currentTime = mp.getCurrentPosition();// 获取当前播放位置
                    tv_time.setText(calculateTime(currentTime / 1000));
                    tv_endtime.setText(calculateTime(duration));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isSeekbarChaning = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeekbarChaning = false;
                    mp.seekTo(seekBar.getProgress());
                    tv_time.setText(calculateTime(mp.getCurrentPosition() / 1000));
                }
            });
            handler.postDelayed(runnable, 100);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before release so later ticks do not reach the released player; a
        // task already running is covered by the catch in its run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops and finishes on a back press, then still hands the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats whole seconds as mm:ss with two-digit padding: 75 gives 01:15, 5 gives 00:05 and 605
     * gives 10:05. Minutes past 99 print all their digits, so 6000 gives 100:00.
     */
    public String calculateTime(int time) {// 格式化进度条上显示的时间
        if (time >= 60) {
            int minute = time / 60;
            int second = time % 60;
            if (minute >= 0 && minute < 10) {//判断分钟是否是1位
                if (second >= 0 && second < 10) {//判断秒是否是1位
                    return "0" + minute + ":" + "0" + second;
                } else {//秒不是一位数的情况
                    return "0" + minute + ":" + second;
                }
            } else { //分钟不是一位数的情况
                if (second >= 0 && second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                return "00:" + "0" + time;
            } else {
                return "00:" + time;
            }
        }
        return null;
    }

    /**
     * 提交阅读条目
     */
    private void subSchoolRead() {
        // Sends type, id and the current process; every callback is empty, so neither success nor
        // failure changes this screen.
        ApiImpl.subSchoolRead(mContext, false, type, id, process, new ApiCallBack<SchoolList>() {
            @Override
            public void onUpProgress(long total, long current, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(SchoolList schoolList, int type) {

            }

            @Override
            public void onSuccess(SchoolList data) {

            }

            @Override
            public void onFail(int type) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

}
