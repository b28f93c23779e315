package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.module.capsuleLive.capsuleCharge.CapsuleRechargeActivity;
import com.talrera.testing.AppTest;

import org.junit.Test;

public class HandSpeedTest extends AppTest {

    @Test
    public void theHandSpeedTabShowsTheCapsuleTypesWithPlaceholderRowsAndOpensRecharge() {
        HomeActivity home = startSignedIn(server.state.create("小快"));
        View screen = home.getWindow().getDecorView();
        tap(find(screen, "手速"));
        await("the capsule types", () -> find(screen, "人气") != null);
        assertNotNull(find(screen, "数码"));

        Fragment speed = home.getSupportFragmentManager().findFragmentByTag("speed");
        await("the first page", () -> !speed.getChildFragmentManager().getFragments().isEmpty()
                && speed.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView grid = speed.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.a75);
        assertEquals(5, ((BaseQuickAdapter) grid.getAdapter()).getData().size());

        tap(speed.getView().findViewById(R.id.pi));
        View recharge = follow(home, CapsuleRechargeActivity.class).get().getWindow().getDecorView();
        await("the egg-coupon packages", () -> find(recharge, "10蛋券") != null);
    }
}
