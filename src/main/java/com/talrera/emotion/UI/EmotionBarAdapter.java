/*
 * Supplies the row views for a horizontal bar of emotion package icons and highlights one selected
 * row. getView reuses recycled rows through a holder kept in the view tag. It loads each icon
 * either as a drawable resource or from a file through Picasso, then colours the background from
 * the current selection, which setSelection changes and redraws.
 */
package com.talrera.emotion.UI;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrera.emotion.R;
import com.talrera.emotion.Scheme;
import com.talrera.emotion.bean.EmotionBar;
import com.squareup.picasso.Picasso;

/**
 * 表情barAdapter
 */

public class EmotionBarAdapter extends CommonBaseAdapter<EmotionBar> {

    /**
     * Position of the highlighted row, starting at the first one; it is only compared with row
     * positions, so a value outside the list highlights nothing.
     */
    private int selection = 0;

    public EmotionBarAdapter(Context context){
        super(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        EmotionBarViewHolder viewHolder = null;
        View view = convertView;
        if(view == null){
            view = View.inflate(context, R.layout.item_emotion_bar, null);
            viewHolder = new EmotionBarViewHolder();
            viewHolder.icon = (ImageView)view.findViewById(R.id.iv_emotion);
            view.setTag(viewHolder);
        } else{
            viewHolder = (EmotionBarViewHolder)view.getTag();
        }
        EmotionBar emotionBar = mList.get(position);
        // For the "drawable" source the icon string holds a resource id as decimal text, and
        // Integer.parseInt throws NumberFormatException on anything else; other sources treat it
        // as a file path wrapped by Scheme.FILE.
        if("drawable".equals(emotionBar.getFrom())){
            viewHolder.icon.setImageResource(Integer.parseInt(emotionBar.getEmotionIcon()));
        } else{
            Picasso.with(context).load(Scheme.FILE.wrap(emotionBar.getEmotionIcon())).into(viewHolder.icon);
        }
        // Both branches set a colour so a recycled row never keeps the highlight of the row it
        // showed before.
        if(selection == position){
            view.setBackgroundColor(context.getResources().getColor(R.color.emotion_bg));
        } else{
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        return view;
    }

    public void setSelection(int selection){
        this.selection = selection;
        // Redraws the visible rows so the highlight moves to the new position.
        notifyDataSetChanged();
    }

    class EmotionBarViewHolder{

        ImageView icon;
    }
}
