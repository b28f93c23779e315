/*
 * Shows one page of emotions in a grid and forwards taps to the host activity. onCreate reads the
 * page's emotions and type from the arguments that EmotionFragment's pager adapter writes.
 * initView picks the column count from the type and fills the adapter. A tap on the "[delete]"
 * entry goes to onDeleteClick, and any other tap goes to onEmotionClick along with the type.
 */
package com.talrera.emotion.UI;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.R;
import com.talrera.emotion.bean.Emotion;

import java.util.Arrays;
import java.util.List;

/**
 * 表情显示页面
 */
public class FaceShowFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String KEY_PAGE = "key_page";
    public static final String KEY_TYPE = "key_type";
    private GridView gridView;
    private FaceAdapter faceAdapter;
    private List<Emotion> emotions;
    /**
     * Column counts: 4 for any type other than normal, 7 for normal.
     */
    public static final int NUM_COLUMN_CARTOON_EMOTION = 4;
    public static final int NUM_COLUMN_DEFAULT = 7;
    /**
     * Replaced in onCreate by the KEY_TYPE argument; a missing argument leaves it null, which then
     * takes the 4-column branch.
     */
    private EmotionManager.EmotionType emotionType = EmotionManager.EmotionType.normal;
    private OnEmotionListener listener;
    public enum ClickType{
        addEmo,
        mangeEmo
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnEmotionListener){
            listener = (OnEmotionListener)context;
        } else{
            throw new RuntimeException("must be implement OnEmotionListener");
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array comes back typed as Parcelable[], so it is copied into a real Emotion[];
        // Arrays.copyOf throws ArrayStoreException if any element is not an Emotion.
        Parcelable[] parcels = getArguments().getParcelableArray(KEY_PAGE);
        Emotion[] objects = Arrays.copyOf(parcels, parcels.length, Emotion[].class);
        emotionType = (EmotionManager.EmotionType)getArguments().getSerializable(KEY_TYPE);
        // Arrays.asList gives a fixed-size list backed by the copied array.
        emotions = Arrays.asList(objects);
        faceAdapter = new FaceAdapter(getActivity());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_show, null);
        initView(view);
        return view;
    }

    private void initView(View rootView){
        gridView = (GridView)rootView.findViewById(R.id.gv_face);
        if(emotionType != EmotionManager.EmotionType.normal){
            gridView.setNumColumns(NUM_COLUMN_CARTOON_EMOTION);
        } else{
            gridView.setNumColumns(NUM_COLUMN_DEFAULT);
        }
        gridView.setAdapter(faceAdapter);
        gridView.setOnItemClickListener(this);
        faceAdapter.replaceList(emotions);
        // The type is set after the list is given to the adapter; any later redraw applies the
        // cartoon sizing.
        faceAdapter.setEmotionType(emotionType);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emotion emotion = (Emotion)faceAdapter.getItem(position);
        if(listener != null){
            // An emotion named "[delete]" marks the delete key rather than an emotion to insert.
            if("[delete]".equals(emotion.getFaceName())){
                listener.onDeleteClick();
            } else {
                listener.onEmotionClick(emotionType, emotion);
            }
        }
    }

    /**
     * Implemented by the host activity; both fragments check for it in onAttach, and
     * EmotionFragment also sends its add and manage button taps here.
     */
    public interface OnEmotionListener{
        void onEmotionClick(EmotionManager.EmotionType emotionType, Emotion emotion);
        void onDeleteClick();
        void onFunctionClick(ClickType clickType);
    }

}
