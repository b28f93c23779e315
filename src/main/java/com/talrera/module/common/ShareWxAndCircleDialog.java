/*
 * Shows a share prompt with a title, a description and an image, and offers two buttons that send
 * the image to WeChat through ShareManager. The three share values are not stored in the
 * arguments. They are set by setShareInfo before showing and carried across recreation by saving
 * them to and restoring them from instance state. Image paths that are not absolute http URLs are
 * prefixed with App.LOADIMAGE_URL before sharing.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.module.app.App;
import com.talrera.util.ShareParams2;
import com.talrera.util.image.ImageUtil;

public class ShareWxAndCircleDialog extends ExposedDialogFragment {

    /**
     * These three fields are filled only by setShareInfo or by restoring from the saved-state
     * bundle, so the dialog needs one of those before onViewCreated runs.
     */
    private String description;
    private String imageUrl;
    private String title;

    public static ShareWxAndCircleDialog newInstance() {

        Bundle args = new Bundle();

        ShareWxAndCircleDialog fragment = new ShareWxAndCircleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置分享信息
     */
    public ShareWxAndCircleDialog setShareInfo(ShareParams2 shareParams2) {
        // Copies the description, image URL and title and returns this for chaining. It must be
        // called before the dialog is shown.
        description = shareParams2.getDesc();
        imageUrl = shareParams2.getImageUrl();
        title = shareParams2.getTitle();

        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the values come back from the bundle written in onSaveInstanceState,
        // because setShareInfo is not called again.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString("description");
            imageUrl = savedInstanceState.getString("imageUrl");
            title = savedInstanceState.getString("title");
        }

        setStyle(STYLE_NO_TITLE,R.style.f1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("description", description);
        outState.putString("imageUrl", imageUrl);
        outState.putString("title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fe, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        TextView ruleTv = view.findViewById(R.id.a9m);
        // R.string.pc is formatted with the title first and the description second, then parsed as
        // HTML.
        ruleTv.setText(Html.fromHtml(getString(R.string.pc, title, description)));

        ImageView image = view.findViewById(R.id.p_);
        ImageUtil.loadImgWithChange(image, imageUrl);

        view.findViewById(R.id.pn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWxAndCircleDialog.this.dismiss();
            }
        });
        // Both share buttons send only the image URL to the WeChat platform. The yj button also
        // sets the flag to 0, and each button dismisses after calling share.
        view.findViewById(R.id.wu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams params = new ShareParams();
                params.setImageUrl(toFullImageUrl(imageUrl));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, ShareWxAndCircleDialog.this.getActivity(), params);
                ShareWxAndCircleDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.yj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams params = new ShareParams();
                params.setImageUrl(toFullImageUrl(imageUrl));
                params.setFlag(0);
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, ShareWxAndCircleDialog.this.getActivity(), params);
                ShareWxAndCircleDialog.this.dismiss();
            }
        });
    }

    public String toFullImageUrl(String url) {

        // Any URL starting with "http", including https, is kept as it is. Otherwise it is
        // appended to App.LOADIMAGE_URL, so "/a.png" becomes LOADIMAGE_URL + "/a.png".
        return url.startsWith("http") ? url : App.LOADIMAGE_URL + url;
    }
}
