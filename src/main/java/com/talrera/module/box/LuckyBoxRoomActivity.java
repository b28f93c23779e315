/*
 * Runs a paid lucky-box room: a header with twelve tappable boxes sits inside a RecyclerView,
 * above a pager with prize and record tabs, alongside background music, sharing and a replay of
 * other players' wins. initData loads the room, wires the controls and starts two repeating
 * timers. One gives a random idle box a bounce every 1.5 s. The other replays queued carousel wins
 * through EventBus into onEventMainThread(GroupGameReq). A draw goes from a box or the three/ten
 * button through startLuckyGame, which opens an order and a pay dialog; a WeChat or Alipay success
 * then calls fetchLuckyResult, which stores resultList and runs openSelectedBoxes, whose reveal
 * ends in LuckyResultActivity. A visible resultOverlay marks trial mode, where tapped boxes open
 * at once with a random product and no order.
 */
package com.talrera.module.box;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CarouseMsg;
import com.talrera.bean.CarouselMsgItemInfo;
import com.talrera.bean.EventTypes;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleChargeContract.ChargeApi;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.coin.buycoin.AliPayResult;
import com.talrera.module.main.HomeContract;
import com.talrera.module.main.MainAdapter;
import com.talrera.module.rankings.HeadwearShareDialog;
import com.talrera.net.EnterLuckyRoom;
import com.talrera.net.GetRoomAudience;
import com.talrera.net.LuckyGameStart;
import com.talrera.net.ResultLuckyGame;
import com.talrera.net.ServerApi;
import com.talrera.newsale.common.protocol.json.group.GroupGameReq;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.LoadMoreFooter;
import com.talrera.view.dialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyBoxRoomActivity extends BaseActivity{
    /**
     * Read from the "roomId" intent extra in initData; used to enter the room, load the audience,
     * start orders and build the share link.
     */
    private String roomId;

    /**
     * Stays null until enterLuckyRoom answers with code 200; the share callback returns early
     * while it is null, and the trial reveal and the pay dialog read its data.
     */
    EnterLuckyRoom roomInfo;
    TextView onePriceText;
    TextView oneDrawLabel;
    TextView threePriceText;
    TextView tenPriceText;
    ImageView guideButton;
    @BindView(R.id.ov) ImageView ivBack;
    ImageView tryButton;
    @BindView(com.leyi.amuse.R.id.th) ImageView ivShare;
    ImageView resultImage;
    ImageView emptyAudienceView;
    /**
     * Up to four avatar slots; initData puts them into audienceAvatars in reverse order, 4 to 1.
     */
    CircleImageView audienceAvatar1, audienceAvatar2, audienceAvatar3, audienceAvatar4;
    TextView audienceCountText;
    private IWXAPI wxApi;
    @BindView(R.id.akd)
    TextView tvRoomName;

    @BindView(R.id.a1n)
    TextView prizePool;
    @BindView(R.id.a33)
    TextView recording;

    @BindView(R.id.apm)
    ViewPager vp;
    @BindView(R.id.a8g)
    CoordinatorLayout scroll;
    @BindView(R.id.a_t)
    LinearLayout tab;
    @BindView(R.id.a4z)
    RelativeLayout rlHead;
    @BindView(R.id.b0)
    AppBarLayout appBarLayout;
    @BindView(R.id.a7k)
    RecyclerView rvHome;

    /**
     * The twelve boxes in the header; initData collects them into boxes in this order and gives
     * each the same boxClickListener.
     */
    View box1, box2, box3, box4, box5, box6, box7, box8, box9, box10, box11, box12;
    ImageView headerImage;
    ConstraintLayout topLayout;
    ImageView threeDrawButton;
    ImageView tenDrawButton;
    ImageView resultOverlay;
    ImageView musicButton;

    /**
     * True from openSelectedBoxes until 200 ms after the last selected box has dropped; a drop
     * that ends while it is false stops without opening the result screen.
     */
    boolean isAnimating = false;
    /**
     * The boxes of the current draw, in reveal order: the last entry's drop opens the result
     * screen, and playRandomBounce never picks a box that is in here.
     */
    ArrayList<View> selectedBoxes = new ArrayList<>();
    /**
     * True while the result request for a paid order is pending; while it is set, the back arrow
     * and the back key do not close the screen.
     */
    boolean isRequesting = false;
    /**
     * A single tap draws one box: the tapped view becomes the only selection, and trial mode or a
     * paid one-box order decides what happens next.
     */
    private View.OnClickListener boxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Sets the app bar's offset back to 0, so a collapsed header with the boxes is fully
            // expanded and on screen before anything animates.
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = lp.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }

            // Clearing first keeps boxes from an earlier three- or ten-box pick out of this
            // one-box draw.
            selectedBoxes.clear();
            selectedBoxes.add(view);
            // A visible resultOverlay means trial mode: the box is revealed at once, with no
            // order, no payment and no server result.
            if (resultOverlay.getVisibility() == View.VISIBLE) {
                openSelectedBoxes();
            } else {
                startLuckyGame(1);
                // Remembered so a DialogUtils event with payType 0 can click this same box again
                // to restart the purchase.
                selectedView = view;
            }
        }
    };

    /**
     * All twelve boxes, filled once in initData; random picks for bounces, broadcasts and
     * multi-draws index into this list, so it must not be empty when they run.
     */
    ArrayList<View> boxes = new ArrayList<>();

    /**
     * Avatar slots in the order the reversed audience list fills them: audience 0 goes to
     * audienceAvatar4.
     */
    ArrayList<View> audienceAvatars = new ArrayList<>();

    /**
     * The box that playRandomBounce animated last; animateBoxReveal snaps it back to rest before a
     * reveal.
     */
    View floatingBox;
    /**
     * The animator of the current bounce stage; it is reassigned at each of the three stages, so
     * cancelling it stops whichever stage is running.
     */
    ViewPropertyAnimator bounceAnimator;
    View selectedView;

    /**
     * True while boxes are being revealed; dispatchTouchEvent swallows all touches and
     * onBackPressed ignores the back key until it clears.
     */
    boolean touchLocked = false;
    /**
     * True while a broadcast win animation plays; playRandomBounce starts no new bounce while it
     * is set.
     */
    boolean luckyAnimating = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without passing the event on marks it as consumed, so no view in the
        // window sees taps or scrolls during a reveal.
        if (touchLocked) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reveals one box in two stages: it grows to 1.2x over 300 ms, then drops off the bottom over
     * 800 ms. When the last selected box lands, it opens the result screen.
     */
    private void animateBoxReveal(View box) {
        // floatingBox and bounceAnimator are null until the first bounce has started; the catch
        // lets a reveal proceed then, and otherwise the idle box is snapped to rest and its bounce
        // chain is detached.
        try {
            floatingBox.setTranslationY(0);
            floatingBox.setScaleY(1);
            bounceAnimator.cancel();
            bounceAnimator.setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each stage removes its own listener on end, so a later animate() call on the same box
        // does not fire these callbacks again.
        box.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                // The drop distance is relative to screen height: with screen_height 1920, the box
                // moves about 1477 px down, which takes it out of sight.
                box.animate().translationY(App.screen_height / 1.3f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animator.removeAllListeners();
                        // If isAnimating was cleared while this drop ran, nothing more happens for
                        // this box.
                        if (!isAnimating) {
                            return;
                        }
                        // Reveals start 350 ms apart and all last 1100 ms, so the box last in
                        // selectedBoxes lands last and alone opens the result screen.
                        if (selectedBoxes.indexOf(box) == selectedBoxes.size() - 1) {
                            // last animation
                            if (resultOverlay.getVisibility() == View.VISIBLE) {
                                // Trial mode: one product picked at random from the room's product
                                // list stands in as the prize; nextInt needs the list to be
                                // non-empty.
                                Random random = new Random();
                                EnterLuckyRoom.Data.ProductList p = roomInfo.data.productList.get(random.nextInt(roomInfo.data.productList.size()));
                                LuckyResultActivity.start(LuckyBoxRoomActivity.this, p, resultOverlay.getVisibility() == View.VISIBLE ? false : true);
                            } else {
                                // Paid draw: passes the list that fetchLuckyResult stored from the
                                // server.
                                LuckyResultActivity.start(LuckyBoxRoomActivity.this, (ArrayList<ResultLuckyGame.Data.List>) resultList);
                            }

                            // The 200 ms pause gives the result screen time to start before touch
                            // is released and the selection is cleared.
                            box.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    touchLocked = false;
                                    isAnimating = false;
                                    selectedBoxes.clear();
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).setDuration(800).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Opens the room for the given id; initData reads it back from the "roomId" extra.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LuckyBoxRoomActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.la;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Revealed boxes stay dropped off screen after their animation, so returning here, for
        // example from LuckyResultActivity, puts every box back at rest and normal size.
        for (View tmp : boxes) {
            tmp.setTranslationY(0);
            tmp.setScaleX(1);
            tmp.setScaleY(1);
        }
    }

    /**
     * Idle effect: picks one box at random and bounces it, and repeats every 1.5 s until the
     * posted runnable is removed.
     */
    public void playRandomBounce() {
        Random random = new Random();
        List<View> availableWindows = new ArrayList<>();
        for (View tmp : boxes) {
            // A box counts as busy if it is moved, squashed or part of the current draw; only
            // boxes at exact rest can be picked.
            if (tmp.getTranslationY() != 0 || tmp.getScaleY() != 1 || selectedBoxes.contains(tmp)) {
                // currently animating
            } else {
                availableWindows.add(tmp);
            }
        }

        // Reschedules before the early return below, so the loop keeps running through reveals and
        // broadcasts and bounces again once they end; 1500 ms equals the 700 + 500 + 300 ms of the
        // three stages.
        ivBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                playRandomBounce();
            }
        }, 1500);

        // No bounce while touch is locked, while a broadcast plays, or when every box is busy; the
        // next tick checks again.
        if (availableWindows.size() == 0 || touchLocked || luckyAnimating) {
            return;
        }

        floatingBox = availableWindows.get(random.nextInt(availableWindows.size()));
        // Putting the pivot at the bottom edge makes the squash pull the top down toward a fixed
        // base.
        floatingBox.setPivotY(floatingBox.getHeight());
        // Stage one squashes the box to 70% height over 700 ms; each stage's end starts the next
        // one.
        bounceAnimator = floatingBox.animate().scaleY(0.7f).setDuration(700).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Stage two springs back to full height while rising by 10 dp over 500 ms.
                bounceAnimator = floatingBox.animate().scaleY(1).translationY(-App.dip2px(10)).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Stage three drops back to translationY 0 over 300 ms.
                        bounceAnimator = floatingBox.animate().translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Setting exactly 0 matters because the busy check in
                                // playRandomBounce compares translationY with 0 directly.
                                floatingBox.setTranslationY(0);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        bounceAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                bounceAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        bounceAnimator.start();
    }

    /**
     * Starts the reveal of every box in selectedBoxes. It locks touch and staggers the boxes, so a
     * draw plays as a cascade.
     */
    private void openSelectedBoxes() {
        touchLocked = true;
        isAnimating = true;

        int boxIndex = 0;
        // A static counter on LuckyResultActivity that is reset here before each reveal begins.
        LuckyResultActivity.index = 0;
        for (View box : selectedBoxes) {
            final View tmp = box;
            // Box k starts after 350*k ms: for a ten-box draw the last starts at 3150 ms and lands
            // at about 4250 ms.
            box.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateBoxReveal(tmp);
                }
            }, 350 * boxIndex);
            boxIndex++;
        }
    }

    /**
     * The confirm-order dialog from startLuckyGame; each success or cancel path dismisses it and
     * sets it to null, so the next path finds null.
     */
    EasyDialog payDialog;
    /**
     * Created lazily by playBackgroundMusic, and stopped, released and set to null on pause, on
     * switching the music off and at the end of each loop.
     */
    MediaPlayer bgMusicPlayer;
    /**
     * Asks the server for the prizes of the paid order in orderNo and starts the reveal with them.
     * It does nothing when there is no order number or the account has no session id.
     */
    public void fetchLuckyResult() {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        if (TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            return;
        }

        // Set before the call so the back arrow and back key stay inactive until the answer or
        // failure arrives.
        isRequesting = true;
        ServerApi api = App.retrofit.create(ServerApi.class);
        Call<ResultLuckyGame> call = api.resultLuckyGame(orderNo);
        call.enqueue(new Callback<ResultLuckyGame>() {
            @Override
            public void onResponse(Call<ResultLuckyGame> call, Response<ResultLuckyGame> response) {
                try {
                    // Posted first, so the order refresh event goes out even when the body below
                    // turns out unusable.
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    // A missing body throws here; the catch then only clears isRequesting, and no
                    // reveal starts.
                    resultList = response.body().data.list;
                    openSelectedBoxes();
                    // Cleared after openSelectedBoxes has started; by then touchLocked keeps the
                    // back key blocked until the reveal ends.
                    isRequesting = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    isRequesting = false;
                }
            }

            @Override
            public void onFailure(Call<ResultLuckyGame> call, Throwable t) {
                isRequesting = false;
            }
        });
    }

    /**
     * Order number of the pending payment, set by startWechatPay or by the Alipay response;
     * fetchLuckyResult asks for this order's prizes.
     */
    String orderNo;
    /**
     * Runs on the main thread; it receives the Alipay result from the pay thread as message 21 and
     * also runs the carousel replay timer.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 21 is the code startLuckyGame passes to FlavorHelper.payByAli, so only Alipay
                // results come through here.
                case 21:
                    AliPayResult payResult = null;
                    try {
                        // msg.obj is taken as the Alipay result map from which AliPayResult reads
                        // the status.
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the prizes are fetched before the toast, so the reveal
                        // request goes out even if the toast or dialog step throws.
                        fetchLuckyResult();
                        try {
                            ToastUtil.showToast(LuckyBoxRoomActivity.this, "支付成功");
                            if (payDialog != null) {
                                payDialog.dismissDialog();
                                payDialog = null;
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                        // The 2001 event posted above is the same code onEventMainThread(Integer)
                        // treats as a cancel; this dismiss covers the dialog if that handler has
                        // not already cleared it.
                        if (payDialog != null) {
                            payDialog.dismissDialog();
                            payDialog = null;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the WeChat payment request built from the server's prepay data, with the app id from
     * the "wechat" share config. The outcome returns later as an EventTypes.WeiXinPaySuccess
     * event.
     */
    private void startWechatPay(WeiXinPayInfoBean.Data data) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        wxApi = WXAPIFactory.createWXAPI(this, config.getAppid());
        System.out.println("---mWxApi-->>" + config.getAppid());
        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = config.getAppid();
            req.partnerId = data.partnerId;
            // Stored now so that fetchLuckyResult can ask for this order once the success event
            // arrives.
            orderNo = data.getOrderNum();
            req.prepayId = data.prepayId;
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.timestamp;
            req.sign = data.getSign();
            wxApi.sendReq(req);
        }
    }

    /**
     * WeChat reported a successful payment: closes the order dialog and fetches the prizes for
     * orderNo.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess weiXinPaySuccess) {
        ToastUtil.showToast(App.mContext, "支付成功");
        if (payDialog != null) {
            payDialog.dismissDialog();
            payDialog = null;
        }
        fetchLuckyResult();
    }

    /**
     * An event carrying a LuckyResultActivity leaves trial mode and shows the draw buttons again.
     */
    public void onEventMainThread(LuckyResultActivity luckyResultActivity) {
        showBoxGrid();
    }

    /**
     * Restarts a purchase by clicking the matching control: payType 0 the remembered box, 1 the
     * three-box button, 2 the ten-box button; any other value does nothing.
     */
    public void onEventMainThread(DialogUtils dialogUtils) {
        switch (dialogUtils.payType) {
            case 0:
                try {
                    if (selectedView == null) {
                        // Falls back to the first box when no box was tapped yet, for example when
                        // the first order came from a multi-draw button.
                        selectedView = boxes.get(0);
                    }
                    selectedView.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                threeDrawButton.performClick();
                break;
            case 2:
                tenDrawButton.performClick();
                break;
        }
    }

    /**
     * Only 2001 is handled: the payment was cancelled or failed, so a toast shows and the order
     * dialog closes.
     */
    public void onEventMainThread(Integer msg) {
        switch (msg) {
            case 2001: {
                ToastUtil.showToast(this, "支付取消");
                if (payDialog != null) {
                    payDialog.dismissDialog();
                    payDialog = null;
                }
            }
            break;
        }
    }

    /**
     * Counts the carousel items taken so far; items from 20 on are no longer queued.
     */
    int messageCount = 0;
    /**
     * Broadcast wins waiting to be replayed; the timer in initData posts one every 20 s and
     * removes it from this list.
     */
    ArrayList<GroupGameReq> pendingMessages = new ArrayList<>();
    /**
     * Plays another player's win on a random box: the winner's avatar appears in it, the box grows
     * and drops, and 500 ms later it returns to its place.
     */
    @Override
    public void onEventMainThread(GroupGameReq groupGameReq) {
        super.onEventMainThread(groupGameReq);
        // Only lucky wins that did not come from a fragment are animated; everything else is left
        // to the base class.
        if (groupGameReq.isLuck && !groupGameReq.isFragmentSend) {
            Random random = new Random();
            // Retries random picks until it finds a box that is not moved down; the break at the
            // end leaves after the first such box.
            while (true) {
                View luckBox = boxes.get(random.nextInt(boxes.size()));
                if (luckBox.getTranslationY() != 0) {
                    continue;
                }
                final ImageView avatarView = luckBox.findViewById(R.id.m2);
                avatarView.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(avatarView, groupGameReq.getuAvatar());
                // Blocks new idle bounces until the box has returned, 500 ms after its drop.
                luckyAnimating = true;

                // Snaps every box to rest and normal size, so the grid is even before the
                // broadcast box starts to move.
                for (View tmp : boxes) {
                    tmp.setTranslationY(0);
                    tmp.setScaleX(1);
                    tmp.setScaleY(1);
                }
                // Captured as a final local so the delayed runnable and listeners act on this one
                // box.
                final View box = luckBox;

                // hit the lucky box
                box.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same grow-then-drop motion as animateBoxReveal: 1.2x over 300 ms, then a
                        // drop of screen_height/1.3 over 800 ms.
                        box.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                animator.removeAllListeners();
                                box.animate().translationY(App.screen_height / 1.3f).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        animator.removeAllListeners();
                                        // Leaves the box off screen for 500 ms, then puts it back,
                                        // hides the avatar and lets bounces resume.
                                        box.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                box.setTranslationY(0);
                                                box.setScaleX(1);
                                                box.setScaleY(1);
                                                avatarView.setVisibility(View.GONE);
                                                luckyAnimating = false;
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).setDuration(800).start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, 500);
                // Ends the retry loop once one box has been animated.
                break;
            }
        }
    }

    /**
     * Plays bg.mp3 from the assets at 30% volume and restarts it each time it ends. It returns at
     * once when the music switch is off.
     */
    private void playBackgroundMusic() {
        if(!APPUtils.getMusicSwitchStatus(this)){
            return;
        }
        // Reuses an existing player; onPause and the music button release it and set it to null,
        // so a new one is made here after those.
        if (bgMusicPlayer == null) {
            bgMusicPlayer = new MediaPlayer();
        }
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // If the asset cannot be opened, the descriptor stays null and the setDataSource call
            // below throws into the catch, so nothing plays.
            assetFileDescriptor = getResources().getAssets().openFd("bg.mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bgMusicPlayer != null) {
            // reset returns the player to its idle state, which MediaPlayer requires before a new
            // data source can be set.
            bgMusicPlayer.reset();
            if (bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.stop();
            }
        }
        try {
            bgMusicPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // The player has its own reference to the file by now, so the descriptor can be
            // closed.
            assetFileDescriptor.close();
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; playback and the lowered volume start only in this
            // callback, once preparation finishes.
            bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    bgMusicPlayer.start();
                    bgMusicPlayer.setVolume(.3f, .3f);
                }
            });
            bgMusicPlayer.prepareAsync();
            // Loops by building a fresh player: the finished one is released and dropped, and the
            // call makes and prepares a new one.
            bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    bgMusicPlayer.stop();
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                    playBackgroundMusic();
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            //在 activity 中 实现对后台音乐的暂停
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bgMusicPlayer == null) {
            playBackgroundMusic();
        }
    }

    /**
     * Builds the whole room: it pauses the app-wide carousel, queues broadcast wins, builds the
     * header, wires all controls, starts the idle bounce and loads the room and its audience.
     */
    @Override
    protected void initData() {
        //防止房间里面的轮播
        copyBayWindowList.addAll(bayWindowList);
        bayWindowList.clear();
        //打开房间的时候轮播全站
        HomeContract.HomeApi loadMsgApi = App.retrofit.create(HomeContract.HomeApi.class);
        // Loads the site-wide win carousel; each usable item becomes a lucky GroupGameReq in
        // pendingMessages.
        Call<BaseEntity<CarouseMsg>> callCarousel = loadMsgApi.fetchCarouselMsg("1");
        callCarousel.enqueue(new Callback<BaseEntity<CarouseMsg>>() {
            @Override
            public void onResponse(Call<BaseEntity<CarouseMsg>> call, Response<BaseEntity<CarouseMsg>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        for (CarouselMsgItemInfo info :response.body().data.getList()){
                            // Entries from the signed-in user are skipped before the counter is
                            // raised, so they neither play nor count: with 25 items, 3 of them the
                            // user's own, the first 20 others are queued.
                            if(messageCount < 20){
                                if(info.userId.equals(App.myAccount.data.username)){
                                    continue;
                                }
                                GroupGameReq req = new GroupGameReq(System.currentTimeMillis(), "from",
                                        "to", System.currentTimeMillis(), info.nick, info.avatar,
                                        info.goodsName, info.goodsImg, "type",
                                        info.productLevel);
                                req.isLuck = true;
                                pendingMessages.add(req);
                            }
                            messageCount++;
                        }

                        // Starts the replay 2 s after the list arrives, then repeats every 20 s;
                        // payHandler is used so that onDestroy can remove this loop.
                        payHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // No replay while a payment is in progress, so the win animation
                                // cannot mix with a purchase.
                                if (!isPaying) {
                                    try {
                                        // Once the queue is empty, remove(0) throws
                                        // IndexOutOfBoundsException, which is caught; the loop
                                        // keeps running but posts nothing.
                                        GroupGameReq req = pendingMessages.remove(0);
                                        EventBus.getDefault().post(req);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                payHandler.postDelayed(this, 20000);
                            }
                        }, 2000);

                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
                }

            }

            @Override
            public void onFailure(Call<BaseEntity<CarouseMsg>> call, Throwable t) {
                ToastUtil.showToast(App.mContext, getResources().getString(R.string.rn));
            }
        });
        // Two-column staggered grid with an empty adapter: the header view carries the whole box
        // game.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rvHome.setLayoutManager(layoutManager);
        MainAdapter mainAdapter = new MainAdapter(this, R.layout.jv, new ArrayList<>());
        // Inflated with no parent, so the header's own layout params are not applied from a
        // container; the adapter places it above the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.l_, null);
        headerImage = headerView.findViewById(R.id.mo);

        box1 = headerView.findViewById(R.id.cv);
        box2 = headerView.findViewById(R.id.cz);
        box3 = headerView.findViewById(R.id.d0);
        box4 = headerView.findViewById(R.id.d1);
        box5 = headerView.findViewById(R.id.d2);
        box6 = headerView.findViewById(R.id.d3);
        box7 = headerView.findViewById(R.id.d4);
        box8 = headerView.findViewById(R.id.d5);
        box9 = headerView.findViewById(R.id.d6);
        box10 = headerView.findViewById(R.id.cw);
        box11 = headerView.findViewById(R.id.cx);
        box12 = headerView.findViewById(R.id.cy);

        guideButton = headerView.findViewById(R.id.mk);
        tryButton = headerView.findViewById(R.id.mn);
        resultImage = headerView.findViewById(R.id.mq);
        oneDrawLabel = headerView.findViewById(R.id.jz);
        onePriceText = headerView.findViewById(R.id.al4);
        threeDrawButton = headerView.findViewById(R.id.mm);
        threePriceText = headerView.findViewById(R.id.acw);
        tenDrawButton = headerView.findViewById(R.id.ml);
        resultOverlay = headerView.findViewById(R.id.l5);
        tenPriceText = headerView.findViewById(R.id.acv);

        audienceAvatar1 = headerView.findViewById(R.id.m3);
        audienceAvatar2 = headerView.findViewById(R.id.m4);
        audienceAvatar3 = headerView.findViewById(R.id.m5);
        audienceAvatar4 = headerView.findViewById(R.id.m6);
        audienceCountText = headerView.findViewById(R.id.a0_);

        musicButton = headerView.findViewById(R.id.aqc);
        emptyAudienceView = headerView.findViewById(R.id.mj);

        topLayout = headerView.findViewById(org.litepal.R.id.top);
        mainAdapter.addHeaderView(headerView);
        // Adds a load-more footer to the adapter.
        mainAdapter.setLoadMoreView(new LoadMoreFooter());
        rvHome.setAdapter(mainAdapter);
        showLoadingProgress();
        // The button's icon and activated state start from the saved music switch.
        boolean isMusicOn = (boolean) APPUtils.getMusicSwitchStatus(this);
        if (isMusicOn) {
            musicButton.setImageResource(R.drawable.fa);
        } else {
            musicButton.setImageResource(R.drawable.f_);
        }
        musicButton.setActivated(isMusicOn);

        // The guide opens automatically while the per-user flag, keyed by username plus
        // "is_show_guide", is true; a missing key counts as true.
        Boolean isShowNewGuide = (Boolean) SPUtils.get(App.mContext,App.myAccount.data.username+"is_show_guide",true);
        if (isShowNewGuide) {
            WawaRoomGuideActivity.start(this);
        }
        // Starts music right after setup; onStart only starts it when bgMusicPlayer is null, and
        // the player created here is not null.
        playBackgroundMusic();

        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a music-toggle analytics event.
                MobclickAgent.onEvent(LuckyBoxRoomActivity.this,"luckyroom_music");
                // oldType is the state before the tap; the new state is its opposite.
                boolean oldType = musicButton.isActivated();
                musicButton.setActivated(!oldType);
                if (musicButton.isActivated()) {
                    musicButton.setImageResource(R.drawable.fa);
                } else {
                    musicButton.setImageResource(R.drawable.f_);
                }
                // Saves the new state per user, under username plus "wwj_music".
                SPUtils.put(LuckyBoxRoomActivity.this, App.myAccount.data.username + "wwj_music", !oldType);
                // Music was on: the player is stopped and released. In every other case, including
                // turning music on, playBackgroundMusic runs and itself checks the switch.
                if (bgMusicPlayer != null && oldType) {
                    bgMusicPlayer.stop();
                    bgMusicPlayer.release();
                    bgMusicPlayer = null;
                } else {
                    playBackgroundMusic();
                }
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the guide again on demand.
                WawaRoomGuideActivity.start(LuckyBoxRoomActivity.this);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a result request is pending, the back arrow does nothing.
                if (!isRequesting) {
                    finish();
                }
            }
        });

        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a one-second loading state before trial mode appears.
                showLoadingProgress();
                MobclickAgent.onEvent(LuckyBoxRoomActivity.this,"luckyroom_try");
                // After 1 s it swaps the result image, hides all price labels and draw buttons and
                // shows resultOverlay, which turns the boxes into free trial reveals.
                resultImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingProgress();
                        resultImage.setImageResource(R.drawable.a69);
                        oneDrawLabel.setVisibility(View.GONE);
                        onePriceText.setVisibility(View.GONE);
                        threeDrawButton.setVisibility(View.GONE);
                        threePriceText.setVisibility(View.GONE);
                        tenDrawButton.setVisibility(View.GONE);
                        tenPriceText.setVisibility(View.GONE);
                        resultOverlay.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });

        resultOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay ends trial mode and restores the paid controls.
                showBoxGrid();
            }
        });

        // The order here fixes the indexes used by the random picks and by the first-box fallback
        // in the DialogUtils handler.
        boxes.add(box1);
        boxes.add(box2);
        boxes.add(box3);
        boxes.add(box4);
        boxes.add(box5);
        boxes.add(box6);
        boxes.add(box7);
        boxes.add(box8);
        boxes.add(box9);
        boxes.add(box10);
        boxes.add(box11);
        boxes.add(box12);

        // Reverse order so that, once the audience list is reversed too, the first slots filled
        // are avatar 4 down to avatar 1.
        audienceAvatars.add(audienceAvatar4);
        audienceAvatars.add(audienceAvatar3);
        audienceAvatars.add(audienceAvatar2);
        audienceAvatars.add(audienceAvatar1);

        for (View window : boxes) {
            window.setOnClickListener(boxClickListener);
        }

        // The first bounce starts 300 ms after setup, by which time the header boxes are expected
        // to have been laid out; from then on playRandomBounce reschedules itself.
        prizePool.postDelayed(new Runnable() {
            @Override
            public void run() {
                playRandomBounce();
            }
        }, 300);

        // share button click
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the share dialog; the callback receives the chosen type, and only types 0
                // and 1 lead to a share.
                DialogUtils.showCapsuleShareDialog(LuckyBoxRoomActivity.this, null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, final int type) {
                        // Sharing waits for the room picture to load, and nothing is shared if the
                        // load fails, or if the room itself never loaded. The link carries the
                        // username, room id, time and app version.
                        if (roomInfo == null) {
                            return;
                        }
                        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + roomInfo.data.pic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // The link is built when the image has loaded, so share_time is
                                // the moment of sharing, not of the tap.
                                String url = AppConfig.getH5DoMain() + "client/luckybag_share/index?share_username=" + App.myAccount.data.username +
                                        "&room_id=" + roomId + "&from_type=android&share_time=" + System.currentTimeMillis() + "&version=" + App.getVerName(App.mContext);
                                // Both choices share the same text, link and thumbnail to the
                                // wechat platform; only type 1 also sets flag 0.
                                if (type == 1) {

                                    ShareParams params = new ShareParams();
                                    params.setTitle("【幸运盒子】我在叮叮大玩家发现一个很不错的福袋，快来看看吧～");
                                    params.setText("我在叮叮大玩家发现一个很不错的福袋，快来看看吧～");
                                    params.setSiteUrl(url);
                                    params.setFlag(0);
                                    // The thumbnail is made from the loaded room picture and
                                    // turned into bytes for the share request.
                                    params.setImageData(WechatShare.bmpToByteArray(HeadwearShareDialog.createBitmapThumbnail(bitmap), true));
                                    ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, LuckyBoxRoomActivity.this, params);

                                } else if (type == 0) {
                                    ShareParams params = new ShareParams();
                                    params.setTitle("【幸运盒子】我在叮叮大玩家发现一个很不错的福袋，快来看看吧～");
                                    params.setText("我在叮叮大玩家发现一个很不错的福袋，快来看看吧～");
                                    params.setSiteUrl(url);
                                    params.setImageData(WechatShare.bmpToByteArray(HeadwearShareDialog.createBitmapThumbnail(bitmap), true));
                                    ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, LuckyBoxRoomActivity.this, params);
                                }
                                // Counted once the image has loaded, for either choice.
                                MobclickAgent.onEvent(LuckyBoxRoomActivity.this, "invitation_channel");
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                });
            }
        });

        // Three-box draw: it picks three distinct boxes at random and starts a three-box order.
        threeDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBoxes.clear();
                Random random = new Random();
                // Rejection sampling: a pick already in selectedBoxes is drawn again, so the three
                // boxes are distinct and their order becomes the reveal order.
                for (int i = 0; i < 3; i++) {
                    View randomBox = boxes.get(random.nextInt(boxes.size()));
                    while (selectedBoxes.contains(randomBox)) {
                        randomBox = boxes.get(random.nextInt(boxes.size()));
                    }
                    selectedBoxes.add(randomBox);
                }
                startLuckyGame(3);
            }
        });

        // Ten-box draw: it picks ten distinct boxes of the twelve and starts a ten-box order.
        tenDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedBoxes.clear();
                Random random = new Random();
                for (int i = 0; i < 10; i++) {
                    View randomBox = boxes.get(random.nextInt(boxes.size()));
                    // With 9 of 12 boxes taken, a pick hits a free box with chance 3/12, so the
                    // last picks take a few retries on average.
                    while (selectedBoxes.contains(randomBox)) {
                        randomBox = boxes.get(random.nextInt(boxes.size()));
                    }
                    selectedBoxes.add(randomBox);
                }
                startLuckyGame(10);
            }
        });
        //翻转奖池
        prizePool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is the prize tab; the page listener below restyles both tab labels.
                vp.setCurrentItem(0);
            }
        });
        //翻转中奖名单
        recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 is the record tab.
                vp.setCurrentItem(1);
            }
        });

        // The id must be read here, before the enterLuckyRoom call below uses it.
        roomId = getIntent().getStringExtra("roomId");
        // Entering the room fills prices and title, then loads the audience and builds the pager;
        // any answer other than 200 closes the screen.
        App.retrofit.create(ServerApi.class).enterLuckyRoom(roomId).enqueue(new Callback<EnterLuckyRoom>() {
            @Override
            public void onResponse(Call<EnterLuckyRoom> call, Response<EnterLuckyRoom> response) {
                // The loading state from initData ends on any answer, whether the room is usable
                // or not.
                dismissLoadingProgress();
                try {
                    if (response.body().code == 200) {
                        roomInfo = response.body();
                        // The one-box price is shown as a whole number: 9.9 becomes "9"; the
                        // three- and ten-box prices keep their value and get a currency sign.
                        onePriceText.setText("" + (int) roomInfo.data.onePrice);
                        threePriceText.setText("¥" + roomInfo.data.threePrice);
                        tenPriceText.setText("¥" + roomInfo.data.tenPrice);
                        tvRoomName.setText(roomInfo.data.title);
                        // Requested only after the room is known; a failed audience call leaves
                        // the header as it was.
                        App.retrofit.create(ServerApi.class).getRoomAudience("lucky", roomId).enqueue(new Callback<GetRoomAudience>() {
                            @Override
                            public void onResponse(Call<GetRoomAudience> call, Response<GetRoomAudience> response) {
                                try {
                                    // An empty audience shows the placeholder; a missing body
                                    // throws into the catch, which shows it too.
                                    if(response.body().data.audiences.size() == 0){
                                        showEmptyAudience();
                                    }else{
                                        // Hides all four slots first, so only the slots filled
                                        // below become visible.
                                        emptyAudienceView.setVisibility(View.GONE);
                                        audienceAvatar1.setVisibility(View.GONE);
                                        audienceAvatar2.setVisibility(View.GONE);
                                        audienceAvatar3.setVisibility(View.GONE);
                                        audienceAvatar4.setVisibility(View.GONE);
                                        audienceCountText.setVisibility(View.VISIBLE);

                                        audienceCountText.setText(response.body().data.audienceNum + "人正在围观");
                                        // Reverses the list in place so that index 0, shown in
                                        // avatar 4, is the list's former last entry.
                                        Collections.reverse(response.body().data.audiences);
                                        for (int i = 0; i < response.body().data.audiences.size(); i++) {
                                            try {
                                                // Only four slots exist: an audience of 6 fills
                                                // indexes 0 to 3, and indexes 4 and 5 throw
                                                // IndexOutOfBoundsException, each caught per item.
                                                ImageView imageView = (ImageView) audienceAvatars.get(i);
                                                imageView.setVisibility(View.VISIBLE);
                                                ImageUtil.loadImg(imageView, response.body().data.audiences.get(i).avatar);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    showEmptyAudience();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetRoomAudience> call, Throwable t) {

                            }
                        });

                        // The pager gets its adapter only after the room loads, so the fragments
                        // always receive roomInfo.
                        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                if(position == 0) {
                                    // Page 0 shows the room's prizes from roomInfo; page 1 shows
                                    // the records for the room id.
                                    return PrizeFragment.newInstance(roomInfo);
                                }else{
                                    return RecordFragment.newInstance(roomInfo.data.roomId);
                                }
                            }

                            @Override
                            public int getCount() {
                                return 2;
                            }
                        });
                    } else {
                        // Code 501 gets its own toast; any other failure code shows the server's
                        // message, and both close the screen.
                        if(response.body().code == 501) {
                            Toast.makeText(LuckyBoxRoomActivity.this, "幸运盒子已下架", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LuckyBoxRoomActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                } catch (Exception e) {
                    // A missing body or bad data also closes the screen, so the room is never
                    // shown half-filled.
                    finish();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EnterLuckyRoom> call, Throwable t) {
                // A network failure only ends loading: the screen stays open with roomInfo null,
                // no prices and no pager adapter.
                dismissLoadingProgress();
            }
        });
        //默认首页选中奖池
        prizePool.setBackgroundColor(Color.parseColor("#09141F"));
        // Starts with the prize tab styled as selected; onPageSelected swaps the two styles when
        // the page changes.
        prizePool.setTextColor(Color.parseColor("#FFE86D"));
        recording.setBackgroundColor(Color.parseColor("#FFFFFF"));
        recording.setTextColor(Color.parseColor("#09141F"));

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the dark background with light text, and the other tab the
                // reverse.
                if (position == 0) {
                    prizePool.setBackgroundColor(Color.parseColor("#09141F"));
                    prizePool.setTextColor(Color.parseColor("#FFE86D"));
                    recording.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    recording.setTextColor(Color.parseColor("#09141F"));
                }else{
                    recording.setBackgroundColor(Color.parseColor("#09141F"));
                    recording.setTextColor(Color.parseColor("#FFE86D"));
                    prizePool.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    prizePool.setTextColor(Color.parseColor("#09141F"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The prizes of the last paid order, stored by fetchLuckyResult and passed to
     * LuckyResultActivity when the last box lands.
     */
    List<ResultLuckyGame.Data.List> resultList;

    /**
     * Leaves trial mode: restores the result image, shows the price labels and draw buttons, and
     * hides resultOverlay.
     */
    private void showBoxGrid() {
        resultImage.setImageResource(R.drawable.a6_);
        oneDrawLabel.setVisibility(View.VISIBLE);
        onePriceText.setVisibility(View.VISIBLE);
        threeDrawButton.setVisibility(View.VISIBLE);
        threePriceText.setVisibility(View.VISIBLE);
        tenDrawButton.setVisibility(View.VISIBLE);
        tenPriceText.setVisibility(View.VISIBLE);
        resultOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while a result is pending or a reveal holds touch, so neither
        // can be cut off.
        if (!isRequesting && !touchLocked) {
            finish();
        }
    }

    /**
     * True from the moment the order dialog opens until the dialog picks something other than
     * WeChat or Alipay, or an activity result arrives; while true, no carousel win is replayed.
     */
    boolean isPaying = false;
    /**
     * This expands the header, asks the server to open an order for boxCount boxes, and once it is
     * open shows the confirm dialog. In that dialog, type 0 pays with WeChat and type 1 with
     * Alipay. Both use the order's onlyMark and, if one is set, the coupon from
     * DialogUtils.tagInfo. Any other type only clears isPaying.
     */
    private void startLuckyGame(final int boxCount) {
        // Expands the header, as the box tap does, so the reveal is visible whichever control
        // started the draw.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }

        // The count goes as a string, "1", "3" or "10"; the order's onlyMark in the answer ties
        // the later payment to it.
        App.retrofit.create(ServerApi.class).luckyGameStart(roomId, "" + boxCount).enqueue(new Callback<LuckyGameStart>() {
            @Override
            public void onResponse(Call<LuckyGameStart> call, final Response<LuckyGameStart> response) {
                // An order the server did not open shows its message, and no dialog.
                if (response.body() == null || response.body().code != 200) {
                    // A missing body shows a generic failure toast, and any other code shows the
                    // server's message.
                    ToastUtil.showToast(App.mContext, response.body() == null ? "请求失败" : response.body().msg);
                    return;
                }
                // Set before the dialog appears, so the carousel replay stops while the user
                // decides.
                isPaying = true;
                payDialog = DialogUtils.showConfirmOrder(LuckyBoxRoomActivity.this, boxCount, roomInfo, new DialogUtils.DialogCallback() {
                    @Override
                    public void onSelected(EasyDialog dialog, int type) {
                        if (type == 0) {
                            ChargeApi wxApi = App.retrofit.create(ChargeApi.class);
                            // Here response is still the order answer from luckyGameStart; the
                            // callback below declares its own response for the payment answer.
                            retrofit2.Call<WeiXinPayInfoBean> callBack = wxApi.getLuckyWeChatPay(response.body().data.onlyMark, null == DialogUtils.tagInfo ? null : DialogUtils.tagInfo.getCouponId());
                            callBack.enqueue(new retrofit2.Callback<WeiXinPayInfoBean>() {
                                @Override
                                public void onResponse(retrofit2.Call<WeiXinPayInfoBean> call, retrofit2.Response<WeiXinPayInfoBean> response) {
                                    if (response != null && response.body() != null) {
                                        if (response.body().getCode() == 200) {
                                            // Only a 200 answer with pay data goes on to the
                                            // WeChat request; other codes show the server's
                                            // message.
                                            startWechatPay(response.body().getData());
                                        } else {
                                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                                        }
                                    } else {
                                        ToastUtil.showToast(App.mContext, "请求失败");
                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call<WeiXinPayInfoBean> call, Throwable t) {
                                    ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                                }
                            });
                        } else if (type == 1) {
                            ChargeApi aliApi = App.retrofit.create(ChargeApi.class);
                            retrofit2.Call<AliPayBean> callBack = aliApi.getLuckyAliPay(response.body().data.onlyMark, null == DialogUtils.tagInfo ? null : DialogUtils.tagInfo.getCouponId());
                            callBack.enqueue(new retrofit2.Callback<AliPayBean>() {
                                @Override
                                public void onResponse(retrofit2.Call<AliPayBean> call, retrofit2.Response<AliPayBean> response) {
                                    // No body means no payment and no message.
                                    if (response.body() == null) {
                                        return;
                                    }

                                    if (response.body().getData() != null) {
                                        final String orderInfo = response.body().getData().getOrdersign();
                                        // Kept so that fetchLuckyResult can ask for this order
                                        // after payHandler reports success.
                                        orderNo = response.body().getData().getOut_trade_no();
                                        // The Alipay call runs on its own thread, off the main
                                        // thread; its result returns as message 21 to payHandler
                                        // on the main thread.
                                        Thread payThread = new Thread() {
                                            @Override
                                            public void run() {
                                                // Turns single quotes in the order string into
                                                // double quotes before it is handed over.
                                                String tmpOrderInfo = orderInfo.replace("'", "\"");
                                                FlavorHelper.payByAli(LuckyBoxRoomActivity.this, tmpOrderInfo, payHandler, 21);
                                            }
                                        };
                                        payThread.start();
                                    } else {
                                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call<AliPayBean> call, Throwable t) {

                                }
                            });
                        } else {
                            // Any other choice ends the purchase without payment, so the carousel
                            // may replay again.
                            isPaying = false;
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<LuckyGameStart> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the empty-audience placeholder and hides the four avatars and the viewer count.
     */
    private void showEmptyAudience(){
        emptyAudienceView.setVisibility(View.VISIBLE);

        audienceAvatar1.setVisibility(View.GONE);
        audienceAvatar2.setVisibility(View.GONE);
        audienceAvatar3.setVisibility(View.GONE);
        audienceAvatar4.setVisibility(View.GONE);
        audienceCountText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定 ButterKnife
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result coming back to this screen ends the payment state, so the carousel replay can
        // resume.
        isPaying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the repeating carousel replay and any Alipay message still queued, so neither
        // runs after the screen is gone.
        payHandler.removeCallbacksAndMessages(null);  //考虑到参数为null的情况下就可以全部移除。
        // Gives the app-wide carousel back the entries that initData moved aside.
        bayWindowList.addAll(copyBayWindowList);
        copyBayWindowList.clear();
    }
}
