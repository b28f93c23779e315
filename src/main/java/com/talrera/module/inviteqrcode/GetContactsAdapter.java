/*
 * List adapter for contacts: each row shows a shortened name, a formatted phone number, a `lebi`
 * value and an action button. `convert` delegates every row to `bindContact`. The button's text,
 * color and background follow the contact's state. Button clicks are reported through
 * `BaseQuickAdapter`'s child-click mechanism.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.util.APPUtils;
import com.talrera.util.PhoneUtil;

import java.util.List;

public class GetContactsAdapter extends BaseQuickAdapter<ContactsInfoBean, BaseViewHolder> {
    /**
     * Used only to resolve button text colors.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, final ContactsInfoBean item) {
        bindContact(helper, item);
    }

    public GetContactsAdapter(Context context,int layoutResId, @Nullable List<ContactsInfoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void bindContact(BaseViewHolder holder, ContactsInfoBean itemData) {
        // The name passes through `APPUtils.substringText` with a limit of 3.
        holder.setText(R.id.ai6, APPUtils.substringText(itemData.name, 3));
        // The raw phone is first normalized by `PhoneUtil.handlePhone`, then formatted by
        // `APPUtils.dealPhoneNumber`.
        holder.setText(R.id.aj_, APPUtils.dealPhoneNumber(PhoneUtil.handlePhone(itemData.phone)));
        holder.setText(R.id.aha,itemData.lebi);
        // Values other than 0, 1 and 2 set nothing on the button.
        switch (itemData.state){
            case 0: //可以邀请
                holder.setText(R.id.alc, "邀请加入");
                holder.setTextColor(R.id.alc, context.getResources().getColor(R.color.eq));
                holder.setBackgroundRes(R.id.alc, R.drawable.ix);
                break;
            // States 1 and 2 share the same color and background and differ only in the button
            // text.
            case 1: //已邀请
                holder.setText(R.id.alc, "已邀请");
                holder.setTextColor(R.id.alc, context.getResources().getColor(R.color.e5));
                holder.setBackgroundRes(R.id.alc, R.drawable.j1);
                break;
            case 2: //已经注册
                holder.setText(R.id.alc, "已注册");
                holder.setTextColor(R.id.alc, context.getResources().getColor(R.color.e5));
                holder.setBackgroundRes(R.id.alc, R.drawable.j1);
                break;
        }
        // Registered for every state, so the click handler receives taps on invited and registered
        // rows too and must check the state itself.
        holder.addOnClickListener(R.id.alc);
    }

}
