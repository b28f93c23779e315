/*
 * Runs one blind-box purchase screen in two modes, chosen by the isUnpacking extra. In buy mode it
 * asks the server for a box in a cell and downloads that box's opening animation and card image to
 * external storage. The user can shake the phone for hints that rule goods out, swap to another
 * box, or pay by WeChat or Alipay through PayDialogFragment. A confirmed payment relaunches this
 * activity in unpacking mode with the order id, where a countdown or a tap calls openBox and plays
 * the downloaded frames and a card reveal. The static time field carries the hold countdown across
 * instances, and ACache keeps the per-cell exclusion list.
 */
package com.talrera.module.box;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.SelectBoxData;
import com.talrera.bean.im.QueueChanger;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.emotion.ZipExtractor;
import com.talrera.flavor.FlavorHelper;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.FlushRoom;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.coin.buycoin.QueryOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.wawajiLive.EnterBoxData;
import com.talrera.module.wawajiLive.MyCollectData;
import com.talrera.module.wawajiLive.OpenBoxData;
import com.talrera.module.wawajiLive.WawaLiveContract;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DebounceUtil;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.WobbleAnimation;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.handledialog.PayDialogFragment;
import com.squareup.seismic.ShakeDetector;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PayDialogFragment.PayListener brings payment choices in through gotoPay, and
 * ShakeDetector.Listener brings shakes in through hearShake. EventBus events come in through the
 * two onEventMainThread overloads, which the base class is presumably registering, since nothing
 * here registers them.
 */
public class OpenBoxActivity extends BaseActivity implements PayDialogFragment.PayListener, ShakeDetector.Listener {
    @BindView(R.id.fx)
    TextView collected;
    @BindView(R.id.h2)
    TextView countdown_second;
    @BindView(R.id.g1)
    RecyclerView collectedRv;
    @BindView(R.id.h0)
    View countdown_bg;
    @BindView(R.id.h1)
    View countdown_icon;
    @BindView(R.id.h9)
    ImageView cueCard;
    @BindView(R.id.jt)
    TextView expected;
    @BindView(R.id.k0)
    FrameLayout frameLayout;
    @BindView(R.id.l_)
    TextView frequency;
    @BindView(R.id.a9_)
    ImageView shake;
    @BindView(R.id.az)
    ImageView another;// 换一个盲盒
    @BindView(R.id.cu)
    ImageView boxView;
    @BindView(R.id.dv)
    ImageView card;
    @BindView(R.id.bv)
    ImageView big_card;
    @BindView(R.id.mr)
    View i_card;
    @BindView(R.id.aqb)
    View yincang;
    @BindView(R.id.lc)
    TextView get_good;
    @BindView(R.id.uk)
    ImageView jieyiwupai;
    @BindView(R.id.un)
    Button justBuyIt;
    @BindView(R.id.ab6)
    TitleBar titlebar;
    @BindView(R.id.d8)
    ImageView box_mongolian_layer;
    @BindView(R.id.a6v)
    View root;
    /**
     * Started in initData for both modes, stopped at once in unpacking mode and again in
     * onDestroy, so shake hints only fire while a box is being chosen.
     */
    ShakeDetector shakeDetector;
    private IWXAPI wxApi;
    /**
     * Hint budget for the current box; showBoxInfo resets it to 3 on each new selection, and
     * hearShake can drive it below zero.
     */
    int remainingShakes = 3;
    public static final int PAY_WEIXIN = 100;//微信支付
    public static final int PAY_ALIPAY = 200;//支付宝支付
    public static final int PAY_HUAWEI = 300;//华为支付支付
    /**
     * Null until selectBox or changeBox succeeds; hearShake, the buy button and both order
     * requests all read selectBoxData.goods, so the buy path returns early while it is still null.
     */
    SelectBoxData selectBoxData;
    /**
     * Filled by loadCollection. hearShake uses it to pick goods to rule out, so hints do nothing
     * until the collection request has returned.
     */
    MyCollectData myCollectData;
    EnterBoxData.Box box;
    /**
     * Starts from the intent and is replaced by the server's cellId in showBoxInfo. It is also the
     * ACache key under which the excluded goods ids for this cell are stored.
     */
    String cellId;
    String flow;
    /**
     * A single timer slot shared by the unpacking auto-open countdown and the hold countdown. Each
     * path cancels or replaces it, and onDestroy cancels whatever is left.
     */
    CountDownTimer countDownTimer;
    private boolean showTime;
    private boolean unpacking;
    private String boxPic;
    public static final int SDK_PAY_FLAG = 21;
    /**
     * Comes in through the mOrderId extra for unpacking. In buy mode the WeChat and Alipay order
     * responses overwrite it, and queryPayResult and the relaunch into unpacking mode then use it.
     */
    private String orderId = "";
    /**
     * Static, so the hold countdown's remaining milliseconds outlive this instance. Zero means
     * start a fresh 3-minute countdown; any other value resumes from where the last onTick left
     * it.
     */
    public static long time;
    /**
     * 10 * 60 * 1000 = 600000 ms. It is the unpacking countdown used when the intent has no
     * millisInFuture extra, which is the case for the shorter start overload.
     */
    long defaultMillis = 10 * 60 * 1000;

    /**
     * Launches without a millisInFuture extra, so an unpacking screen started this way auto-opens
     * after the 10-minute defaultMillis. queryPayResult uses this overload.
     */
    public static void start(Context context, String flow, EnterBoxData.Box box, String cellId, String mOrderId, boolean isShowTime, boolean isUnpacking, String boxpic) {
        Intent i = new Intent(context, OpenBoxActivity.class);
        i.putExtra("flow", flow);
        i.putExtra("Box", box);
        i.putExtra("cellId", cellId);
        i.putExtra("mOrderId", mOrderId);
        i.putExtra("isShowTime", isShowTime);
        i.putExtra("isUnpacking", isUnpacking);
        i.putExtra("boxpic", boxpic);
        context.startActivity(i);
    }

    /**
     * Same as the other start overload, but it passes duration as millisInFuture, which only the
     * unpacking countdown in initData reads.
     */
    public static void start(Context context, String flow, EnterBoxData.Box box, String cellId, String mOrderId, boolean isShowTime, boolean isUnpacking, String boxpic, long duration) {
        Intent i = new Intent(context, OpenBoxActivity.class);
        i.putExtra("flow", flow);
        i.putExtra("Box", box);
        i.putExtra("cellId", cellId);
        i.putExtra("mOrderId", mOrderId);
        i.putExtra("isShowTime", isShowTime);
        i.putExtra("isUnpacking", isUnpacking);
        i.putExtra("boxpic", boxpic);
        i.putExtra("millisInFuture", duration);
        context.startActivity(i);
    }

    @Override
    protected int getContentView() {
        return R.layout.ca;
    }

    /**
     * Each accepted shake spends one of the remaining hints. It then either asks the user to try
     * again or names one goods item that this box is not, tracking the named ids per cell in
     * ACache.
     */
    @Override
    public void hearShake() {
        // Shakes that come within 1000 ms of the previous accepted one are dropped, so one
        // physical shake that fires several detector callbacks counts once.
        if (DebounceUtil.isWithinInterval(1000))
            return;
        MobclickAgent.onEvent(this, "purchase_shake");
        BlindBoxRoomActivity.playClickSong(this, "yaoyiyao.mp3");
        // Trace from 3: shakes show ×2, ×1, ×0. The fourth shake takes the else branch, sets -1
        // without touching the label, and falls into the toast below. Every later shake goes
        // further negative and toasts the same way.
        if (remainingShakes > 0) {
            frequency.setText("×" + --remainingShakes);
        } else {
            --remainingShakes;
        }
        if (remainingShakes < 0) {
            ToastUtil.showToastCentered(this, "再摇玩具就算坏啦～");
            return;
        }
        // nextInt(3) yields 0, 1 or 2, so about one accepted shake in three gives only a retry
        // toast. That shake has still used up one of the hints.
        Random random = new Random();
        if (random.nextInt(3) == 1) {
            ToastUtil.showToastCentered(this, "换个姿势再摇一次～");
        } else {
            if (myCollectData == null || selectBoxData == null) return;
            // The array holds goods ids already ruled out for this cell. It is read back from
            // ACache so that closing and reopening the same cell keeps earlier hints.
            JSONArray arr = ACache.get(this).getAsJSONArray(cellId);
            if (arr == null) arr = new JSONArray();
            // Once three ids are stored, no new id is added. A random stored id is looked up in
            // the collection and its name shown again, so the user can never rule out more than
            // three goods per cell.
            if (arr.length() >= 3) {//已排除三款后，从已排除的款式中随机再提示一个
                try {
                    String s = (String) arr.get(random.nextInt(arr.length()));
                    for (MyCollectData.Collect c : myCollectData.collect) {
                        if (c.goodsId.equals(s)) {
                            ToastUtil.showToastCentered(this, "根据本少女多年的经验，该盲盒应该不会是\"" + c.goodsName + "\"");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            // In this branch the pick goes through myCollectData.random with only the selected
            // goods id, and the excluded array is only appended to afterwards, not passed in.
            if (myCollectData.isNotCollectAtAll()) {
                MyCollectData.Collect collect = myCollectData.random(selectBoxData.goods.goodsId);
                if (collect == null) return;
                arr.put(collect.goodsId);
                ACache.get(this).put(cellId, arr);
                ToastUtil.showToastCentered(this, "根据本少女多年的经验，该盲盒应该不会是\"" + collect.goodsName + "\"");
                return;
            }

            // Otherwise randomCollect gets both the selected goods id and the ids already ruled
            // out. A null return stops without storing anything or showing a toast.
            MyCollectData.Collect collect = myCollectData.randomCollect(selectBoxData.goods.goodsId, arr);
            if (collect == null) return;
            arr.put(collect.goodsId);
            ACache.get(this).put(cellId, arr);
            ToastUtil.showToastCentered(this, "根据本少女多年的经验，该盲盒应该不会是\"" + collect.goodsName + "\"");
        }

    }

    @Override
    protected void initData() {
        expected.setText("此为盲盒，拆盒后（含在线拆盒）不支持无理由退货！");
        countdown_second.setVisibility(View.GONE);
        countdown_bg.setVisibility(View.GONE);
        countdown_icon.setVisibility(View.GONE);
        box = (EnterBoxData.Box) getIntent().getSerializableExtra("Box");
        cellId = getIntent().getStringExtra("cellId");
        flow = getIntent().getStringExtra("flow");
        orderId = getIntent().getStringExtra("mOrderId");
        showTime = getIntent().getBooleanExtra("isShowTime", false);
        unpacking = getIntent().getBooleanExtra("isUnpacking", false);
        boxPic = getIntent().getStringExtra("boxpic");
        // Light sensitivity lets gentle shakes count. Starting here means hearShake can fire
        // before selectBoxData arrives, which is why hearShake checks for null.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setSensitivity(ShakeDetector.SENSITIVITY_LIGHT);
        shakeDetector.start(sensorManager);
        i_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OpenBoxActivity.this, "open_picture");
                // Renders i_card's current look into a bitmap the size of the tapped view and
                // shows it in big_card as an enlarged overlay. A tap on big_card hides it again.
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Lays the view out at the origin before drawing, so its content lands at 0,0 in
                // the bitmap and not at its on-screen offset.
                i_card.layout(0, 0, v.getWidth(), v.getHeight());
                i_card.draw(canvas);
                big_card.setImageBitmap(bitmap);
                big_card.setVisibility(View.VISIBLE);
            }
        });

        big_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                big_card.setVisibility(View.GONE);
            }
        });
        // Fully transparent ARGB, so the root background colour set from box.backcolor shows
        // behind the title bar.
        titlebar.setBackgroundColor(Color.parseColor("#00000000"));
        titlebar.setTitle(box.name);
        // An empty or "0" isBuyRemind hides jieyiwupai; any other value shows it.
        if (TextUtils.isEmpty(box.isBuyRemind) || box.isBuyRemind.equals("0"))
            jieyiwupai.setVisibility(View.GONE);
        else
            jieyiwupai.setVisibility(View.VISIBLE);
        collectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (!TextUtils.isEmpty(boxPic)) {
            ImageUtil.loadImg(boxView, boxPic);
            // The 100 ms delay gives boxView time to be measured, because the scale uses its
            // height. Example: screen height 2340 and a view height of 780 give 0.6 * 2340 / 780 =
            // 1.8, so the box fills about 60% of the screen height.
            boxView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) boxView.getLayoutParams();
                    if (APPUtils.checkPhoneRatio()) {
                        float scale = (float) (0.6 * (App.screen_height * 1.0f) / boxView.getHeight() * 1.0);
                        boxView.setScaleX(scale);
                        boxView.setScaleY(scale);
                        lp.bottomMargin = App.dip2px(95);
                    } else {
                        lp.bottomMargin = App.dip2px(25);
                    }
                    boxView.setLayoutParams(lp);
                }
            }, 100);
        }
        // Unpacking mode removes the hint, swap and shake-count controls and turns the main button
        // into the open button. A wobble and countdown start after the same 100 ms delay.
        if (unpacking) {
            justBuyIt.setText("立即拆盒");
            cueCard.setVisibility(View.GONE);
            shake.setVisibility(View.GONE);
            another.setVisibility(View.GONE);
            frequency.setVisibility(View.GONE);
            boxView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WobbleAnimation animation = WobbleAnimation.getInstance();
                    animation.setDuration(500);
                    animation.setInterpolator(new LinearInterpolator());
                    boxView.startAnimation(animation);
                    // Counts down from millisInFuture, or 600000 ms by default, ticking every
                    // second. With 600000 the first label shows about 600s and the last tick shows
                    // a small remainder before onFinish.
                    countDownTimer = new CountDownTimer(getIntent().getLongExtra("millisInFuture", defaultMillis), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            justBuyIt.setText("立即拆盒(" + millisUntilFinished / 1000 + "s)");
                        }

                        @Override
                        public void onFinish() {
                            // On expiry the button's own click handler runs, so the box opens
                            // through exactly the same openBox request as a tap.
                            justBuyIt.performClick();
                        }
                    };
                    countDownTimer.start();
                }
            }, 100);
            // Unpacking happens after payment, so shake hints no longer apply.
            shakeDetector.stop();
        } else {
            justBuyIt.setText("就买它");
            // The hold countdown limits how long the user may keep this box before buying.
            // onEventMainThread(QueueChanger) can start the same countdown later if it is not
            // shown here.
            if (showTime) {
                countdown_second.setVisibility(View.VISIBLE);
                countdown_bg.setVisibility(View.VISIBLE);
                countdown_icon.setVisibility(View.VISIBLE);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // Example: the first launch finds time at 0 and starts from 180000 ms. If the
                // screen closes with 95000 ms left, the static time keeps 95000 and the next
                // instance resumes from 95 seconds.
                countDownTimer = new CountDownTimer(time == 0 ? 3 * 60 * 1000 : time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time = millisUntilFinished;
                        countdown_second.setText(time / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, the box is given up on the server. Only after a
                        // response does the dialog appear, and closing it posts FlushRoom and
                        // finishes this screen.
                        App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                                .giveUpBox(App.myAccount.data.getSessionId(), flow, box.boxId)
                                .enqueue(new Callback<BaseBean>() {
                                    @Override
                                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                        try {
                                            DialogUtils.showOneBtnSimpleDialog(OpenBoxActivity.this, "很遗憾～", "拆盒时间已结束\n请下次在规定的时间内完成拆盒", "知道了", new DialogUtils.DialogCallback() {
                                                @Override
                                                public void onSelected(EasyDialog dialog, int which) {
                                                    EventBus.getDefault().post(new FlushRoom());
                                                    finish();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<BaseBean> call, Throwable t) {

                                    }
                                });
                    }
                };
                countDownTimer.start();
            }
        }

        // The click handler branches on the mode fixed at launch: unpacking opens the paid order,
        // and buying opens the payment dialog.
        justBuyIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlindBoxRoomActivity.playClickSong(OpenBoxActivity.this, "click.mp3");
                if (unpacking) {
                    // Opens the order passed in as mOrderId. The box, card and frames shown next
                    // are read from the files that the buy-mode instance downloaded for this
                    // seriesId.
                    App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                            .openBox(App.myAccount.getData().getSessionId(), orderId)
                            .enqueue(new NetCallback<BaseEntity<OpenBoxData>>(new BaseCallBack<BaseEntity<OpenBoxData>>() {
                                @Override
                                public void onResult(BaseEntity<OpenBoxData> result, int flag) {
                                    // A null result, any code other than 200, or missing data
                                    // leaves the screen and its countdown as they are, so the user
                                    // can tap again.
                                    if (result == null || result.code != 200 || result.data == null) {
                                        ToastUtil.showToast(OpenBoxActivity.this, "拆盒出错，请重新拆盒");
                                        return;
                                    }
                                    // Other screens are told to refresh orders, and the collection
                                    // is fetched again so the newly won goods appear as collected
                                    // in the list and the count.
                                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                                    OpenBoxActivity.this.loadCollection();
                                    // An isHide of "0" keeps yincang invisible but still laid out;
                                    // any other value shows it.
                                    if ("0".equals(result.data.goods.isHide)) {
                                        OpenBoxActivity.this.yincang.setVisibility(View.INVISIBLE);
                                    } else {
                                        OpenBoxActivity.this.yincang.setVisibility(View.VISIBLE);
                                    }
                                    BlindBoxRoomActivity.playClickSong(OpenBoxActivity.this, "box_unpack.mp3");
                                    OpenBoxActivity.this.get_good.setText("恭喜你获得\n「" + result.data.goods.goodsName + "」");
                                    // The card path matches the file name seriesId + "_card" used
                                    // by the card download, and fenmian.png comes from the folder
                                    // the animation zip was extracted into.
                                    card.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "_card"));
                                    box_mongolian_layer.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/fenmian.png"));
                                    // Same 60%-of-screen-height scaling as boxView, so that the
                                    // layer lines up with the box when it is revealed.
                                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) OpenBoxActivity.this.box_mongolian_layer.getLayoutParams();
                                    if (APPUtils.checkPhoneRatio()) {
                                        float scale = (float) (0.6 * (App.screen_height * 1.0f) / box_mongolian_layer.getHeight() * 1.0);
                                        box_mongolian_layer.setScaleX(scale);
                                        box_mongolian_layer.setScaleY(scale);
                                        lp.bottomMargin = App.dip2px(95);
                                    } else {
                                        lp.bottomMargin = App.dip2px(25);
                                    }
                                    box_mongolian_layer.setLayoutParams(lp);
                                    // Stops the auto-open countdown so that its onFinish cannot
                                    // call performClick and open the order a second time.
                                    countDownTimer.cancel();
                                    WobbleAnimation animation = WobbleAnimation.getInstance();
                                    animation.setDuration(500);
                                    animation.setInterpolator(new LinearInterpolator());
                                    // The sequence is: wobble for 500 ms, then decode the frame
                                    // files, then play them, then reveal the card.
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The 13 frame files are decoded on a worker thread so
                                            // the disk reads and bitmap decoding stay off the main
                                            // thread. The finished drawable is handed back with
                                            // boxView.post.
                                            Thread t = new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    AnimationDrawable animationDrawable = new AnimationDrawable();
                                                    // The frames are kaihedonghua_00000 to 00012, each
                                                    // shown for 25 ms, so one pass lasts 13 * 25 = 325
                                                    // ms.
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00000.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00001.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00002.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00003.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00004.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00005.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00006.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00007.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00008.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00009.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00010.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00011.png")), 25);
                                                    animationDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId + "/kaihedonghua/kaihedonghua_00012.png")), 25);
                                                    // Plays once and stays on the last frame rather than
                                                    // looping the opening.
                                                    animationDrawable.setOneShot(true);
                                                    // Views may only be changed on the main thread, so
                                                    // installing and starting the drawable is posted to
                                                    // boxView's thread.
                                                    boxView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            boxView.setImageDrawable(animationDrawable);
                                                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) OpenBoxActivity.this.boxView.getLayoutParams();
                                                            if (APPUtils.checkPhoneRatio()) {
                                                                float scale = (float) (0.6 * (App.screen_height * 1.0f) / boxView.getHeight() * 1.0);
                                                                boxView.setScaleX(scale);
                                                                boxView.setScaleY(scale);
                                                                lp.bottomMargin = App.dip2px(95);
                                                            } else {
                                                                lp.bottomMargin = App.dip2px(25);
                                                            }
                                                            boxView.setLayoutParams(lp);
                                                            animationDrawable.start();
                                                            // 500 ms is longer than the 325 ms animation, so the
                                                            // opened box is already still when the card rises by
                                                            // screen_width at 0.75 scale over 500 ms.
                                                            boxView.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    box_mongolian_layer.setVisibility(View.VISIBLE);
                                                                    i_card.setVisibility(View.VISIBLE);
                                                                    i_card.setScaleX(0.75f);
                                                                    i_card.setScaleY(0.75f);
                                                                    i_card.animate().translationY(-App.screen_width).setDuration(500).setListener(new Animator.AnimatorListener() {
                                                                        @Override
                                                                        public void onAnimationStart(Animator animation) {

                                                                        }

                                                                        @Override
                                                                        public void onAnimationEnd(Animator animation) {
                                                                            // Once the card has risen, the box and layer are
                                                                            // hidden and the card returns to its resting place
                                                                            // at full size over 300 ms.
                                                                            boxView.setVisibility(View.INVISIBLE);
                                                                            box_mongolian_layer.setVisibility(View.INVISIBLE);
                                                                            i_card.animate().scaleX(1.0f).scaleY(1.0f).translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                                                                                @Override
                                                                                public void onAnimationStart(Animator animation) {

                                                                                }

                                                                                @Override
                                                                                public void onAnimationEnd(Animator animation) {
                                                                                    // The final state shows the won goods' name and
                                                                                    // hides the open button. On tall screens the card is
                                                                                    // enlarged to 1.3 and raised by a 75 dp margin.
                                                                                    OpenBoxActivity.this.get_good.setVisibility(View.VISIBLE);
                                                                                    justBuyIt.setVisibility(View.INVISIBLE);
                                                                                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) i_card.getLayoutParams();
                                                                                    if (APPUtils.checkPhoneRatio()) {
                                                                                        LogUtils.logVerbose("----88888----");
                                                                                        i_card.setScaleX(1.3f);
                                                                                        i_card.setScaleY(1.3f);
                                                                                        lp.bottomMargin = App.dip2px(75);
                                                                                    } else {
                                                                                        lp.bottomMargin = App.dip2px(25);
                                                                                    }
                                                                                    i_card.setLayoutParams(lp);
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
                                                                    }).start();
                                                                }
                                                            }, 500);
                                                        }
                                                    });
                                                }
                                            };
                                            t.start();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    // The success toast appears as the wobble starts, well before
                                    // the reveal finishes.
                                    boxView.startAnimation(animation);
                                    Toast.makeText(OpenBoxActivity.this, "拆盒成功", Toast.LENGTH_SHORT).show();
                                }
                            }));
                } else {
                    // Buy mode needs selectBoxData for the price. The dialog reports the chosen
                    // payment type back through gotoPay on this activity.
                    MobclickAgent.onEvent(OpenBoxActivity.this, "purchase_buy");
                    if (selectBoxData == null) return;
                    PayDialogFragment payDialogFragment = new PayDialogFragment(box.name, selectBoxData.goods.price, flow, box.boxId);
                    payDialogFragment.setPayListener(OpenBoxActivity.this);
                    payDialogFragment.show(getSupportFragmentManager(), "");
                }
            }
        });
        // Runs in both modes, because the collection list shows on both screens and hearShake
        // needs myCollectData.
        loadCollection();
        // Only buy mode picks a box. On code 200 it stores the selection, starts both asset
        // downloads, and shows the box. Any other code shows the server message and closes the
        // screen.
        if (!unpacking)
            App.retrofit.create(WawaLiveContract.WawaLiveApi.class).selectBox(App.myAccount.data.getSessionId(), flow, box.boxId, cellId)
                    .enqueue(new NetCallback<BaseEntity<SelectBoxData>>(new BaseCallBack<BaseEntity<SelectBoxData>>() {
                        @Override
                        public void onResult(BaseEntity<SelectBoxData> result, int flag) {
                            if (result == null) return;
                            if (result.code == 200) {
                                selectBoxData = result.data;
                                // The zip is saved under /zip with the seriesId as its file name,
                                // then extracted into a folder named by seriesId, which is where
                                // the unpacking flow reads kaihedonghua frames from.
                                TalreraHttp.createHttp().download(selectBoxData.goods.boxAnimation, Environment.getExternalStorageDirectory().getAbsolutePath() + "/zip", box.seriesId, true, false, new TalreraDownloadListener() {
                                    @Override
                                    public void onStart(boolean pause, long pos, TalreraHeaders headers, long totalBytes) {

                                    }

                                    @Override
                                    public void onProgress(int loadedPercent, long totalBytes) {

                                    }

                                    @Override
                                    public void onFinish(String filePath) {
                                        ZipExtractor.unzip(filePath, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + box.seriesId, false);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDownloadError(Exception e) {

                                    }
                                });
                                // The card image is saved directly in external storage as seriesId
                                // + "_card", the same path the unpacking flow decodes.
                                TalreraHttp.createHttp().download(App.LOADIMAGE_URL + selectBoxData.goods.cardpic, Environment.getExternalStorageDirectory().getAbsolutePath(), box.seriesId + "_card", true, false, new TalreraDownloadListener() {
                                    @Override
                                    public void onStart(boolean pause, long pos, TalreraHeaders headers, long totalBytes) {

                                    }

                                    @Override
                                    public void onProgress(int loadedPercent, long totalBytes) {

                                    }

                                    @Override
                                    public void onFinish(String filePath) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDownloadError(Exception e) {

                                    }
                                });
                                // Runs right after the downloads start, not after they finish, so
                                // the box image and text show without waiting for the assets.
                                showBoxInfo();
                            } else {
                                ToastUtil.showToast(OpenBoxActivity.this, result.msg);
                                finish();
                            }
                        }
                    }));

        // backcolor must be a colour string that Color.parseColor accepts, such as "#RRGGBB".
        root.setBackgroundColor(Color.parseColor(box.backcolor));
        // The hint card only plays a click and shows a "coming soon" toast.
        cueCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlindBoxRoomActivity.playClickSong(OpenBoxActivity.this, "click.mp3");
                Toast.makeText(OpenBoxActivity.this, "提示卡马上上线，尽请期待", Toast.LENGTH_SHORT).show();
            }
        });
        another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OpenBoxActivity.this, "purchase_change");
                BlindBoxRoomActivity.playClickSong(OpenBoxActivity.this, "click.mp3");
                // Swaps to another box for the same flow, read again from the intent. On success
                // the new selection replaces selectBoxData, and showBoxInfo resets cellId, the
                // preview and the shake budget before the slide animation runs.
                App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                        .changeBox(App.myAccount.data.getSessionId(), getIntent().getStringExtra("flow"))
                        .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<SelectBoxData>>() {
                            @Override
                            public void onResult(BaseEntity<SelectBoxData> result, int flag) {
                                if (result == null) return;
                                if (result.code == 200) {
                                    selectBoxData = result.data;
                                } else {
                                    Toast.makeText(OpenBoxActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                showBoxInfo();
                                boxView.animate().translationX(-App.screen_width).setDuration(300).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // After sliding off to the left, the box jumps to two
                                        // thirds of the screen width on the right and slides back
                                        // to 0. For example, with a 1080 px wide screen it
                                        // restarts from 720 px.
                                        boxView.setTranslationX(App.screen_width / 3 * 2);
                                        boxView.animate().translationX(0).setDuration(300).setListener(new Animator.AnimatorListener() {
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
                        }));
            }
        });
    }

    /**
     * Fetches the user's collection for this box's series, shows the collected and total counts,
     * and lists each goods item. Both hearShake hints and the post-unpack refresh depend on the
     * data it stores.
     */
    private void loadCollection() {
        App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                .getMyCollect(App.myAccount.getData().getSessionId(), box.seriesId)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MyCollectData>>() {
                    @Override
                    public void onResult(BaseEntity<MyCollectData> result, int flag) {
                        // Any failure here is caught and only printed, including a null result or
                        // data, which leaves the label and myCollectData unchanged.
                        try {
                            collected.setText("已收集\n" + result.data.collectNum + "/" + result.data.goodsNum + "款");
                            myCollectData = result.data;
                            collectedRv.setLayoutManager(new LinearLayoutManager(OpenBoxActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            collectedRv.setAdapter(new BaseQuickAdapter<MyCollectData.Collect, BaseViewHolder>(R.layout.dc, result.data.collect) {
                                @Override
                                protected void convert(BaseViewHolder helper, MyCollectData.Collect item) {
                                    bindCollect(helper, item);
                                }

                                protected void bindCollect(BaseViewHolder helper, MyCollectData.Collect item) {
                                    // An isCollect of "1" gives a black title and shows the a92
                                    // view; any other value gives a grey title and hides it.
                                    helper
                                            .setText(R.id.title, item.goodsName)
                                            .setTextColor(R.id.title, Color.parseColor(item.isCollect.equals("1") ? "#000000" : "#666666"))
                                            .setVisible(R.id.a92, item.isCollect.equals("1"));
                                    ImageView imageView = helper.getView(R.id.b_);
                                    ImageUtil.loadRoundImg(imageView, item.pic);
                                    // Recycled view holders may still carry a grey filter from a
                                    // previous item, so a collected item must clear the filter
                                    // explicitly.
                                    if (item.isCollect.equals("1")) {
                                        imageView.setColorFilter(null);
                                    } else {
                                        // Saturation 0 turns the image to greyscale, marking goods
                                        // not yet collected.
                                        ColorMatrix matrix = new ColorMatrix();
                                        matrix.setSaturation(0f);
                                        ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
                                        imageView.setColorFilter(cm);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * EventBus delivers this on the main thread. It starts the same hold countdown as the showTime
     * path, but only in buy mode and only if that countdown is not already showing, so repeated
     * events do not restart the timer.
     */
    public void onEventMainThread(QueueChanger changer) {
        if (unpacking) return;
        if (countdown_second.getVisibility() == View.VISIBLE) return;
        countdown_second.setVisibility(View.VISIBLE);
        countdown_bg.setVisibility(View.VISIBLE);
        countdown_icon.setVisibility(View.VISIBLE);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Like the showTime path, it resumes from the static time, or from 180000 ms when time is
        // 0.
        countDownTimer = new CountDownTimer(time == 0 ? 3 * 60 * 1000 : time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time = millisUntilFinished;
                countdown_second.setText(time / 1000 + "s");
            }

            @Override
            public void onFinish() {
                App.retrofit.create(WawaLiveContract.WawaLiveApi.class)
                        .giveUpBox(App.myAccount.data.getSessionId(), flow, box.boxId)
                        .enqueue(new Callback<BaseBean>() {
                            @Override
                            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                try {
                                    DialogUtils.showOneBtnSimpleDialog(OpenBoxActivity.this, "很遗憾～", "拆盒时间已结束\n请下次在规定的时间内完成拆盒", "知道了", new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onSelected(EasyDialog dialog, int which) {
                                            EventBus.getDefault().post(new FlushRoom());
                                            finish();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseBean> call, Throwable t) {

                            }
                        });
            }
        };
        countDownTimer.start();

    }

    /**
     * countDownTimer stays null when neither countdown was started, so each cleanup is wrapped on
     * its own so that a failure in the first does not skip stopping the shake detector.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            shakeDetector.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the current selectBoxData to the screen. It is called after selectBox and after
     * changeBox, so it is where cellId, the shake budget and the box image follow the new box.
     */
    private void showBoxInfo() {
        cellId = selectBoxData.goods.cellId;
        // A presaleTime of "0" means no shipping date. Otherwise it holds epoch seconds, which are
        // multiplied by 1000 into milliseconds and formatted as month and day.
        if (selectBoxData.goods.presaleTime.equals("0")) {
            expected.setText("此为盲盒，拆盒后（含在线拆盒）不支持无理由退货！");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            String s = simpleDateFormat.format(Long.parseLong(selectBoxData.goods.presaleTime) * 1000);
            expected.setText("预计" + s + "可发货\n此为盲盒，拆盒后（含在线拆盒）不支持无理由退货！");
        }
        ImageUtil.loadImg(boxView, selectBoxData.goods.pic);
        // Each newly selected box gets a fresh budget of three hint shakes.
        remainingShakes = 3;
        frequency.setText("×" + remainingShakes);
        // After 100 ms, the box is scaled as in initData. The swap button is placed 50 dp above
        // the box's margin: 145 against 95 on tall screens, and 75 against 25 on others.
        boxView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) boxView.getLayoutParams();
                ViewGroup.MarginLayoutParams anotherlp = (ViewGroup.MarginLayoutParams) another.getLayoutParams();
                if (APPUtils.checkPhoneRatio()) {
                    float scale = (float) (0.6 * (App.screen_height * 1.0f) / boxView.getHeight() * 1.0);
                    boxView.setScaleX(scale);
                    boxView.setScaleY(scale);
                    lp.bottomMargin = App.dip2px(95);
                    anotherlp.bottomMargin = App.dip2px(145);
                } else {
                    lp.bottomMargin = App.dip2px(25);
                    anotherlp.bottomMargin = App.dip2px(75);
                }
                boxView.setLayoutParams(lp);
                another.setLayoutParams(anotherlp);
            }
        }, 100);
    }

    /**
     * Only the payment type is used; the flag argument is ignored.
     */
    @Override
    public void gotoPay(int payType, int flag) {
        startPay(payType);
    }

    /**
     * 微信支付
     */
    private void startWeChatPay(WeiXinPayInfoBean.Data data) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");//获取微信配置
        wxApi = WXAPIFactory.createWXAPI(this, config.getAppid());
        System.out.println("---mWxApi-->>" + config.getAppid());
        if (wxApi != null) {
            PayReq request = new PayReq(); //调用微信支付需要appid,partnerid,prepayid,package,noncestr,timestamp,sign
            request.appId = config.getAppid(); //appid
            request.partnerId = data.partnerId; //商户号
            orderId = data.getOrderNum(); //订单号
            request.prepayId = data.prepayId; //微信返回的prepayid
            request.packageValue = data.getPackageValue();
            request.nonceStr = data.getNoncestr(); //服务端随机生成的
            request.timeStamp = data.getTimestamp(); //当前时间戳
            request.sign = data.getSign(); //后台生成的签名
            wxApi.sendReq(request);
        }
    }

    /**
     * 支付操作
     */
    private void startPay(int type) {
        // Both order requests send the same arguments: request id, session, selected goods,
        // download URL, platform, current time in milliseconds, this string resource, an empty
        // string, flow, box id, series id and cellId.
        String toMoney = getString(R.string.ke);
        if (type == PAY_WEIXIN) {//微信支付
            App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).createWxUnifiedOrder(APPUtils.getRequestId(),
                    App.myAccount.data.sessionId,
                    selectBoxData.goods.goodsId,
                    App.downLoadUrl,
                    App.platForm,
                    String.valueOf(System.currentTimeMillis()),
                    toMoney, "", flow, box.boxId, box.seriesId, cellId
            )
                    .enqueue(new Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                            if (response != null && response.body() != null) {
                                // Only code 200 proceeds to payment; any other code shows the
                                // server message, and a missing body shows a generic failure.
                                if (response.body().getCode() == 200) {
                                    startWeChatPay(response.body().getData());
                                } else {
                                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                                }
                            } else {
                                ToastUtil.showToast(App.mContext, "请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        }
                    });
        } else if (type == PAY_ALIPAY) {//支付宝支付
            App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).createAliOrder(APPUtils.getRequestId(),
                    App.myAccount.data.sessionId,
                    selectBoxData.goods.goodsId,
                    App.downLoadUrl,
                    App.platForm,
                    String.valueOf(System.currentTimeMillis()),
                    toMoney, "", flow, box.boxId, box.seriesId, cellId)
                    .enqueue(new Callback<AliPayBean>() {
                        @Override
                        public void onResponse(Call<AliPayBean> call, final Response<AliPayBean> response) {
                            if (response.body() == null) {
                                return;
                            }
                            if (response.body().getData() != null) {
                                // Single quotes in the order signature are turned into double
                                // quotes before it is passed on. The out_trade_no becomes orderId
                                // for the later order query.
                                final String ordersign = response.body().getData().getOrdersign();
                                orderId = response.body().getData().getOut_trade_no();
                                // The payment call runs on a new thread. payHandler is passed
                                // along with SDK_PAY_FLAG, and the SDK_PAY_FLAG case in payHandler
                                // reads msg.obj as the result map.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        String payInfo = ordersign.replace("'", "\"");
                                        FlavorHelper.payByAli(OpenBoxActivity.this, payInfo, payHandler, SDK_PAY_FLAG);
                                    }
                                };
                                thread.start();
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());

                            }

                        }

                        @Override
                        public void onFailure(Call<AliPayBean> call, Throwable t) {

                        }
                    });

        }
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may update the UI.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = null;
                    try {
                        // The message object is cast to a String map for AliPayResult; a cast
                        // failure is only printed.
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // A successful status verifies the order on the server before unpacking.
                        // Any other status posts a MsgEvent with code 2001 and leaves the screen
                        // open.
                        queryPayResult();
                        ToastUtil.showToast(OpenBoxActivity.this, "支付成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    //监听微信支付回调
    public void onEventMainThread(EventTypes.WeiXinPaySuccess info) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryPayResult();

    }

    /**
     * Confirms orderId with the server. On code 200 it refreshes the room and orders and
     * relaunches this screen in unpacking mode with the same flow, box and cellId, the hold
     * countdown off, and the selected goods picture as boxPic. It then finishes this instance.
     */
    private void queryPayResult() {
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class).findPayOrder(orderId).enqueue(new Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        EventBus.getDefault().post(new FlushRoom());
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                        OpenBoxActivity.start(OpenBoxActivity.this, flow, box, cellId, orderId, false, true, selectBoxData.goods.pic);
                        finish();
                    } else {
                        // Here the toast shows the HTTP status message from Retrofit's
                        // Response.message(), not a message from the response body.
                        ToastUtil.showToast(App.mContext, response.message());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "请求失败");
            }
        });
    }
}
