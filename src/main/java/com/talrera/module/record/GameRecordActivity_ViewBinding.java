/*
 * Butter Knife binding for GameRecordActivity: the constructor looks up the title bar, tab
 * indicator and ViewPager in the source view by their ids and assigns them to the activity's
 * fields. unbind sets all three fields back to null. Each lookup throws if its view is absent or
 * of another type, naming the field in the message.
 */
package com.talrera.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameRecordActivity_ViewBinding implements Unbinder {
    private GameRecordActivity target;

    @UiThread
    public GameRecordActivity_ViewBinding(GameRecordActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", TitleBar.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.nf, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.apa, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRecordActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
