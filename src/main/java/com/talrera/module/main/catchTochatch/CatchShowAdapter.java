/*
 * Binds each recommended room card in a list. It loads a cover image sized to the measured video
 * view and starts the live stream, then fills the owner, revive, trading, audience, price and name
 * rows, hiding each row whose value is empty or zero. It shows up to three viewer avatars and
 * builds a nested message list from XML strings, using CatchMessageAdapter for the rows. State is
 * shared across all bound items: the last measured video height, a scratch avatar list and the
 * most recent message adapter each belong to the adapter, not to a row.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.im.Message;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.net.im.IMUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.LogUtils;
import com.talrera.view.SemicircleProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatchShowAdapter extends BaseQuickAdapter<CatchRecommendDollsBean.Data.RoomRecommendInfo, BaseViewHolder> {
    /**
     * Written inside a posted runnable, so it holds whichever card's video view was measured last.
     */
    int videoHeight;
    /**
     * Scratch list reused on every bind; it is cleared and refilled each time, so it never holds
     * more than three users after a bind.
     */
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> avatarUsers = new ArrayList<>();
    private Context context;

    /**
     * Replaced on each bind that has messages, so it refers only to the last card bound with
     * messages.
     */
    private CatchMessageAdapter messageAdapter;

    public CatchShowAdapter(Context c, int layoutResId, @Nullable List<CatchRecommendDollsBean.Data.RoomRecommendInfo> data) {
        super(layoutResId, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo item) {
        bindRoomItem(helper, item);
    }

    protected void bindRoomItem(BaseViewHolder helper, final CatchRecommendDollsBean.Data.RoomRecommendInfo roomRecommendInfo) {
        final IjkVideoView catchVideo = helper.getView(R.id.aoi);
        final ImageView coverImageView = helper.getView(R.id.se);
        // Posting defers the work until the view has been laid out, so getMeasuredHeight returns a
        // real size; screen width 1080 and height 600 append "?imageView2/2/w/1080/h/600" to the
        // doll image URL.
        catchVideo.post(new Runnable() {
            @Override
            public void run() {
                videoHeight = catchVideo.getMeasuredHeight();
                LogUtils.logError("--宽高-video-" + catchVideo.getMeasuredWidth() + "--h-" + videoHeight);
                String imgUrl = roomRecommendInfo.getDollImage() + "?imageView2/2/w/" + App.screen_width + "/h/" + videoHeight;
                ImageUtil.loadImg(coverImageView, imgUrl);
            }
        });
        RelativeLayout live_information_rl = helper.getView(R.id.a6m);
        live_information_rl.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        final SemicircleProgressBar hpPackage = helper.getView(R.id.bp);
        final ImageView ivAvatar = helper.getView(R.id.s8);

        if (TextUtils.isEmpty(roomRecommendInfo.getAvatar())) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageUtil.loadInto(context, roomRecommendInfo.getAvatar(), ivAvatar);
        }

        // setGone(id, false) sets a view to GONE, so the owner rows disappear whenever the avatar
        // is empty, even if a nick exists.
        if (TextUtils.isEmpty(roomRecommendInfo.getAvatar())) {
            helper.setGone(R.id.xo, false);
            helper.setGone(R.id.a5r, false);
        } else {
            helper.setVisible(R.id.xo, true);
            helper.setVisible(R.id.a5r, true);
            String userNick = roomRecommendInfo.getUserNick();
            // A nick longer than 9 characters is cut to 9 plus "...", so "abcdefghijk" shows as
            // "abcdefghi...".
            if (!TextUtils.isEmpty(userNick) && userNick.length() > 9) {
                userNick = userNick.substring(0, 9) + "...";
            }
            helper.setText(R.id.aj7, userNick);
        }
        // A zero revive count hides the row; otherwise the count is formatted into the R.string.ud
        // template.
        if (roomRecommendInfo.getReviveNum() == 0) {
            helper.setGone(R.id.w8, false);
        } else {
            helper.setVisible(R.id.w8, true);
            helper.setText(R.id.aef, context.getString(R.string.ud, String.valueOf(roomRecommendInfo.getReviveNum())));
        }
        // A zero trading value hides the whole row, including the progress bar.
        if (roomRecommendInfo.getTotalTradingValue() == 0) {
            helper.setGone(R.id.w0, false);
        } else {
            helper.setVisible(R.id.w0, true);
            helper.setText(R.id.a1u, "?/" + roomRecommendInfo.getTotalTradingValue());
            hpPackage.setProgress(50.0);
        }

        // A zero audience hides all three audience views; otherwise they show the count with "人"
        // and the room id with "房间".
        if (roomRecommendInfo.getAudience() == 0) {
            helper.setGone(R.id.xm, false);
            helper.setGone(R.id.xy, false);
            helper.setGone(R.id.a63, false);
        } else {
            helper.setVisible(R.id.xm, true);
            helper.setVisible(R.id.xy, true);
            helper.setVisible(R.id.a63, true);

            helper.setText(R.id.ae5, "" + roomRecommendInfo.getAudience() + "人");

            helper.setText(R.id.akf, roomRecommendInfo.getRoomId() + "房间");
        }

        helper.setText(R.id.ai_, roomRecommendInfo.getPrice() + "币/次");

        helper.setText(R.id.apt, roomRecommendInfo.getDollName());
        //播放实时流
        String livingRoomSid = roomRecommendInfo.getGame_sid();
        // The game stream id is preferred; sid1 is used only when it is null or empty.
        catchVideo.setVideoURI(Uri.parse(TextUtils.isEmpty(livingRoomSid) ? roomRecommendInfo.getSid1() : livingRoomSid));
        // show at most three user avatars
        final List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> users = roomRecommendInfo.getUserBasicInfos();
        // The three head views are reset on every bind, then shown for the users present.
        final ImageView head1 = helper.getView(R.id.he);
        final ImageView head2 = helper.getView(R.id.hf);
        final ImageView head3 = helper.getView(R.id.hg);
        head1.setVisibility(View.GONE);
        head2.setVisibility(View.GONE);
        head3.setVisibility(View.GONE);
        if (users != null && !users.isEmpty()) {
            avatarUsers.clear();
            avatarUsers.addAll(users);
            // Only the first three users are kept, so a room with five users shows the first
            // three; with one or two users, only that many heads become visible.
            if (users.size() >= 3) {
                List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> infos = users.subList(0, 3);
                avatarUsers.clear();
                avatarUsers.addAll(infos);

            }
            if (avatarUsers.size() > 0) {
                head1.setVisibility(View.VISIBLE);
                loadAvatarImage(avatarUsers.get(0).getAvatar(), helper.getView(R.id.he));
            }
            if (avatarUsers.size() > 1) {
                head2.setVisibility(View.VISIBLE);
                loadAvatarImage(avatarUsers.get(1).getAvatar(), helper.getView(R.id.hf));

            }
            if (avatarUsers.size() > 2) {
                head3.setVisibility(View.VISIBLE);
                loadAvatarImage(avatarUsers.get(2).getAvatar(), helper.getView(R.id.hg));
            }
        }

        final RecyclerView messageList = helper.getView(R.id.a79);
        List<String> msgXmlList = roomRecommendInfo.getMessage();
        if (msgXmlList != null && !msgXmlList.isEmpty()) {
            messageList.setVisibility(View.VISIBLE);
            List<Message> msgList = new ArrayList<>();
            // Each string is parsed as XML into a Message, and a parse result is added even if it
            // is null.
            for (String msgXml : roomRecommendInfo.getMessage()) {
                Message msg = IMUtils.parseXml(msgXml, Message.class);
                msgList.add(msg);

            }
            // The list is reversed after parsing, so server order [a, b, c] displays as c, b, a.
            Collections.reverse(msgList);
            // A fresh adapter and layout manager are made on every bind, so a recycled card never
            // shows the previous room's messages.
            messageAdapter = new CatchMessageAdapter(context, msgList);
            messageList.setLayoutManager(new LinearLayoutManager(context));
            messageList.setAdapter(messageAdapter);
            // The previous bind's listener is kept in the view's tag under R.id.a79. A recycled
            // view removes it here, so listeners do not pile up on the same tree observer.
            ViewTreeObserver.OnGlobalLayoutListener oldListener = (ViewTreeObserver.OnGlobalLayoutListener) messageList.getTag(R.id.a79);
            if (oldListener != null) {
                messageList.getViewTreeObserver().removeOnGlobalLayoutListener(oldListener);
            }
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int messageWidth = messageList.getWidth();
                    int messageHeight = messageList.getHeight();
                    float scaleNum;
                    // The list's height is taken as a percentage of its width. At 78 or more, the
                    // height is set to 65% of the width; width 400 and height 320 give 80, so the
                    // height becomes 260. The listener removes itself only when it resizes;
                    // otherwise it stays until the next bind removes it.
                    scaleNum = messageHeight * 100f / messageWidth;
                    if (scaleNum >= 78f) {
                        ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
                        layoutParams.width = messageWidth;
                        layoutParams.height = (int) (messageWidth * 0.65f);
                        messageList.setLayoutParams(layoutParams);
                        messageList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            messageList.setTag(R.id.a79, layoutListener);
            messageList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            messageAdapter.notifyDataSetChanged();
        } else {
            // A card with no messages hides the list, but any listener left from an earlier bind
            // stays registered.
            messageList.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an avatar, or the default image when there is none.
     */
    private void loadAvatarImage(String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.drawable.a7a);
        } else {
            ImageUtil.loadImg(imageView, avatar);
        }
    }

}
