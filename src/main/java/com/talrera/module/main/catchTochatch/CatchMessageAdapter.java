/*
 * Renders one chat message per row as a single text line of "nick:body", with the nick and colon
 * in a yellow span over white text. The nick is shortened before the line is built. Both colours
 * get a translucent alpha prefix when the message's colorAlpha flag is set.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.im.Message;

import java.util.List;

public class CatchMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public CatchMessageAdapter(Context c, @Nullable List<Message> data) {
        super(R.layout.g2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        bindMessage(helper, item);
    }


    /**
     * A nick longer than 5 characters is cut to 5 plus "...", so "abcdefg" shows as "abcde...". A
     * null nick is shown as empty.
     */
    protected void bindMessage(BaseViewHolder helper, Message msg) {
        String nickDisplayName = msg.nick == null ? "" : msg.nick;
        try {
            int subLength = 5;
            if (nickDisplayName.length() > subLength) {
                nickDisplayName = nickDisplayName.substring(0, subLength) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The span below covers only the nick and colon, so the body keeps the base colour; e.g.
        // nick "bob" and body "hi" give "bob:hi".
        String content = nickDisplayName + ":" + msg.body;

        helper.setText(R.id.ai6, content);

        // With an empty nick, nickLen stays 0 and the span covers only the colon at index 0.
        int nickLen = 0;
        if (!TextUtils.isEmpty(nickDisplayName)) {
            nickLen = nickDisplayName.length();
        }
        String scolor = "#FFD542";
        String ccolor = "#FFFFFF";
        // Replacing "#" with "#99" turns a #RRGGBB string into #AARRGGBB, which Color.parseColor
        // accepts; "#FFFFFF" becomes "#99FFFFFF".
        if (msg.colorAlpha) {
            scolor = "#99" + scolor.substring(1);
            ccolor = "#99" + ccolor.substring(1);
        }
        // This sets the base colour for the whole line; the span below then overrides it for the
        // nick part.
        helper.setTextColor(R.id.ai6, Color.parseColor(ccolor));
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(scolor));

        // colour the nick and the following colon
        spannableString.setSpan(span, 0, nickLen + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        helper.setText(R.id.ai6, spannableString);
    }

}
