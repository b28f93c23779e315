/*
 * Butter Knife binding for GameRecordListActivity: the constructor finds the RecyclerView and
 * TitleBar by id in the source view and assigns them to the activity's rv and titlebar fields,
 * throwing if either is absent or of the wrong type. unbind clears both fields, and a second call
 * throws.
 */
package com.talrera.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.amuse.R;
import com.talrera.view.TitleBar;

public class GameRecordListActivity_ViewBinding implements Unbinder {
    private GameRecordListActivity target;

    @UiThread
    public GameRecordListActivity_ViewBinding(GameRecordListActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.a6y, "field 'rv'", RecyclerView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.ab6, "field 'titlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail the check above.
        this.target = null;

        target.rv = null;
        target.titlebar = null;
    }
}
