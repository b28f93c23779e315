/*
 * Base fragment that inflates the subclass layout and binds it in onCreateView. For BaseView
 * subclasses it also builds the Retrofit model and the presenter by reflection there. initData
 * runs later, in onActivityCreated, after the view and presenter exist, and onAttach keeps the
 * host activity.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talrera.module.app.App;
import com.talrera.util.InstanceUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<M, P extends BasePresenter> extends Fragment {

    protected M mModel;
    protected P mPresenter;

    protected Activity fragmentActivity;

    public View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(setContentView(), container, false);

        ButterKnife.bind(this, fragmentView);

        initMVP();
        myView = fragmentView;
        return fragmentView;
    }


    public View getMyView(){
        return myView;
    }


    /**
     * 返回布局资源id
     */
    protected abstract int setContentView();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();

    }

    // MVP
    private void initMVP() {

        // Follows the same rule as BaseActivity.buildM: the first type argument of the direct
        // superclass must be the Retrofit interface. The presenter gets the host activity as its
        // context and this fragment as its view.
        if (this instanceof BaseView) {
            final ParameterizedType genericSuperclass =
                    (ParameterizedType) getClass().getGenericSuperclass();
            final Type mdoel = genericSuperclass.getActualTypeArguments()[0];

            mModel = App.retrofit.create((Class<M>) mdoel);
            mPresenter = (P) InstanceUtil.getInstance(this, 1);
            if (mPresenter != null) {
                mPresenter.setMV(getActivity(), mModel, this);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = activity;
    }

    public BaseActivity mActivity;

    protected abstract void initData();
}
