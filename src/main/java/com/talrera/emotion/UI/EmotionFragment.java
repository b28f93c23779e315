/*
 * Hosts the emotion panel: a ViewPager whose pages run across all packages, a dot indicator for
 * the pages of the current package, and a horizontal bar of package icons. EmotionManager maps
 * each pager position to a package index and a position inside that package. packageIndex is the
 * state that ties the pager, indicator and bar together. Swiping updates the indicator and bar,
 * and tapping the bar moves the pager. refreshEmotions runs on onStart and on every change
 * notification from the manager; the listener is registered in onCreate and removed in onDestroy.
 */
package com.talrera.emotion.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.R;
import com.talrera.emotion.bean.Emotion;
import com.talrera.emotion.bean.EmotionPackage;
import com.talrera.emotion.view.FlowIndicator;
import com.talrera.emotion.view.HorizontalListView;

import java.util.List;

/**
 * 表情显示页面
 */
public class EmotionFragment extends Fragment implements EmotionManager.EmotionChangeListener {

    private ViewPager viewPager;
    private HorizontalListView emotionBarList;
    private FlowIndicator flowIndicator;
    private EmotionPagerAdapter pageAdapter;
    private EmotionBarAdapter barAdapter;

    private EmotionManager emotionManager;

    private FaceShowFragment.OnEmotionListener listener;
    /**
     * Index of the package whose pages are showing; refreshEmotions clamps it to the last package
     * when the package count shrinks.
     */
    private int packageIndex = 0;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if(context instanceof FaceShowFragment.OnEmotionListener){
            listener = (FaceShowFragment.OnEmotionListener)context;
        } else{
            throw new RuntimeException("must be implement FaceShowFragment.OnEmotionListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emotionManager = EmotionManager.getInstance();
        emotionManager.registeEmotionChange(this);
        pageAdapter = new EmotionPagerAdapter();
        // Both adapters are created once per fragment, so each call to onCreateView attaches the
        // same instances to the freshly inflated views.
        barAdapter = new EmotionBarAdapter(getActivity());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face, null);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        viewPager = (ViewPager)view.findViewById(R.id.vp_face);
        flowIndicator = (FlowIndicator)view.findViewById(R.id.indicator);
        emotionBarList = (HorizontalListView)view.findViewById(R.id.hlv_face_bar);
        viewPager.setAdapter(pageAdapter);
        emotionBarList.setAdapter(barAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        barAdapter.replaceList(emotionManager.getEmotionBars());
        emotionBarList.setOnItemClickListener(barItemClickListener);
        // The count is the number of pages in the current package only, not the pager's total.
        flowIndicator.setCount(emotionManager.getEmotionPageCount(packageIndex));
        view.findViewById(R.id.iv_add_emotion).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(listener != null){
                    listener.onFunctionClick(FaceShowFragment.ClickType.addEmo);
                }
            }
        });
        view.findViewById(R.id.iv_manage_emotion).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(listener != null){
                    listener.onFunctionClick(FaceShowFragment.ClickType.mangeEmo);
                }
            }
        });
    }

    @Override public void onEmotionChanged() {
        refreshEmotions();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        emotionManager.unRegisteEmotionChange(this);
    }

    @Override public void onStart() {
        super.onStart();
        refreshEmotions();
    }

    public void refreshEmotions(){
        // With no packages the method returns early and the bar, pager and indicator keep their
        // previous contents.
        if(emotionManager.getEmtionCount() <= 0){ return; }
        // Example: packageIndex 3 with a count of 2 becomes 1, so the bar selection and indicator
        // count never use an index past the end.
        if(packageIndex >= emotionManager.getEmtionCount()){
            packageIndex = emotionManager.getEmtionCount() - 1;
        }
        emotionManager = EmotionManager.getInstance();
        barAdapter.replaceList(emotionManager.getEmotionBars());
        barAdapter.setSelection(packageIndex);
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild its pages
        // from the updated manager data.
        pageAdapter.notifyDataSetChanged();
        flowIndicator.setCount(emotionManager.getEmotionPageCount(packageIndex));
    }

    private class EmotionPagerAdapter extends FragmentStatePagerAdapter {

        public EmotionPagerAdapter(){
            // Uses the activity's fragment manager; the adapter is built in onCreate, after
            // onAttach, so getActivity is available.
            super(getActivity().getSupportFragmentManager());
        }

        @Override public Fragment getItem(int position) {
            // position is a pager position over all packages; getPage receives position + 1, so
            // pager position 0 asks for page 1.
            int packageIndexTemp = emotionManager.getEmotionPackageindexByPosition(position);
            EmotionPackage emotionPackage = emotionManager.getEmotionPackageByPosition(packageIndexTemp);
            List<Emotion> page = emotionManager.getPage(position + 1);
            FaceShowFragment faceShowFragment = new FaceShowFragment();
            Bundle bundle = new Bundle();
            // The page and type travel as arguments under KEY_PAGE and KEY_TYPE, which
            // FaceShowFragment.onCreate reads back.
            bundle.putParcelableArray(FaceShowFragment.KEY_PAGE, page.toArray(new Emotion[page.size()]));
            bundle.putSerializable(FaceShowFragment.KEY_TYPE, emotionPackage.getType());
            faceShowFragment.setArguments(bundle);
            return faceShowFragment;
        }

        @Override public int getCount() {
            // Total page count over every package, unlike the per-package overload used for the
            // indicator.
            return emotionManager.getEmotionPageCount();
        }

        @Override public int getItemPosition(Object object) {
            // Reports every existing page as gone, so notifyDataSetChanged recreates all pages
            // through getItem instead of keeping stale ones.
            return POSITION_NONE;
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageSelected(int position) {
            // Packages can have different page counts, so the indicator count is reset before
            // selecting the dot for the page's position within its package.
            packageIndex = emotionManager.getEmotionPackageindexByPosition(position);
            flowIndicator.setCount(emotionManager.getEmotionPageCount(packageIndex));
            flowIndicator.setSeletion(emotionManager.getEmotionPackagePosition(position));
            barAdapter.setSelection(packageIndex);
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    }

    private AdapterView.OnItemClickListener barItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row position is used as the package index; the jump is not animated, and
            // when the page changes onPageSelected updates packageIndex, the indicator and the
            // bar.
            int pagePosition = emotionManager.getPageIndexByEmotionPackageIndex(position);
            viewPager.setCurrentItem(pagePosition, false);
        }
    };
}
