/*
 * Runs one blind-box room screen: it loads a box's grid of cells from the server, lets the user
 * queue for the box or switch to another, and, when the box comes back with isFree "1", starts a
 * timed pick session in which tapping an unopened cell opens OpenBoxActivity. Data flows from
 * enterBox into the box and boxData fields, and refreshRoom redraws every view from them.
 * Switching boxes goes through switchBox's slide animation, which calls refreshRoom halfway
 * through. Reservation and play progress live in gameState, flow and the static reserve ids.
 * Server push events (QueueChanger, NoticePlayingUser, FlushRoom) refresh the queue, start the
 * 60-second countdown or re-enter the box. Every click handler and event reads box.boxId, so they
 * rely on the first enterBox having succeeded.
 */
package com.talrera.module.box;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gelitenight.waveview.library.WaveView;
import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.im.NoticePlayingUser;
import com.talrera.bean.im.QueueChanger;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.FlushRoom;
import com.talrera.module.dolls.dollsdetails.DollsDetailsFragment;
import com.talrera.module.main.MainHomeBean;
import com.talrera.module.wawajiLive.EnterBoxData;
import com.talrera.module.wawajiLive.MyCollectData;
import com.talrera.module.wawajiLive.StartGameData;
import com.talrera.module.wawajiLive.YuyueInfo;
import com.talrera.module.wawajiLive.WawaLiveContract;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.PeriodicTimer;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlindBoxRoomActivity extends BaseActivity {

    @BindView(R.id.a6v)
    ConstraintLayout root;
    @BindView(R.id.k0)
    FrameLayout cellFrame1;
    @BindView(R.id.k4)
    FrameLayout cellFrame2;
    @BindView(R.id.k5)
    FrameLayout cellFrame3;
    @BindView(R.id.k6)
    FrameLayout cellFrame4;
    @BindView(R.id.k7)
    FrameLayout cellFrame5;
    @BindView(R.id.k8)
    FrameLayout cellFrame6;
    @BindView(R.id.k9)
    FrameLayout cellFrame7;
    @BindView(R.id.k_)
    FrameLayout cellFrame8;
    @BindView(R.id.ka)
    FrameLayout cellFrame9;
    @BindView(R.id.k1)
    FrameLayout cellFrame10;
    @BindView(R.id.k2)
    FrameLayout cellFrame11;
    @BindView(R.id.k3)
    FrameLayout cellFrame12;
    @BindView(R.id.a26)
    ImageView queue;
    @BindView(R.id.ee)
    ImageView changeBox;
    /**
     * Replaces both changeBox and queue when refreshRoom sees isFree "1"; its click gives up the
     * current session before loading another box.
     */
    @BindView(R.id.ef)
    View change_box_full;
    @BindView(R.id.jo)
    ImageView etails;
    @BindView(R.id.fy)
    ImageView collectedBg;
    @BindView(R.id.fz)
    TextView collectedNum;
    @BindView(R.id.g1)
    RecyclerView collectedRv;
    @BindView(R.id.aps)
    WaveView wave;
    @BindView(R.id.d7)
    ImageView boxBg;
    /**
     * Full-screen layer shown behind the collection panel; tapping it closes the panel.
     */
    @BindView(R.id.zf)
    LinearLayout mongolianLayer;
    /**
     * Progress bar whose height refreshRoom sets from collectNum and kindsNum.
     */
    @BindView(R.id.g2)
    ImageView collectedSchedule;
    @BindView(R.id.ba)
    ImageView avatar1;
    @BindView(R.id.bb)
    ImageView avatar2;
    @BindView(R.id.bc)
    ImageView avatar3;
    @BindView(R.id.bd)
    ImageView avatar4;
    @BindView(R.id.be)
    ImageView avatar5;
    @BindView(R.id.la)
    TextView frontQueue;
    @BindView(R.id.h0)
    ImageView countdownBg;
    @BindView(R.id.h1)
    ImageView countdownIcon;
    /**
     * Its visibility doubles as the flag for "countdown running": onStart, the cell click and the
     * QueueChanger handler all test it instead of asking the timer.
     */
    @BindView(R.id.h2)
    TextView countdownSecond;
    @BindView(R.id.a6u)
    TextView room_id;
    @BindView(R.id.ab6)
    TitleBar titlebar;
    @BindView(R.id.g0)
    TextView collected_num_f;
    @BindView(R.id.g3)
    CardView collectedVg;
    @BindView(R.id.a9i)
    FrameLayout shoujiBg;
    @BindView(R.id.vc)
    LinearLayout line1;
    @BindView(R.id.vd)
    LinearLayout line2;
    @BindView(R.id.ve)
    LinearLayout line3;
    /**
     * Container of the cell grid; its measured size is used to size boxBg after each refresh.
     */
    @BindView(R.id.l0)
    ConstraintLayout flop;
    /**
     * Whole room content; switchBox slides it and refreshRoom scales it to the screen.
     */
    @BindView(org.litepal.R.id.content)
    View content;

    /**
     * True means the next tap on collectedVg opens the panel; the tap handler flips it after each
     * tap, and a tap on mongolianLayer resets it to true.
     */
    private boolean collectOpen = true;

    /**
     * All twelve cell frames in the order initData adds them; refreshRoom copies this list before
     * dropping frames, so it must keep all twelve.
     */
    ArrayList cellFrames = new ArrayList();
    /**
     * The five queue avatar slots; showQueueUsers fills at most this many.
     */
    ArrayList<ImageView> avatarViews = new ArrayList<>();
    /**
     * Current box from the last successful enterBox; every click handler and event reads its
     * boxId, so none of them may run before the first load.
     */
    EnterBoxData.Box box;
    /**
     * Ended and replaced on each refreshRoom so only one wave animation runs at a time.
     */
    WaveAnimator waveProgress;

    /**
     * Held so the countdown-timeout dialog is not shown a second time while one is open.
     */
    EasyDialog tipDialog;

    /**
     * Replaced together with box; refreshRoom reads only its box id for the room label.
     */
    private EnterBoxData boxData;

    /**
     * Series of the box the user is queued for; set on a successful reserve, cleared on cancel or
     * code 103, and copied from the box on FlushRoom. Static, so it outlives this activity
     * instance.
     */
    public static String reserveSeriesId;

    /**
     * Box the user is queued for; the NoticePlayingUser handler compares it with the current box
     * to choose between re-entering and offering a jump.
     */
    public static String reserveBoxId;


    /**
     * Copy of flow, set when startGame succeeds.
     */
    public static String gameSid;


    private MediaPlayer bgmPlayer;


    /**
     * Builds the intent with "seriesId" and "reserveBoxId" extras; initData reads both, and passes
     * the reserve box id as both box arguments of the first enterBox.
     */
    public static void start(Context context, String series, String box) {
        Intent starter = new Intent(context, BlindBoxRoomActivity.class);
        starter.putExtra("seriesId", series);
        starter.putExtra("reserveBoxId", box);
        context.startActivity(starter);
    }

    // Loops the background music from the assets while the music switch is on.
    private void playBackgroundMusic() {
        // Checked on every call, including the restart from the completion listener, so turning
        // the switch off stops the music after the current pass ends.
        if (!APPUtils.getMusicSwitchStatus(this))
            return;
        if (bgmPlayer == null)
            bgmPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = getResources().getAssets().openFd("bg.mp3");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Resetting returns the player to the idle state so setDataSource is allowed even when the
        // same player is reused.
        if (bgmPlayer != null) {
            bgmPlayer.reset();
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
        }

        try {
            bgmPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    bgmPlayer.start();
                    bgmPlayer.setVolume(0.3f, 0.3f);
                }
            });
            // Playback starts asynchronously in onPrepared at volume 0.3 on both channels.
            bgmPlayer.prepareAsync();
            // Loops by releasing the finished player and calling playBackgroundMusic again, which
            // builds a new one, rather than by setting looping on the player.
            bgmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    bgmPlayer.stop();
                    bgmPlayer.release();
                    bgmPlayer = null;
                    playBackgroundMusic();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plays a short asset sound once if the sound-effect switch is on. Each call makes its own
     * MediaPlayer, so rapid clicks overlap, and each player is released in its completion
     * listener.
     */
    public static void playClickSong(Context context, String songName) {
        if (!APPUtils.getSoundControlSwitchStatus(context))
            return;
        MediaPlayer clickPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd(songName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Resets the new player so it is idle before setDataSource.
        clickPlayer.reset();
        if (clickPlayer.isPlaying()) {
            clickPlayer.stop();
        }

        try {
            clickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            clickPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    clickPlayer.start();
                    clickPlayer.setVolume(0.3f, 0.3f);
                }
            });
            clickPlayer.prepareAsync();
            clickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    clickPlayer.stop();

                    clickPlayer.release();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the fixed view lists and click handlers, then loads the room with enterBox; the root
     * stays invisible until refreshRoom runs on the first good result.
     */
    @Override
    protected void initData() {

        playBackgroundMusic();
        // Hidden until refreshRoom shows it, so an empty layout never shows while loading.
        root.setVisibility(View.INVISIBLE);
        wave.setBorder(1, Color.parseColor("#ffffff"));
        wave.setWaveColor(Color.parseColor("#33FFE66B"), Color.parseColor("#FFE66B"));
        room_id.setVisibility(View.GONE);

        // Order matters: refreshRoom puts the response's cell i into the i-th frame left after
        // dropping frames 4, 8 and 12.
        cellFrames.add(cellFrame1);
        cellFrames.add(cellFrame2);
        cellFrames.add(cellFrame3);
        cellFrames.add(cellFrame4);
        cellFrames.add(cellFrame5);
        cellFrames.add(cellFrame6);
        cellFrames.add(cellFrame7);
        cellFrames.add(cellFrame8);
        cellFrames.add(cellFrame9);
        cellFrames.add(cellFrame10);
        cellFrames.add(cellFrame11);
        cellFrames.add(cellFrame12);


        avatarViews.add(avatar1);
        avatarViews.add(avatar2);
        avatarViews.add(avatar3);
        avatarViews.add(avatar4);
        avatarViews.add(avatar5);

        // Toggles the user's queue spot for this box. When the user already holds a spot on
        // another box, a confirm dialog comes first.
        queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSong(BlindBoxRoomActivity.this, "click.mp3");
                // True when box.reserveBoxId is neither "0" nor this box's id, the case where
                // queuing here means giving up a spot elsewhere.
                boolean isExpectingNow = !box.reserveBoxId.equals("0") && !box.reserveBoxId.equals(box.boxId);

                if (isExpectingNow) {
                    DialogUtils.showTwoBtnSimpleDialog(BlindBoxRoomActivity.this, "", "您当前正在其他购物队列中排队，确定要取消并重新排队吗？", "取消", "确定", new DialogUtils.DialogCallback() {
                        @Override
                        public void onSelected(EasyDialog easyDialog, int which) {
                            easyDialog.dismissDialog();

                            // Only which == 1 sends the request; any other choice just closes the
                            // dialog.
                            switch (which) {

                                case 1:
                                    // The last argument is "false" while gameState is 我已预约 and
                                    // "true" otherwise, so the same call both joins and leaves the
                                    // queue.
                                    App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                                            .reserveBox(App.myAccount.data.sessionId,
                                                    box.boxId,
                                                    gameState == GameState.我已预约 ? "false" : "true")
                                            .enqueue(new NetCallback<>(new BaseCallBack<MainHomeBean>() {
                                                @Override
                                                public void onResult(MainHomeBean result, int rspCode) {
                                                    if (result == null) {
                                                        return;
                                                    }
                                                    // On code 105 the room reloads the same box (its id
                                                    // passed twice, flag "0") and redraws, instead of
                                                    // changing reservation state.
                                                    if (result.code == 105) {
                                                        App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                                                                .enterBox(App.myAccount.getData().sessionId,
                                                                        seriesId,
                                                                        App.curVersion,
                                                                        box.boxId,
                                                                        box.boxId,
                                                                        "0")
                                                                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                                                                    @Override
                                                                    public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                                                                        if (result == null) {
                                                                            return;
                                                                        }
                                                                        if (result.code != 200) {
                                                                            ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                                                        }
                                                                        else {
                                                                            box = result.data.box;
                                                                            boxData = result.data;

                                                                            refreshRoom();
                                                                        }
                                                                    }
                                                                }));
                                                    }
                                                    else if (result.code == 103) {
                                                        // Code 103 clears the local and static reservation
                                                        // and shows the ajv image.
                                                        gameState = GameState.我未预约;
                                                        reserveSeriesId = "";
                                                        reserveBoxId = "";
                                                        queue.setImageResource(R.drawable.ajv);
                                                    }
                                                    else if (result.code != 200) {
                                                        ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                                    }
                                                    else {
                                                        // On 200 the returned reserve state, not the request
                                                        // sent, decides the new state: "true" stores this
                                                        // series and box as the static reservation and shows
                                                        // ajw.
                                                        if (result.getData().getReserveState().equals("true")) {
                                                            gameState = GameState.我已预约;
                                                            reserveSeriesId = seriesId;
                                                            reserveBoxId = box.boxId;
                                                            queue.setImageResource(R.drawable.ajw);
                                                        }
                                                        else {
                                                            gameState = GameState.我未预约;
                                                            reserveSeriesId = "";
                                                            reserveBoxId = "";
                                                            queue.setImageResource(R.drawable.ajv);
                                                        }
                                                    }
                                                }
                                            }));
                                    break;
                            }
                        }
                    });
                }
                else {
                    // Same request and result handling as the confirmed path in the dialog above;
                    // a change to one callback needs the same change in the other.
                    App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                            .reserveBox(App.myAccount.data.sessionId,
                                    box.boxId,
                                    gameState == GameState.我已预约 ? "false" : "true")
                            .enqueue(new NetCallback<>(new BaseCallBack<MainHomeBean>() {
                                @Override
                                public void onResult(MainHomeBean result, int rspCode) {
                                    if (result == null) {
                                        return;
                                    }
                                    if (result.code == 105) {
                                        App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                                                .enterBox(App.myAccount.getData().sessionId,
                                                        seriesId,
                                                        App.curVersion,
                                                        box.boxId,
                                                        box.boxId,
                                                        "0")
                                                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                                                    @Override
                                                    public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                                                        if (result == null) {
                                                            return;
                                                        }
                                                        if (result.code != 200) {
                                                            ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                                        }
                                                        else {
                                                            box = result.data.box;
                                                            boxData = result.data;

                                                            refreshRoom();
                                                        }
                                                    }
                                                }));
                                    }
                                    else if (result.code == 103) {
                                        gameState = GameState.我未预约;
                                        reserveSeriesId = "";
                                        reserveBoxId = "";
                                        queue.setImageResource(R.drawable.ajv);
                                    }
                                    else if (result.code != 200) {
                                        ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                    }
                                    else {
                                        if (result.getData().getReserveState().equals("true")) {
                                            gameState = GameState.我已预约;
                                            reserveSeriesId = seriesId;
                                            reserveBoxId = box.boxId;
                                            queue.setImageResource(R.drawable.ajw);
                                        }
                                        else {
                                            gameState = GameState.我未预约;
                                            reserveSeriesId = "";
                                            reserveBoxId = "";
                                            queue.setImageResource(R.drawable.ajv);
                                        }
                                    }
                                }
                            }));
                }
            }
        });

        // Loads another box of the series: enterBox with the last argument "1" where the initial
        // load passes "0", and the result is shown through switchBox's slide instead of a direct
        // refresh.
        changeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BlindBoxRoomActivity.this, "choice_change");
                playClickSong(BlindBoxRoomActivity.this, "huanyihuan.mp3");
                App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                        .enterBox(App.myAccount.getData().sessionId,
                        seriesId,
                        App.curVersion,
                        box.boxId,
                        box.boxId,
                        "1")
                        .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                            @Override
                            public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                                if (result == null) {
                                    return;
                                }
                                if (result.code != 200) {
                                    ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                }
                                else {
                                    box = result.data.box;
                                    boxData = result.data;

                                    switchBox();
                                }
                            }
                        }));
            }
        });

        // Shown only for boxes with isFree "1"; it abandons the running session with giveUpBox and
        // then loads another box as changeBox does.
        change_box_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BlindBoxRoomActivity.this, "choice_change");
                // Set before the request and put back to 我正在玩 on a null response, a non-200 HTTP
                // status or a failure, so the state only stays changed when giveUpBox succeeds.
                gameState = GameState.我未预约;
                playClickSong(BlindBoxRoomActivity.this, "huanyihuan.mp3");
                App.retrofit.create(WawaLiveContract.WawaLiveApi.class).giveUpBox(App.myAccount.data.sessionId, flow, box.boxId).enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        if (response == null) {
                            gameState = GameState.我正在玩;
                        }
                        else {
                            // response.code() is the HTTP status, not a code field of the body.
                            if (response.code() != 200) {
                                gameState = GameState.我正在玩;
                            }
                            else {
                                // Guarded because countdown is only created by the QueueChanger
                                // handler, so it is still null if no such event has arrived.
                                try {

                                    countdownBg.setVisibility(View.GONE);
                                    countdownIcon.setVisibility(View.GONE);
                                    countdownSecond.setVisibility(View.GONE);

                                    countdown.stop();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                App.retrofit.create(WawaLiveContract.WawaLiveApi.class).enterBox(App.myAccount.getData().sessionId,
                                        seriesId,
                                        App.curVersion,
                                        box.boxId,
                                        box.boxId,
                                        "1")
                                        .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                                            @Override
                                            public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                                                if (result == null) {
                                                    return;
                                                }
                                                if (result.code != 200) {
                                                    ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                                                }
                                                else {
                                                    box = result.data.box;
                                                    boxData = result.data;

                                                    switchBox();
                                                }
                                            }
                                        }));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        gameState = GameState.我正在玩;
                    }
                });
            }
        });

        // Initial load: the series comes from the intent and the reserve box id extra fills both
        // box arguments.
        showLoadingProgress();
        seriesId = getIntent().getStringExtra("seriesId");
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                .enterBox(App.myAccount.getData().sessionId, seriesId, App.curVersion, getIntent().getStringExtra("reserveBoxId"), getIntent().getStringExtra("reserveBoxId"), "0")
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                    @Override
                    public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                        dismissLoadingProgress();
                        try {
                            // A null result, a null data field or any exception thrown while
                            // drawing all end in a toast and finish(), so the room never stays
                            // open without a box.
                            if (result == null) {
                                Toast.makeText(BlindBoxRoomActivity.this, "当前网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else {
                                if (result.data == null) {
                                    Toast.makeText(BlindBoxRoomActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }

                                box = result.data.box;
                                boxData = result.data;

                                refreshRoom();
                            }
                        }
                        catch (Exception ex) {
                            Toast.makeText(BlindBoxRoomActivity.this, "当前网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                            finish();
                            ex.printStackTrace();
                        }

                    }
                }));

        titlebar.setBackgroundColor(Color.parseColor("#00000000"));

        // Starts hidden; from here on the visibility of these three views is what marks the
        // countdown as running.
        countdownBg.setVisibility(View.GONE);
        countdownIcon.setVisibility(View.GONE);
        countdownSecond.setVisibility(View.GONE);

        // Closes the panel and sets collectOpen back to true, since hideCollectPanel leaves the
        // flag alone.
        mongolianLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCollectPanel();
                collectOpen = true;
            }
        });
        collectedVg.setCardElevation(0);
        collectedVg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BlindBoxRoomActivity.this, "choice_collect");
                playClickSong(BlindBoxRoomActivity.this, "click.mp3");
                // Opening: shows the panel, writes "collected x/y" into both labels, then fetches
                // the collection and fills a 4-column grid.
                if (collectOpen) {
                    //opened
                    collectedVg.setCardElevation(App.dip2px(2));
                    mongolianLayer.setVisibility(View.VISIBLE);
                    shoujiBg.setVisibility(View.VISIBLE);
                    collectedNum.setVisibility(View.VISIBLE);
                    collectedRv.setVisibility(View.VISIBLE);

                    //已收集23/34款
                    collectedNum.setText("已收集 " + box.collectNum + "/" + box.kindsNum + "款");

                    collected_num_f.setText("已收集\n" + box.collectNum + "/" + box.kindsNum + "款");

                    // The adapter is rebuilt on every open from result.data.collect; a null result
                    // throws inside the try and leaves the previous grid in place.
                    App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                            .getMyCollect(App.myAccount.getData().sessionId, box.seriesId)
                            .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MyCollectData>>() {
                                @Override
                                public void onResult(BaseEntity<MyCollectData> result, int rspCode) {
                                    try {
                                        collectedRv.setLayoutManager(new GridLayoutManager(BlindBoxRoomActivity.this, 4));
                                        BaseQuickAdapter adapter = new BaseQuickAdapter<MyCollectData.Collect, BaseViewHolder>(R.layout.dc, result.data.collect) {
                                            @Override
                                            protected void convert(BaseViewHolder helper, MyCollectData.Collect item) {
                                                helper.setText(org.litepal.R.id.title, item.goodsName).setTextColor(org.litepal.R.id.title, Color.parseColor(item.isCollect.equals("1") ? "#000000" : "#666666"))
                                                        .setVisible(R.id.a92, item.isCollect.equals("1"));
                                                ImageView v = helper.getView(R.id.b_);
                                                ImageUtil.loadRoundImg(v, item.pic);

                                                // Items with isCollect "1" show in full color with a
                                                // black title and the a92 marker; the rest are drawn
                                                // grayscale by a saturation-0 color matrix with a
                                                // gray title.
                                                if (item.isCollect.equals("1")) {
                                                    v.setColorFilter(null);
                                                }
                                                else {
                                                    ColorMatrix matrix = new ColorMatrix();
                                                    matrix.setSaturation(0);
                                                    v.setColorFilter(new ColorMatrixColorFilter(matrix));
                                                }
                                            }
                                        };

                                        collectedRv.setAdapter(adapter);
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                }
                            }));

                }
                else {
                    //closed
                    hideCollectPanel();
                }
                // Flipped after both branches, so taps alternate between opening and closing.
                collectOpen = !collectOpen;
            }
        });

        etails.setOnClickListener(v -> showDetails(v));
    }

    /**
     * Opens the details sheet for the current box with a click sound and an analytics event.
     */
    private void showDetails(View v) {
        playClickSong(this, "click.mp3");
        MobclickAgent.onEvent(BlindBoxRoomActivity.this, "choice_details");
        DollsDetailsFragment.newInstance(box).show(getSupportFragmentManager(), null);
    }

    /**
     * Slides the content off to the left over 300 ms, redraws it with the new box, then moves it
     * to two thirds of the screen width on the right and slides it back to 0 over another 300 ms.
     * On a 1080-pixel-wide screen it jumps to 720.
     */
    private void switchBox() {
        content.animate().translationX(-App.screen_width).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshRoom();
                content.setTranslationX(App.screen_width / 3 * 2);
                content.animate().translationX(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Hides the panel views and drops the card elevation; callers update collectOpen themselves.
     */
    private void hideCollectPanel() {
        mongolianLayer.setVisibility(View.GONE);
        shoujiBg.setVisibility(View.GONE);
        collectedNum.setVisibility(View.GONE);
        collectedRv.setVisibility(View.GONE);
        collectedVg.setCardElevation(0);
    }
    /**
     * Session state of this screen. 我正在玩 is set only when startGame succeeds and is required to
     * open a cell. 我已预约 follows a successful reserve or a box whose reserveBoxId equals its own
     * id. 我未预约 is the default and blocks cell taps with a "queue first" toast.
     */
    public enum GameState {
        我正在玩, 我未预约, 我已预约
    }

    GameState gameState = GameState.我未预约;
    /**
     * Taken from the intent in initData and reused by every later enterBox call.
     */
    String seriesId;

    /**
     * Redraws the whole room from box and boxData, so both must be set first. It stops any
     * countdown, reloads the queue, recomputes reservation state, rebuilds the wave and progress,
     * lays out the cells and, for isFree "1", starts a session.
     */
    private void refreshRoom() {

        countdownBg.setVisibility(View.GONE);
        countdownIcon.setVisibility(View.GONE);
        countdownSecond.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);


        // Guarded because countdown is null until the first QueueChanger event creates it.
        try {
            countdown.stop();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        OpenBoxActivity.time = 0L;
        room_id.setText("房间号:" + boxData.box.boxId);
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).getReserveRank(App.myAccount.getData().sessionId, box.boxId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<YuyueInfo>>() {
            @Override
            public void onResult(BaseEntity<YuyueInfo> result, int rspCode) {
                if (result == null || result.data == null) {
                    return;
                }
                showQueueUsers(result.data.userList, result.data.myRank);
            }
        }));


        // Overwrites any earlier state, 我正在玩 included, from the box's own fields; for isFree boxes
        // startGame sets 我正在玩 again once its reply succeeds.
        if (box.boxId.equals(box.reserveBoxId)) {
            gameState = GameState.我已预约;
            queue.setImageResource(R.drawable.ajw);
        }
        else {
            gameState = GameState.我未预约;
            queue.setImageResource(R.drawable.ajv);
        }

        if (null != waveProgress) {
            try {
                waveProgress.endAnimation();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Fill level is collectNum divided by kindsNum, as floats: 23 of 34 gives about 0.68.
        waveProgress = new WaveAnimator(wave, Float.parseFloat(box.collectNum) / Float.parseFloat(box.kindsNum));
        waveProgress.startWaveAnimation();

        root.setBackgroundColor(Color.parseColor(box.backcolor));

        ImageUtil.loadImg(boxBg, box.boxPic);

        titlebar.setTitle(box.name);

        collected_num_f.setText("已收集\n" + box.collectNum + "/" + box.kindsNum);

        // Height is 53 dp scaled by collectNum/kindsNum with integer math: 23 × 53 / 34 = 1219 /
        // 34 = 35 dp. A value that does not parse as an integer, or a kindsNum of zero, leaves the
        // height at 0.
        ViewGroup.LayoutParams lp = collectedSchedule.getLayoutParams();
        try {
            lp.height = App.dip2px(Integer.parseInt(box.collectNum) * 53 / Integer.parseInt(box.kindsNum));
        }
        catch (Exception ex) {
            lp.height = 0;
            ex.printStackTrace();
        }
        collectedSchedule.setLayoutParams(lp);
        // With 9 cells or fewer, frames 4, 8 and 12 leave this box's copy of cellFrames, so later
        // cell indices map onto the remaining frames in order. cellFrames keeps all twelve for the
        // next refresh.
        ArrayList frames = new ArrayList(cellFrames);
        if (box.cell.size() <= 9) {
            frames.remove(cellFrame4);
            frames.remove(cellFrame8);
            frames.remove(cellFrame12);
            cellFrame4.setVisibility(View.GONE);
            cellFrame8.setVisibility(View.GONE);
            cellFrame12.setVisibility(View.GONE);
        }
        // Cell i of the response goes to frame i of frames, so the order in which initData adds
        // the frames sets each cell's place. Frames beyond the cell count are hidden.
        for (int i = 0; i < frames.size(); i++) {
            final View v = (View) frames.get(i);

            if (i < box.cell.size()) {
                final EnterBoxData.Box.Cell cell = box.cell.get(i);
                v.setVisibility(View.VISIBLE);

                ImageView dollImg = v.findViewById(R.id.dv);
                ImageView blind = v.findViewById(R.id.a_9);
                ImageView avatar = v.findViewById(R.id.a93);


                // Status "1" shows the box's unsoldPic with no cover and no avatar; any other
                // status shows soldPic under the cover, using the akc cover and the user's own
                // avatar when myBuy is "1" and the akb cover otherwise.
                if (cell.status.equals("1")) {
                    ImageUtil.loadImg(dollImg, box.unsoldPic);
                    blind.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);
                }
                else {
                    ImageUtil.loadImg(dollImg, box.soldPic);
                    blind.setVisibility(View.VISIBLE);
                    if (cell.myBuy.equals("1")) {
                        avatar.setVisibility(View.VISIBLE);
                        ImageUtil.loadRoundImg(avatar, App.myAccount.getData().avatar);
                        blind.setImageResource(R.drawable.akc);
                    }
                    else {
                        avatar.setVisibility(View.GONE);

                        blind.setImageResource(R.drawable.akb);
                    }
                }
                v.setTag(cell);

                // The listener captures this cell and box at the time of the refresh, but reads
                // gameState and the countdown when tapped.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        playClickSong(BlindBoxRoomActivity.this, "click.mp3");

                        if (gameState == GameState.我未预约) {
                            Toast.makeText(BlindBoxRoomActivity.this, "请先排队哦～", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // A user who is only queued gets a "wait your turn" toast for an
                            // unopened cell or a "sold" toast for a taken one, and nothing opens.
                            if (gameState == GameState.我已预约) {
                                if (cell.status.equals("1"))
                                    Toast.makeText(BlindBoxRoomActivity.this, "还没有排到您，请耐心等待～", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(BlindBoxRoomActivity.this, "该盲盒已售出哦～", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // While playing, only cells with status "1" open. The extra boolean
                            // passed on tells OpenBoxActivity whether the countdown is showing.
                            if (cell.status.equals("1")) {
                                // 进入开盒
                                OpenBoxActivity.start(BlindBoxRoomActivity.this, flow, box, cell.cellId, "", countdownSecond.getVisibility() == View.VISIBLE, false, "");
                                try {
                                    if (countdownSecond.getVisibility() == View.VISIBLE) {
                                        countdown.update();
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                Toast.makeText(BlindBoxRoomActivity.this, "该盲盒已售出哦～", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
            else {
                // With 7 cells in a 9-frame layout, frames 8 and 9 of the list (cellFrame10 and
                // cellFrame11) are hidden here.
                v.setVisibility(View.GONE);
            }
        }

        // For isFree "1" the change-all button replaces changeBox and queue, and a session starts.
        // Each refresh of such a box, including after switchBox or a re-entry, calls startGame
        // again.
        if (box.isFree.equals("1")) {
            change_box_full.setVisibility(View.VISIBLE);
            changeBox.setVisibility(View.GONE);
            queue.setVisibility(View.GONE);
            startGame();
        }
        else {
            change_box_full.setVisibility(View.INVISIBLE);
            changeBox.setVisibility(View.VISIBLE);
            queue.setVisibility(View.VISIBLE);
        }

        // Content stays hidden until it is scaled. The first post lets flop get a measured size
        // and the second lets boxBg be laid out at its new size before its height is read.
        content.setVisibility(View.INVISIBLE);
        flop.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams boxBgParams = (ViewGroup.MarginLayoutParams) boxBg.getLayoutParams();

                // boxBg width is flop width plus 50 dp for 7–9 cells, plus 11 dp and a 40 dp
                // bottom margin on flop for 10 or more, and plus 22 dp for 6 or fewer. Its height
                // is always flop height plus 240 dp.
                if (box.cell.size() > 6) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) flop.getLayoutParams();
                    if (box.cell.size() == 7 || box.cell.size() == 8 || box.cell.size() == 9) {
                        boxBgParams.width = flop.getWidth() + App.dip2px(50f);
                    }
                    else {
                        boxBgParams.width = flop.getWidth() + App.dip2px(11);
                    }
                    lp.bottomMargin = App.dip2px(40);
                    flop.setLayoutParams(lp);
                }
                else {
                    boxBgParams.width = flop.getWidth() + App.dip2px(22);
                }

                boxBgParams.height = flop.getHeight() + App.dip2px(240);
                boxBg.setLayoutParams(boxBgParams);
                flop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        content.setVisibility(View.VISIBLE);
                        // Scales against the share of the screen left free by boxBg. With a 2000
                        // px screen and a 1000 px box the free share is 0.5, below 0.6, so the
                        // factor is 2000 × 0.6 / 1000 = 1.2. A free share above 0.8 uses 0.8 in
                        // the same formula, and shares from 0.6 to 0.8 leave the scale as it was.
                        if (1f - boxBg.getHeight() / (float) App.screen_height < 0.6) {
                            float factor = (float) (1f * App.screen_height * 0.6 / boxBg.getHeight() * 1);

                            content.setScaleX(factor);
                            content.setScaleY(factor);
                        }
                        if (1f - boxBg.getHeight() / (float) App.screen_height > 0.8) {
                            float factor = (float) (1f * App.screen_height * 0.8 / boxBg.getHeight() * 1);

                            content.setScaleX(factor);
                            content.setScaleY(factor);
                        }
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Restarts the countdown when the screen comes back while the countdown views are showing; the
     * QueueChanger handler starts it right away only when this activity is on top.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (countdownSecond.getVisibility() == View.VISIBLE) {
                countdown.start();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each release step is in its own try because the player, wave and countdown can each still be
     * null. A running session is given up with the current flow, and the reply is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            waveProgress.endAnimation();
            countdown.stop();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (gameState == GameState.我正在玩) {
                App.retrofit.create(WawaLiveContract.WawaLiveApi.class).giveUpBox(App.myAccount.data.sessionId, flow, box.boxId).enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {

                    }
                });
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Session id from startGame; null until that succeeds, then passed to giveUpBox and
     * OpenBoxActivity.
     */
    public String flow;

    /**
     * Asks the server to start a session on this box. On code 200 it marks the state as playing,
     * sets the queue label and stores the returned flow in both flow and gameSid; any other code
     * only shows the message.
     */
    private void startGame() {
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).startGame(App.myAccount.getData().sessionId, box.boxId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<StartGameData>>() {
            @Override
            public void onResult(BaseEntity<StartGameData> result, int rspCode) {

                if (result != null) {
                    if (result.code != 200) {
                        ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                    }
                    else {

                        gameState = GameState.我正在玩;
                        frontQueue.setText("正在选盒中");
                        flow = result.data.flow;
                        gameSid = result.data.flow;
                    }
                }
            }
        }));
    }

    /**
     * On each queue change it reloads the queue avatars. If a session is running and no countdown
     * is showing, it shows the countdown views and creates a fresh 60-second timer that ticks
     * every second. The visibility test keeps repeated events from restarting a timer that is
     * already running.
     */
    public void onEventMainThread(QueueChanger changer) {
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).getReserveRank(App.myAccount.getData().sessionId, box.boxId).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<YuyueInfo>>() {
            @Override
            public void onResult(BaseEntity<YuyueInfo> result, int rspCode) {
                if (result == null || result.data == null) {
                    return;
                }
                showQueueUsers(result.data.userList, result.data.myRank);
            }
        }));
        if (gameState == GameState.我正在玩 && countdownSecond.getVisibility() == View.GONE) {
            countdownBg.setVisibility(View.VISIBLE);
            countdownIcon.setVisibility(View.VISIBLE);
            countdownSecond.setVisibility(View.VISIBLE);

            OpenBoxActivity.time = 0L;

            if (null != countdown) {
                countdown.stop();
            }
            countdown = new PeriodicTimer(60000L, 1000L) {
                @Override
                public void onTick(long millseconds) {
                    // Shows 60 minus the whole seconds of the value passed in, so 15000 shows
                    // "45s".
                    countdownSecond.setText((60 - millseconds / 1000) + "s");
                }

                // On timeout it hides the countdown, gives up the session and, once the server
                // replies in any way, shows a one-button notice whose button reloads the box and
                // redraws the room.
                @Override
                public void onFinish(long millseconds) {

                    countdownBg.setVisibility(View.GONE);
                    countdownIcon.setVisibility(View.GONE);
                    countdownSecond.setVisibility(View.GONE);

                    OpenBoxActivity.time = 0L;


                    App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                            .giveUpBox(App.myAccount.data.sessionId, flow, box.boxId)
                            .enqueue(new Callback<BaseBean>() {
                                @Override
                                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                    try {
                                        // Skips a new dialog while the previous timeout dialog is
                                        // still open, so repeated timeouts show one notice.
                                        if (null != tipDialog && tipDialog.isShowing()) {
                                            return;
                                        }
                                        tipDialog = DialogUtils.showOneBtnSimpleDialog(BlindBoxRoomActivity.this, "很遗憾～", "拆盒时间已结束\n请下次在规定的时间内完成拆盒", "知道了", new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onSelected(EasyDialog easyDialog, int which) {
                                                App.retrofit.create(WawaLiveContract.WawaLiveApi.class).enterBox(App.myAccount.getData().sessionId,
                                                        seriesId,
                                                        App.curVersion,
                                                        getIntent().getStringExtra("reserveBoxId"),
                                                        box.boxId,
                                                        "0")
                                                        .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                                                            @Override
                                                            public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                                                                if (result == null || result.data == null) {
                                                                    return;
                                                                }
                                                                box = result.data.box;
                                                                boxData = result.data;
                                                                refreshRoom();
                                                            }
                                                        }));
                                            }
                                        });
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseBean> call, Throwable t) {
                                }
                            });
                }
            };
            // When another activity is on top the timer is only built here; onStart starts it once
            // the countdown views are showing on return.
            if (isTopActivity(this)) {
                countdown.start();
            }
        }
    }

    /**
     * userAvatars is a comma-separated list of avatar URLs. Up to five fill the avatar slots and
     * the rest are ignored. An empty list hides all slots and the label. An empty frontNum falls
     * back to the list length, so "a,b,c,d,e,f" shows five avatars and a count of 6. While a
     * session runs, the label shows the picking text instead of the count.
     */
    private void showQueueUsers(String userAvatars, String frontNum) {
        if (TextUtils.isEmpty(userAvatars)) {
            for (ImageView v : avatarViews) {
                v.setVisibility(View.GONE);
            }
            frontQueue.setVisibility(View.INVISIBLE);
            return;
        }
        frontQueue.setVisibility(View.VISIBLE);
        String[] avatars = userAvatars.split(",");
        for (int i = 0; i < avatarViews.size(); i++) {
            if (i < avatars.length) {
                avatarViews.get(i).setVisibility(View.VISIBLE);
                String avatar = avatars[i];
                ImageUtil.loadRoundImg(avatarViews.get(i), avatar);
            }
            else {
                avatarViews.get(i).setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(frontNum)) {
            frontNum = avatars.length + "";
        }
        if (GameState.我正在玩 == gameState) {
            frontQueue.setText("正在选盒中");
        }
        else {
            frontQueue.setText("前面有" + frontNum + "人游戏");
        }
    }

    /**
     * A turn notice for the box the user queued for, when that is the box on screen, reloads it so
     * refreshRoom can start the session. Otherwise a 10-second dialog offers the turn: choice 0
     * gives it up with flow "0", and choice 1 reopens this screen on the reserved series and box
     * and closes this one.
     */
    @Override
    public void onEventMainThread(NoticePlayingUser user) {
        if (box.boxId.equals(reserveBoxId)) {
            Toast.makeText(BlindBoxRoomActivity.this, "该您上场了哦～", Toast.LENGTH_SHORT).show();
            App.retrofit.create(WawaLiveContract.WawaLiveApi.class).enterBox(App.myAccount.getData().sessionId,
                    seriesId,
                    App.curVersion,
                    box.boxId,
                    box.boxId,
                    "0")
                    .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                        @Override
                        public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                            if (result == null) {
                                return;
                            }
                            if (result.code != 200) {
                                ToastUtil.showToast(BlindBoxRoomActivity.this, result.msg);
                            }
                            else {
                                box = result.data.box;
                                boxData = result.data;

                                refreshRoom();
                            }
                        }
                    }));
        }
        else {
            DialogUtils.showMyTrunDialog(this, 10000L, user.game_sid, new DialogUtils.DialogCallback() {
                @Override
                public void onSelected(EasyDialog easyDialog, int which) {
                    switch (which) {
                        case 0:
                            App.retrofit.create(WawaLiveContract.WawaLiveApi.class).giveUpBox(App.myAccount.data.sessionId,
                                    "0", box.boxId).enqueue(new Callback<BaseBean>() {
                                @Override
                                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

                                }

                                @Override
                                public void onFailure(Call<BaseBean> call, Throwable t) {

                                }
                            });
                            break;
                        case 1:
                            BlindBoxRoomActivity.start(BlindBoxRoomActivity.this, reserveSeriesId, reserveBoxId);
                            BlindBoxRoomActivity.this.finish();
                            break;
                    }
                }
            });


        }
    }

    /**
     * Stops any countdown, reloads the box, redraws the room, then copies the box's reserveBoxId
     * and reserveSeriesId into the static reservation fields. The copy runs after refreshRoom, so
     * the redraw compares against the box's own fields.
     */
    public void onEventMainThread(FlushRoom flushRoom) {

        if (null != countdown)
            countdown.stop();
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class).enterBox(App.myAccount.getData().sessionId,
                seriesId,
                App.curVersion,
                getIntent().getStringExtra("reserveBoxId"),
                box.boxId,
                "0")
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<EnterBoxData>>() {
                    @Override
                    public void onResult(BaseEntity<EnterBoxData> result, int rspCode) {
                        if (result == null || result.data == null) {
                            return;
                        }
                        box = result.data.box;
                        boxData = result.data;
                        refreshRoom();

                        reserveBoxId = box.reserveBoxId;
                        reserveSeriesId = box.reserveSeriesId;

                    }
                }));
    }

    /**
     * Created only by the QueueChanger handler and replaced there; null until the first such
     * event.
     */
    PeriodicTimer countdown;

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.bp;
    }
}
