/*
 * Shows a dialog fragment with optional enter and exit animations that can be committed after
 * state is saved. The show methods add the fragment with commitAllowingStateLoss. setupDialog sets
 * up the window and installs the key listener, and onViewCreated loads the animations and wires
 * the ft view to cancel. When an exit animation is loaded, a Back or Escape down/up pair goes to
 * onBackPressed, which animates the entry target and dismisses when the animation ends. The root
 * view is hidden while the fragment is paused and shown again on resume.
 */
package android.support.v4.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.forward.androids.utils.StatusBarUtil;

import com.leyi.amuse.R;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;

public class NewExposedDialogFragment extends DialogFragment {
    protected int mAnimInRes;
    protected int mAnimOutRes;
    protected Animation mAnimationIn;
    protected Animation mAnimationOut;
    private boolean mCanceledOnTouchOutside = true;
    /**
     * Copied into mCanceledOnTouchOutside during setupDialog, so it must be set before the dialog
     * is set up.
     */
    protected boolean mCancel = false;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Adds through a caller-supplied transaction after resetting the dismissed and view-destroyed
     * flags, commits allowing state loss, and returns the commit's identifier.
     */
    public int showAllowingLoss(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }

    public NewExposedDialogFragment setOnDismissListening(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Sets the shown flags and adds under tag in one transaction allowing state loss. Exceptions
     * are printed and swallowed, so a failed show leaves only the stack trace.
     */
    public void showAllowingLoss(FragmentManager mgr, String tag) {
        try {
            mDismissed = false;
            mShownByMe = true;
            FragmentTransaction ft = mgr.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Replaces any earlier setCanceledOnTouchOutside value with mCancel.
        setCanceledOnTouchOutside(mCancel);
        dialog.setOnKeyListener(keyListener);

        Window w = getDialog().getWindow();
        // Color 0 is fully transparent ARGB. On the other branch, StatusBarUtil makes the bar
        // translucent.
        if (APPUtils.sdk(23)) {
            w.setStatusBarColor(0);
        } else {
            StatusBarUtil.setStatusBarTranslucent(w, true, false);
        }

        // Needs an arguments Bundle. A missing dim key defaults to true and keeps the dimming.
        if (!getArguments().getBoolean("dim", true)) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAnimInRes != 0) mAnimationIn = AnimationUtils.loadAnimation(getContext(), mAnimInRes);
        if (mAnimOutRes != 0) mAnimationOut = AnimationUtils.loadAnimation(getContext(), mAnimOutRes);

        // Started on the first layout change, once the target is measured. The listener removes
        // itself, so the entry animation runs once.
        if (mAnimInRes != 0) {
            Animation ani = AnimationUtils.loadAnimation(getContext(), mAnimInRes);
            getAnimTarget(view).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    v.startAnimation(ani);
                }
            });
        }

        // Click-to-cancel is wired only through the optional ft view; taps elsewhere on the root
        // are not handled here.
        View cancelView = view.findViewById(R.id.ft);
        if (cancelView != null) cancelView.setOnClickListener(v -> getDialog().cancel());

        LogService.writeLog(getContext(), getClass().toString() + "-onViewCreated");
    }

    /**
     * Returns the sole child of a single-child ViewGroup root. Otherwise, for example a root with
     * two children, the root itself is returned.
     */
    private View getAnimTarget(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            if (vg.getChildCount() == 1) return vg.getChildAt(0);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogService.writeLog(getContext(), getClass().toString() + "-onDestroy");
    }

    public void setDim(boolean b) {
        // Only stored before the fragment is added; setupDialog reads it later. Needs an arguments
        // Bundle.
        if (!isAdded()) getArguments().putBoolean("dim", b);
    }

    public NewExposedDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public NewExposedDialogFragment setMyCancelable(boolean b) {
        mCancel = b;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the base class handles the dismissal.
        if (dismissListener != null) dismissListener.onDismiss(dialog);

        super.onDismiss(dialog);
    }

    /**
     * Marks that a Back/Escape down was consumed, so that only its matching up event starts the
     * exit.
     */
    boolean isTraking;
    private boolean inExit = false;
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // With no exit animation, keys fall through to the dialog's default Back handling.
            if (mAnimationOut == null) return false;

            // Consuming the down event keeps the dialog from acting on it, so the exit is decided
            // on the up event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    isTraking = true;
                    return true;
                }
                return false;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (isTraking) {
                    onBackPressed();
                    isTraking = false;
                    return true;
                }
            }
            return false;
        }
    };

    private void onBackPressed() {
        // Guards against restarting the exit while it is already playing.
        if (inExit) return;

        if (mAnimationOut != null) {
            View view = getView();
            View animTarget = getAnimTarget(view);
            mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    inExit = false;
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // inExit is set right after starting, so a Back arriving before the animation ends
            // returns early.
            animTarget.startAnimation(mAnimationOut);
            inExit = true;
        }
    }

    public NewExposedDialogFragment setAnimationStyle(AnimStyle style) {
        // Only Bottom assigns resources. Top keeps the current values, 0 by default, meaning no
        // animations.
        if (style == AnimStyle.Bottom) {
            mAnimInRes = R.anim.ad;
            mAnimOutRes = R.anim.ac;
        }
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the view while paused keeps the content invisible until onResume shows it again.
        getView().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setVisibility(View.VISIBLE);
    }

    public enum AnimStyle {
        Top,
        Bottom
    }
}
