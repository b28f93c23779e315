/*
 * Shows one product's image and name as a single full-screen page, and closing the hosting
 * activity when the content view is tapped. newInstance stores the product on the new fragment,
 * and initData later reads it to fill the bound views.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talrera.net.EnterLuckyRoom;
import com.talrera.util.image.ImageUtil;

import org.litepal.R;

public class LookFragment extends BaseFragment{

    EnterLuckyRoom.Data.ProductList productList;
    @BindView(com.leyi.amuse.R.id.nd)
    ImageView img;
    @BindView(com.leyi.amuse.R.id.zn)
    TextView name;
    @BindView(R.id.content)
    View    content;

    public static LookFragment newInstance(EnterLuckyRoom.Data.ProductList productList) {

        Bundle args = new Bundle();
        LookFragment fragment = new LookFragment();
        // The product is held only in this field, and the bundle given to setArguments stays
        // empty.
        fragment.productList=productList;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {

       // With a null product, the image and name keep their layout defaults, but the tap-to-close
       // listener is still set.
       if (productList != null) {
           ImageUtil.loadImg(img, productList.image);
           name.setText(productList.goodsName);
       }
       content.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // A tap ends the whole activity, not just this page.
               getActivity().finish();
           }
       });

    }

    @Override
    protected int setContentView() {
        return com.leyi.amuse.R.layout.l8;
    }

}
