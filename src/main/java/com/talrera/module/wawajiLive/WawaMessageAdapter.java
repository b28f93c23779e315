/*
 * Renders chat messages in the live room list and handles taps on them. Each row shows the
 * sender's nick, cut to five characters, then ':' and the body. The nick and colon are tinted, and
 * the row is dimmed when the message asks for it. A tap does nothing for the message's exceptUser.
 * During a game, a tap highlights the row and shows a ban popup above it; otherwise it opens the
 * sender's dolls page. The ban action calls the server and then closes the popup, and closing the
 * popup clears the highlight.
 */
package com.talrera.module.wawajiLive;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

public class WawaMessageAdapter extends BaseQuickAdapter {

    /**
     * Used to start the dolls page, and to show progress and reach the API during a ban.
     */
    private BaseActivity activity;

    public WawaMessageAdapter(BaseActivity activity, @Nullable List<Message> data) {
        super(R.layout.g2, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (Message) item);
    }

    protected void bindMessage(BaseViewHolder helper, Message item) {
        String name = item.nick == null ? "" : item.nick;
        // A null nick is shown as empty, so only the ':' is tinted.
        try {
            // Example: 'abcdefgh' becomes 'abcde...', which is 8 characters long. Names of five
            // characters or fewer are kept as they are.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = name + ":" + item.body;

        helper.setText(R.id.ai6, text);
        // For an empty name, length is 0, so the tint below spans only index 0, which is the ':'.
        int length = !TextUtils.isEmpty(name) ? name.length() : 0;
        String color = "#FFD542";
        String textColor = "#FFFFFF";
        // The leading 99 alpha byte is about 60% opacity, which dims both the nick colour and the
        // body colour.
        if (item.colorAlpha) {
            color = "#99FFD542";
            textColor = "#99FFFFFF";
        }
        helper.setTextColor(R.id.ai6, Color.parseColor(textColor));
        // onMessageClick sets activated while the popup is open, and the dismiss listener clears
        // it, so the layout can show the highlighted state.
        helper.getView(R.id.ai6).setActivated(item.activated);
        SpannableString spannableString = new SpannableString(text);
        // Colour the nick together with the following ':'
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, length + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Replaces the plain text set above with the tinted version.
        helper.setText(R.id.ai6, spannableString);
        helper.getView(R.id.l6).setOnClickListener(v -> onMessageClick(item, helper, v));
    }

    private void onMessageClick(Message message, BaseViewHolder holder, View v) {
        // Requires a logged-in account, because myAccount.data.username is dereferenced directly.
        // The excluded user gets neither a popup nor navigation.
        if (App.myAccount.data.username.equals(message.exceptUser)) {
            return;
        }
        if (MyContext.gameState.isPlaying()) {
            message.activated = true;
            // indexOf finds the row by equals, and notifyItemChanged rebinds it so that
            // setActivated takes effect.
            notifyItemChanged(getData().indexOf(message));
            showPopup(holder, message);
        } else {
            UserDollsActivity.startUserDollsActivity(activity, APPUtils.getUserNameByMk(message.from), message.avatar,
                    message.nick);
        }
    }

    private int popupWidth;
    private int popupHeight;

    private void showPopup(BaseViewHolder holder, Message message) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mf, (ViewGroup) holder.itemView, false);
        // AT_MOST 10000 lets the content measure to its wrap size. That measured size is then
        // fixed on the popup.
        int spec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        contentView.measure(spec, spec);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        PopupWindow popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
        View tvBan = contentView.findViewById(R.id.bz);
        tvBan.setOnClickListener(v -> onBanClick(popupWindow, message, v));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                message.activated = false;
                notifyItemChanged(getData().indexOf(message));
            }
        });
        // A background plus outside-touchable lets a tap outside dismiss the popup, which runs the
        // listener above and clears the highlight. showAsDropDown anchors below the item, so the y
        // offset subtracts both heights. For example, a 60px item and a 40px popup give -100.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // Show the popup above the message item
        popupWindow.showAsDropDown(holder.itemView, UIUtil.dip2px(mContext, 11.0), -holder.itemView.getHeight() - popupHeight);
    }

    private void onBanClick(PopupWindow popupWindow, Message message, View v) {
        banUser2(popupWindow, message);
    }

    private void banUser2(PopupWindow popupWindow, Message message) {
        activity.showLoadingProgress();
        // message.from must contain '@', because the user id is the part before it. With no '@',
        // indexOf gives -1 and substring throws.
        int i = message.from.indexOf('@');
        String from = message.from.substring(0, i);
        activity.getApi()
                .banUser(App.myAccount.data.sessionId, message.roomid, from)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> o, int id) {

                        activity.dismissProgress();

                        // The toast appears only when id is positive. The progress is hidden and
                        // the popup is closed on every callback.
                        if (id > 0) {
                            ToastUtil.showToast(activity, o.msg);
                        }
                        popupWindow.dismiss();
                    }
                }.acceptNullData(true));
    }
}
