/*
 * Builds the grid cells for one page of emotions. Each cell reuses a holder stored in the view
 * tag. A cell shows a drawable resource when the emotion has no path, and otherwise loads the file
 * through Picasso. For the cartoon type the image is resized to a square; the type comes from
 * setEmotionType.
 */
package com.talrera.emotion.UI;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.R;
import com.talrera.emotion.Scheme;
import com.talrera.emotion.bean.Emotion;
import com.squareup.picasso.Picasso;

/**
 * 表情Adapter
 */

public class FaceAdapter extends CommonBaseAdapter<Emotion> {
    /**
     * Defaults to normal, in which case cells keep the image size from the item layout.
     */
    EmotionManager.EmotionType emotionType = EmotionManager.EmotionType.normal;
    public FaceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder faceViewHolder;
        Emotion emotion = mList.get(position);
        View view = convertView;
        if(view == null){
            faceViewHolder = new FaceViewHolder();
            view = mInflater.inflate(R.layout.item_face, null);
            faceViewHolder.image = (ImageView)view.findViewById(R.id.item_iv_face);
            view.setTag(faceViewHolder);
        } else{
            faceViewHolder = (FaceViewHolder)view.getTag();
        }
        // Cartoon cells get a square image whose width and height both equal the
        // emotion_cartoon_width dimension in pixels.
        if(emotionType == EmotionManager.EmotionType.cartoon){
            int size = context.getResources().getDimensionPixelOffset(R.dimen.emotion_cartoon_width);
            faceViewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        }
        // A null or empty path means getId is used as a drawable resource id.
        if(TextUtils.isEmpty(emotion.getPath())){
            faceViewHolder.image.setImageResource(emotion.getId());
        } else{
            Picasso.with(context).load(Scheme.FILE.wrap(emotion.getPath())).into(faceViewHolder.image);
        }
        return view;
    }

    /**
     * Does not redraw by itself, so it affects only cells built or rebound after the call.
     */
    public void setEmotionType(EmotionManager.EmotionType type){
        this.emotionType = type;
    }

    class FaceViewHolder{
        public ImageView image;
    }
}
