/*
 * Base fragment that, for subclasses that also implement BaseView, builds a model and a presenter
 * from the subclass's generic type arguments during onCreate and links them to this fragment. It
 * also keeps the attached activity and offers show and hide helpers for groups of views.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrera.module.app.App;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtils;

import java.lang.reflect.ParameterizedType;

public abstract class WawaRoomBaseFragment<M, P extends BasePresenter> extends Fragment {

    public BaseActivity mActivity;
    protected M         mModel;
    protected P mPresenter;
    protected Activity fragmentActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMVP();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initMVP() {
        if (this instanceof BaseView) {
            // Reads the first type argument from the direct superclass declaration, so a subclass
            // must extend this class directly with concrete types, for example
            // WawaRoomBaseFragment<SomeApi, SomePresenter>. The class found there is passed to the
            // shared Retrofit instance's create, which requires an interface.
            mModel = App.retrofit.create((Class<M>) ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0]);
            // Index 1 selects the presenter's position among the type arguments; when null comes
            // back, no linking is done.
            mPresenter = InstanceUtil.getInstance(this, 1);
            if (mPresenter != null) {
                // The presenter receives the model and this fragment as its view.
                mPresenter.setMV(null, mModel, this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each listed view becomes GONE, and a null element throws.
     */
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
        // Keeps the attached activity for subclasses, set before onCreate runs.
        fragmentActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.logError("--111--onDestroy--base--"+this.toString());

    }
}
