/*
 * Shows a dialog fragment whose content can slide in and out with optional animations, and which
 * can be shown even after state is saved. The show methods add the fragment through
 * commitAllowingStateLoss. setupDialog then sets up the window, the key listener and the
 * outside-tap flag, and onViewCreated loads the animations and wires click-to-cancel. With an exit
 * animation loaded, Back or Escape goes to onBackPressed, which animates the same target view used
 * for entry and dismisses when the animation ends. setMyCancelable and setDim only take effect if
 * called before the dialog is set up.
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

public class ExposedDialogFragment extends DialogFragment {
    protected int mAnimInRes;
    protected int mAnimOutRes;
    protected Animation mAnimationIn;
    protected Animation mAnimationOut;
    /**
     * Read when the root view is clicked. setupDialog overwrites it with mCancel, so this true
     * default only lasts until the dialog is set up.
     */
    private boolean mCanceledOnTouchOutside = true;
    /**
     * Copied into mCanceledOnTouchOutside in setupDialog. With the default false, tapping the root
     * view does nothing unless setMyCancelable(true) was called first.
     */
    protected boolean mCancel = false;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Adds this fragment through a caller-supplied transaction and commits it allowing state loss.
     * The dismissed and view-destroyed flags are reset first so an earlier dismissal doesn't carry
     * over. Returns the commit's identifier.
     */
    public int showAllowingLoss(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }

    public ExposedDialogFragment setOnDismissListening(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Commits a removal of this fragment and then a separate add under tag, both allowing state
     * loss, so an attached instance is detached before being added again. Any exception from the
     * manager is printed and swallowed, leaving the dialog unshown.
     */
    public void showAllowingLoss(FragmentManager mgr, String tag) {
        try {
            FragmentTransaction ft = mgr.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            mDismissed = false;
            mShownByMe = true;
            ft = mgr.beginTransaction();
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
        // Runs after super.setupDialog, so any value given to setCanceledOnTouchOutside earlier is
        // replaced by mCancel here.
        setCanceledOnTouchOutside(mCancel);
        dialog.setOnKeyListener(keyListener);

        Window w = getDialog().getWindow();
        // Color 0 is fully transparent ARGB. On the other branch, StatusBarUtil makes the status
        // bar translucent instead.
        if (APPUtils.sdk(23)) {
            w.setStatusBarColor(0);
        } else {
            StatusBarUtil.setStatusBarTranslucent(w, true, false);
        }

        // Needs an arguments Bundle. A missing dim key defaults to true, which keeps the system
        // dimming behind the dialog.
        if (!getArguments().getBoolean("dim", true)) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAnimInRes != 0) mAnimationIn = AnimationUtils.loadAnimation(getContext(), mAnimInRes);
        if (mAnimOutRes != 0) mAnimationOut = AnimationUtils.loadAnimation(getContext(), mAnimOutRes);

        // A separate instance starts on the first layout change, when the target has its size. The
        // listener then removes itself, so the entry animation plays once.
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

        // tapping the root view (outside the content) cancels the dialog when allowed
        view.setOnClickListener(v -> {
            if (isCancelable() && mCanceledOnTouchOutside) getDialog().cancel();
        });
        // The optional view with id ft cancels on click regardless of the outside-tap flag and of
        // isCancelable.
        View cancelView = view.findViewById(R.id.ft);
        if (cancelView != null) cancelView.setOnClickListener(v -> getDialog().cancel());

        LogService.writeLog(getContext(), getClass().toString() + "-onViewCreated");
    }

    /**
     * When the root is a ViewGroup with exactly one child, that child is animated; with zero, or
     * two or more children, the root itself is animated.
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
        // Only stored while the fragment is not added; setupDialog reads the flag later. Also
        // needs an arguments Bundle.
        if (!isAdded()) getArguments().putBoolean("dim", b);
    }

    public ExposedDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ExposedDialogFragment setMyCancelable(boolean b) {
        mCancel = b;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified before the base class handles the dismissal.
        if (dismissListener != null) dismissListener.onDismiss(dialog);

        super.onDismiss(dialog);
    }

    /**
     * Set by a Back/Escape down event so that the matching up event triggers the exit. An up event
     * with no tracked down passes through.
     */
    boolean isTraking;
    private boolean inExit = false;
    /**
     * When true, Back is consumed and ignored, so Back can't close the dialog.
     */
    protected boolean noBackExit = false;
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The action isn't checked, so both down and up Back events are consumed.
            // onBackPressed then returns at once because noBackExit is set.
            if (noBackExit && keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }

            // Without an exit animation, the event falls through to the dialog's default handling.
            if (mAnimationOut == null) return false;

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
        // inExit stops a second Back during the exit animation from restarting it.
        if (inExit || noBackExit) return;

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
                    // Dismissal waits for the animation's end so the exit is seen.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animTarget.startAnimation(mAnimationOut);
            inExit = true;
        }
    }

    public ExposedDialogFragment setAnimationStyle(AnimStyle style) {
        // Only Bottom assigns resources. Top leaves the current values, which default to 0,
        // meaning no animations and default Back handling.
        if (style == AnimStyle.Bottom) {
            mAnimInRes = R.anim.ad;
            mAnimOutRes = R.anim.ac;
        }
        return this;
    }

    public enum AnimStyle {
        Top,
        Bottom
    }
}
