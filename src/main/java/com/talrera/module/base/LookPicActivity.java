/*
 * Full-screen pager over the product list of an EnterLuckyRoom.Data, with one LookFragment per
 * product, a "current/total" counter, and tap-to-close on the root view. start packs the data and
 * a starting index into the intent. initData reads them back, builds the adapter and the page
 * listener, and then jumps to that index.
 */
package com.talrera.module.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.net.EnterLuckyRoom;

public class LookPicActivity extends BaseActivity {
    @BindView(R.id.apj)
    ViewPager viewpager;
    @BindView(R.id.a0j)
    TextView  page;
    @BindView(R.id.a6v)
    View      root;

    private EnterLuckyRoom.Data data;

    /**
     * data travels as a Serializable extra, so it must be Serializable, and pos is a zero-based
     * index into its product list.
     */
    public static void start(Context context, EnterLuckyRoom.Data data, int pos) {
        Intent intent = new Intent(context, LookPicActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        data = (EnterLuckyRoom.Data) getIntent().getSerializableExtra("data");
        // The counter starts at "1/N" before the jump to pos, and onPageSelected rewrites it if
        // the jump moves the pager.
        page.setText("1/" + data.productList.size());

        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return LookFragment.newInstance(data.productList.get(position));
            }

            @Override
            public int getCount() {
                return data.productList.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so 1 is added for display; for example, position 2 of 5
                // products shows "3/5".
                page.setText((position + 1) + "/" + data.productList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before this jump so that moving to pos updates the counter; a
        // missing extra defaults to the first page.
        viewpager.setCurrentItem(getIntent().getIntExtra("pos", 0));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.l9;
    }
}
