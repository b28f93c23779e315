/*
 * Shows a result screen after a lucky-box draw. A Lottie animation plays once, then the result
 * card scales in with a bounce while a second animation loops and a glow view spins. The isformal
 * extra picks the mode: one product passed from EnterLuckyRoom, or a serialized list of
 * ResultLuckyGame entries. With several entries each one is shown by a new instance of this
 * activity, and the static index carries the position between instances. The next and skip actions
 * change index and relaunch, and the strip lists the entries shown so far. Enter and exit
 * transitions are zeroed, so a relaunch looks like the same screen updating.
 */
package com.talrera.module.box;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.net.EnterLuckyRoom;
import com.talrera.net.ResultLuckyGame;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LuckyResultActivity extends BaseActivity {

    @BindView(R.id.ay)
    LottieAnimationView animationView;
    @BindView(R.id.dn)
    LottieAnimationView caiAnimationView;
    @BindView(R.id.bu)
    ImageView bg;
    @BindView(R.id.a10)
    ImageView pic;
    @BindView(R.id.aq8)
    ImageView wwTanchuangAnniuWjp;
    @BindView(R.id.aq7)
    ImageView wwTanchuangAnniuGoumai;
    @BindView(org.litepal.R.id.content)
    TextView content;
    @BindView(R.id.ut)
    ConstraintLayout layout;
    @BindView(R.id.aq_)
    View xc_mianfei_guang;
    @BindView(R.id.lu)
    ImageView guang;
    @BindView(R.id.a6y)
    RecyclerView rv;
    @BindView(R.id.um)
    TextView jumpover;
    /**
     * Null after the single-product start method, because that intent carries no ResultLuckyGame
     * extra.
     */
    List<ResultLuckyGame.Data.List> resultList;
    // Position of the prize currently shown when several prizes were won
    public static int index;

    /**
     * Feeds the horizontal strip with entries 0 through index. Each row shows the prize image and
     * a badge view whose look depends on level.
     */
    BaseQuickAdapter adapter = new BaseQuickAdapter<ResultLuckyGame.Data.List, BaseViewHolder>(R.layout.mp) {

        @Override
        protected void convert(BaseViewHolder helper, ResultLuckyGame.Data.List item) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.a10), item.prizePic);
            // Visibility is reset first because row views are reused: a row that earlier showed a
            // level 3 item would otherwise keep its badge hidden.
            helper.setVisible(R.id.kz,true);

            switch (item.level) {

                // Levels 1 and 2 set the badge image and level 3 hides it; any other value leaves
                // the badge visible and unchanged.
                case "1":
                    helper.setImageResource(R.id.kz, R.drawable.x6);
                    break;
                case "2":
                    helper.setImageResource(R.id.kz, R.drawable.x7);
                    break;
                case "3":
                    helper.setVisible(R.id.kz,false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the screen for one product and stores z as the isformal flag that initData branches
     * on. Request code 1 and a zero transition, as in the list variant.
     */
    public static void start(Activity activity, EnterLuckyRoom.Data.ProductList item, boolean z) {

        Intent intent = new Intent(activity, LuckyResultActivity.class);
        intent.putExtra("productList", item);
        intent.putExtra("isformal", z);

        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens the results mode with isformal always true. The activity also calls it to relaunch at
     * a new index, so the list goes into the intent as an ArrayList, and its elements must be
     * serializable.
     */
    public static void start(Activity activity, ArrayList<ResultLuckyGame.Data.List> list) {
        Intent intent = new Intent(activity, LuckyResultActivity.class);
        intent.putExtra("ResultLuckyGame", list);
        intent.putExtra("isformal", true);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's view tree; they are null before this
        // call.
        ButterKnife.bind(this);

    }


    @Override
    protected int getContentView() {
        return R.layout.lb;
    }


    @Override
    protected void initData() {
        // Result code 1 is set first, so every way of leaving reports 1 to the caller that used
        // startActivityForResult.
        setResult(1);
        overridePendingTransition(0, 0);
        // Defaults to true when the extra is absent, which selects the results-list branch.
        boolean isformal = this.getIntent().getBooleanExtra("isformal", true);
        EnterLuckyRoom.Data.ProductList productList = (EnterLuckyRoom.Data.ProductList) getIntent().getSerializableExtra("productList");
        resultList = (List<ResultLuckyGame.Data.List>) getIntent().getSerializableExtra("ResultLuckyGame");
        // Single-product mode: no strip and no skip link. The card shows the product's image and
        // goodsName, with a background picked by level.
        if (!isformal) {
            rv.setVisibility(View.GONE);
            jumpover.setVisibility(View.GONE);

            ImageUtil.loadImg(pic, productList.image);
            wwTanchuangAnniuWjp.setImageResource(R.drawable.aau);
            wwTanchuangAnniuGoumai.setImageResource(R.drawable.aav);
            content.setText(productList.goodsName);

            // Levels 1 to 3 pick a background; any other value keeps the layout's default image.
            switch (productList.level) {

                case "1":
                    bg.setImageResource(R.drawable.aaz);
                    break;
                case "2":
                    bg.setImageResource(R.drawable.ab0);
                    break;
                case "3":
                    bg.setImageResource(R.drawable.ab1);
                    break;
                default:
                    break;
            }

            wwTanchuangAnniuWjp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            wwTanchuangAnniuGoumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Posts a new instance of this class on the default EventBus as the event
                    // object, so subscribers for this type receive it, then closes.
                    EventBus.getDefault().post(new LuckyResultActivity());
                    finish();
                }
            });
        } else {
            // A single result is shown directly with both buttons: wwTanchuangAnniuWjp opens
            // MyDollActivity and closes, wwTanchuangAnniuGoumai only closes.
            if (resultList.size() == 1) {
                rv.setVisibility(View.GONE);
                jumpover.setVisibility(View.GONE);
                ImageUtil.loadImg(pic, resultList.get(0).prizePic);
                wwTanchuangAnniuWjp.setImageResource(R.drawable.ahi);
                wwTanchuangAnniuGoumai.setImageResource(R.drawable.ahe);
                content.setText(resultList.get(0).desc);


                switch (resultList.get(0).level) {

                    case "1":
                        bg.setImageResource(R.drawable.ahx);
                        break;
                    case "2":
                        bg.setImageResource(R.drawable.ahy);
                        break;
                    case "3":
                        bg.setImageResource(R.drawable.ahw);
                        break;
                    default:
                        break;
                }

                wwTanchuangAnniuWjp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDollActivity.start(LuckyResultActivity.this);
                        finish();

                    }
                });
                wwTanchuangAnniuGoumai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                // Several results: the strip stays hidden until the card finishes scaling in, and
                // showLastItem fills the card for the current index.
                rv.setVisibility(View.GONE);
                showLastItem();

            }
        }

        // Horizontal with reverseLayout true, so item 0 is placed at the right-hand end in a
        // left-to-right layout.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        llm.setStackFromEnd(true);
        rv.setLayoutManager(llm);
        // Adds entries 0 through index, the ones shown so far; for example, index 2 adds three
        // items. A null list or an index past the end throws inside the try, which stops the loop
        // and keeps whatever was already added.
        int i = 0;
        try {
            for (; i < index + 1; i++) {
                adapter.addData(resultList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rv.setAdapter(adapter);
        // Recomputed once the item count is known: items stack from the end only when there are
        // more than three, e.g. 4 items give true and 3 give false.
        llm.setStackFromEnd(llm.getItemCount() > 3);


        // Loads lihe.json with its images from the assets folder images, and plays it once.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("lihe.json");
        animationView.loop(false);
        animationView.useHardwareAcceleration();
        animationView.playAnimation();
        // The card starts at zero scale and stays invisible until the delayed runnable scales it
        // in.
        layout.setScaleX(0);
        layout.setScaleY(0);
        // Starts the endless glow rotation at once, while guang stays hidden until the card has
        // finished scaling in.
        spinGlow();
        guang.setVisibility(View.GONE);


        // After 2300 ms the card grows to full size over 1500 ms with a bounce, and the second
        // animation starts looping.
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.animate().scaleX(1).scaleY(1).setDuration(1500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the card is full size, results mode with more than one entry shows
                        // the strip. The skip link shows only before the last position: with 3
                        // entries it shows for index 0 or 1 and hides for index 2.
                        guang.setVisibility(View.VISIBLE);

                        // isformal is tested first, so resultList.size() is never read in
                        // single-product mode, where the list is null.
                        if (isformal == true && resultList.size() != 1) {
                            rv.setVisibility(View.VISIBLE);
                            if (resultList.size() - 1 == index) {
                                jumpover.setVisibility(View.GONE);
                            } else {
                                jumpover.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                }).setInterpolator(new BounceInterpolator()).start();

                caiAnimationView.setImageAssetsFolder("cimages");
                caiAnimationView.setAnimation("caidai.json");
                caiAnimationView.useHardwareAcceleration();
                caiAnimationView.loop(true);
                caiAnimationView.playAnimation();
            }
        }, 2300);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition is zeroed too; it covers every
        // finish in this class, including the ones before a relaunch.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before cancel because a cancelled animator also reports
        // onAnimationEnd, which would otherwise call spinGlow and start another turn.
        xc_mianfei_guang.animate().setListener(null).cancel();
        super.onDestroy();
    }

    /**
     * Rotates the glow 360° over 5000 ms and restarts from onAnimationEnd, so it keeps turning
     * until onDestroy cancels it.
     * Each rotationBy adds to the current angle.
     */
    private void spinGlow() {
        // The listener is set on the view's own ViewPropertyAnimator, which is why onDestroy can
        // remove it through the same animate() call.
        xc_mianfei_guang.animate().rotationBy(360f).setDuration(5000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                spinGlow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        }).start();
    }

    /**
     * Sets up the card for resultList.get(index) in results mode. Before the last index the second
     * button gets the image vz, the first button is hidden and the skip link shows. At the last
     * index both buttons show with their final images. For example, with 3 entries, index 0 and 1
     * get one button plus skip, and index 2 gets both buttons.
     */
    private void showLastItem() {
        jumpover.setVisibility(View.VISIBLE);
        wwTanchuangAnniuGoumai.setImageResource(R.drawable.vz);
        wwTanchuangAnniuWjp.setVisibility(View.GONE);

        if (resultList.size() - 1 == index) {
            jumpover.setVisibility(View.GONE);
            wwTanchuangAnniuWjp.setVisibility(View.VISIBLE);
            wwTanchuangAnniuGoumai.setVisibility(View.VISIBLE);
            wwTanchuangAnniuWjp.setImageResource(R.drawable.ahi);
            wwTanchuangAnniuGoumai.setImageResource(R.drawable.ahe);
        }

        // Captured for the listeners and card below; index must lie inside the list here, or get
        // throws.
        final ResultLuckyGame.Data.List list = resultList.get(index);


        // Skip: moves index to the last position and relaunches, so the next instance shows the
        // final entry and a strip holding every entry.
        jumpover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = resultList.size() - 1;

                start(LuckyResultActivity.this, (ArrayList<ResultLuckyGame.Data.List>) resultList);
                finish();
            }
        });

        // Visible only at the last index; opens MyDollActivity, then closes.
        wwTanchuangAnniuWjp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

MyDollActivity.start(LuckyResultActivity.this);

                finish();
            }
        });

        // The card shows this entry's prize image and desc, and the background follows its level.
        ImageUtil.loadImg(pic, list.prizePic);
        content.setText(list.desc);


        switch (list.level) {

            case "1":
                bg.setImageResource(R.drawable.ahx);
                break;
            case "2":
                bg.setImageResource(R.drawable.ahy);
                break;
            case "3":
                bg.setImageResource(R.drawable.ahw);
                break;
            default:
                break;
        }

        // At the last index this button only closes. Otherwise it advances index and replaces this
        // screen with a new instance; index is static, so that instance reads the new value and
        // shows the next entry.
        wwTanchuangAnniuGoumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultList.size() - 1 == index) {

                    finish();

                } else {
                    index++;
                    start(LuckyResultActivity.this, (ArrayList<ResultLuckyGame.Data.List>) resultList);
                    finish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the result is shown
    }
}
