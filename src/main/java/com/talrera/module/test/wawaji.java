/*
 * Drives a test screen for a remote claw machine: it plays a live video stream, asks the server
 * through Retrofit to start a game, then sends iq stanzas through IMUtils to start play and to
 * move or drop the claw. The StartGameBean from the start reply holds the game flow id that every
 * later command embeds, so commands are dropped until that reply arrives. Game results come back
 * as EventBus events and are shown as toasts.
 */
package com.talrera.module.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.amuse.R;
import com.talrera.bean.StartGameBean;
import com.talrera.bean.im.GameResult;
import com.talrera.media.IjkVideoView;
import com.talrera.net.RequestMode;
import com.talrera.net.im.IMUtils;
import com.talrera.util.APPUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class wawaji extends Activity {

    @BindView(R.id.aog)
    IjkVideoView video;
    @BindView(R.id.aqh)
    Button zuo;
    @BindView(R.id.a9a)
    Button shang;
    @BindView(R.id.aqd)
    Button you;
    @BindView(R.id.aqa)
    Button xia;
    @BindView(R.id.aqg)
    Button zhua;
    @BindView(R.id.a3c)
    Button reopen;
    @BindView(R.id.a9x)
    Button source;

    /**
     * Set only by a successful start or restart reply; while it is null, sendCommand does nothing.
     */
    StartGameBean startGame;
    /**
     * Starts false although the front stream plays first, so the first camera toggle loads the top
     * stream.
     */
    boolean frontCamera;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers posted GameResult objects here on the main thread because of the
     * onEventMainThread name, so the Toast can be shown directly.
     */
    public void onEventMainThread(GameResult result) {
        Toast.makeText(this, "hit:" + result.hit + "-flow:" + result.flow, Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cq);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        video.setVideoURI(Uri.parse("http://live-hdl.example/claw/doll_front.flv"));
        video.start();
        // Game id and second argument are fixed; commands can only go out once this reply has set
        // startGame.
        APPUtils.getService(RequestMode.class).start("1234", "1").enqueue(new Callback<StartGameBean>() {
            @Override
            public void onResponse(Call<StartGameBean> call, Response<StartGameBean> response) {
                // A reply without a body leaves startGame unset and sends no start stanza.
                if (response.body() == null) {
                    return;
                }
                startGame = response.body();
                String msg1 = "<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                        "\t<query xmlns=\"jabber:iq:doll:gameStart\"><flow>" + response.body().data.flow + "</flow><req>StartNew</req>" +
                        "\t</query></iq>";
                IMUtils.writeString(msg1);
            }

            @Override
            public void onFailure(Call<StartGameBean> call, Throwable t) {
                Toast.makeText(wawaji.this, "开始失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Sends a claw control command for the current game flow over IM
    public void sendCommand(String type) {
        if (startGame == null) {
            return;
        }
        // The type becomes the req element as given, and the flow ties the command to the game;
        // for type Catch with flow 42 this yields <req>Catch</req><flow>42</flow>.
        String msg1 = "<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                "\t<query xmlns=\"jabber:iq:doll:operatDoll\">" +
                "\t\t<req>" + type + "</req>" +
                "\t\t<flow>" + startGame.data.flow + "</flow>" +
                "\t</query></iq>";
        IMUtils.writeString(msg1);
    }

    @OnClick({R.id.a3c, R.id.a9x, R.id.a9a, R.id.aqa, R.id.aqh, R.id.aqd, R.id.aqg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a3c:
                // Repeats the start request from onCreate and replaces startGame with the new
                // flow; failures here are ignored silently.
                APPUtils.getService(RequestMode.class).start("1234", "1").enqueue(new Callback<StartGameBean>() {
                    @Override
                    public void onResponse(Call<StartGameBean> call, Response<StartGameBean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        startGame = response.body();
                        String msg1 = "<iq id=\"f4eda302\" type=\"set\" from=\"10087@mk\" to=\"TestMachine1@doll\" roomid=\"2\">" +
                                "\t<query xmlns=\"jabber:iq:doll:gameStart\"><flow>" + response.body().data.flow + "</flow><req>StartNew</req>" +
                                "\t</query></iq>";
                        IMUtils.writeString(msg1);
                        Toast.makeText(wawaji.this, "重新开始了", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<StartGameBean> call, Throwable t) {

                    }
                });
                break;
            case R.id.a9a:
                sendCommand("MoveUp");
                break;
            case R.id.a9x:
                // With frontCamera false, the top stream loads and the flag turns true, so the
                // next press reloads the front stream.
                video.stopPlayback();
                if(frontCamera){
                    video.setVideoURI(Uri.parse("http://live-hdl.example/claw/doll_front.flv"));
                }else{
                    video.setVideoURI(Uri.parse("http://live-hdl.example/claw/doll_top.flv"));
                }
                video.start();
                frontCamera = !frontCamera;
                break;
            case R.id.aqa:
                sendCommand("MoveDown");
                break;
            case R.id.aqh:
                sendCommand("MoveLeft");
                break;
            case R.id.aqd:
                sendCommand("MoveRight");
                break;
            case R.id.aqg:
                sendCommand("Catch");
                break;
        }
        // Runs after every click, restart and camera switch included, so each command is followed
        // by a release; it is skipped while startGame is null.
        sendCommand("ButtonRelease");
    }
}
