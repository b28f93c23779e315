/*
 * Shows the task centre: it fetches the user's task list, flags section headers, stores a per-user
 * count of claimable tasks for a red dot, and renders each task as a card whose button acts by
 * status. Each onResume reloads the list, and each successful claim or sign-in reloads it again,
 * so rows are refreshed from the server rather than edited locally. The adapter is created on the
 * first successful load and keeps a reference to taskList, which later loads refill in place.
 * Status 1 claims a reward or signs in, the review task in status 2 opens the app store, and other
 * tasks follow their link.
 */
package com.talrera.module.task;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.MainTextHolder;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.main.SignListItem;
import com.talrera.module.myinfo.SecBanner;
import com.talrera.net.DollService;
import com.talrera.net.Reward;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.DeviceInfo;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 任务中心页面
 */

public class TaskHomeActivity extends BaseActivity {

    @BindView(R.id.aaz)
    TitleBar titleBar;
    @BindView(R.id.a38)
    RecyclerView recycleView;
    @BindView(R.id.a8c)
    ScrollView sc;
    /**
     * This is the same list instance handed to the adapter, so loads clear and refill it rather
     * than replacing it; a new list would leave the adapter showing the old one.
     */
    List taskList = new ArrayList();

    @Override
    protected int getContentView() {
        return R.layout.cl;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("任务中心");
        // Vertical scrolling is switched off here, so the list itself does not scroll.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycleView.setLayoutManager(linearLayoutManager2);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes statuses each time the screen returns to the front, for example
        // after coming back from a task's link.
        loadTasks();


    }

    private void loadTasks() {
        // Both callbacks dismiss this progress, and onResponse does so before the non-200 check.
        showLoadingProgress();
        App.gamehallRetrofit.create(ServerApi.class).userTasks(App.myAccount.data.sessionId, App.curVersion).enqueue(new retrofit2.Callback<TaskBean>() {
            @Override
            public void onResponse(Call<TaskBean> call, Response<TaskBean> response) {
                dismissLoadingProgress();

                // A non-200 reply is only logged, and the previous list stays on screen.
                if (response.code() != 200) {
                    LogUtils.logVerbose("请求数据异常: code =" + response.code());
                    return;
                }

                // Any exception below is caught and printed, leaving the list unchanged. An empty
                // data list, for example, makes get(0) throw.
                try {
                    TaskBean responseData = response.body();
                    responseData.data.get(0).isShowHead = true;//设置第一个的显示 headerView

                    // This runs on every successful load, so the stored red-dot count follows the
                    // latest server list.
                    updateRedDot(responseData.data);

                    // 第一个每日任务也显示 headerView
                    for (int i = 0; i < responseData.data.size(); i++) {
                        TaskBean.Data data = responseData.data.get(i);
                        // If the first item is itself a daily task, this sets the same flag again,
                        // so only one daily header appears.
                        if (data.task_type == 1) {
                            data.isShowHead = true;
                            break;
                        }
                    }

                    taskList.clear();
                    taskList.addAll(responseData.data);
                    // After the first load the adapter already holds taskList, so a change
                    // notification is enough and the adapter is not rebuilt.
                    if (recycleView.getAdapter() != null) {
                        recycleView.getAdapter().notifyDataSetChanged();
                        return;
                    }

                    // Created once per activity instance; its callbacks use taskList and the
                    // activity.
                    recycleView.setAdapter(new BaseQuickAdapter<TaskBean.Data, BaseViewHolder>(R.layout.n7, taskList) {

                        @Override
                        protected void convert(BaseViewHolder helper, TaskBean.Data item) {
                            bindItem(helper, item);
                        }


                        protected void bindItem(BaseViewHolder helper, TaskBean.Data item) {

                            // Rows are recycled, so the header is hidden first and shown again
                            // only for flagged items. A flagged item whose task_type is neither 0
                            // nor 1 gets no header.
                            helper.setGone(R.id.ww, false);

                            if (item.isShowHead) {
                                if (item.task_type == 0) {//新手任务
                                    helper.setGone(R.id.ww, true).setText(R.id.m2, "新手任务");
                                } else if (item.task_type == 1) {
                                    helper.setGone(R.id.ww, true).setText(R.id.m2, "每日任务");
                                }
                            }

                            ImageUtil.loadRoundImg((ImageView) helper.getView(org.litepal.R.id.icon), item.icon);


                            // Sign-in tasks show no progress. Others show current over target,
                            // capped at the target: current 7 and target 5 shows 5/5, while 2 and
                            // 5 shows 2/5.
                            if (item.link_url.equals("app://signIn")) {
                                helper.setVisible(R.id.aa_, false);
                            } else {//否则显示进度
                                helper.setVisible(R.id.aa_, true);
                                try {
                                    if (Integer.parseInt(item.current) >= Integer.parseInt(item.target)) {
                                        helper.setText(R.id.aa_, item.target + "/" + item.target);
                                    } else {
                                        helper.setText(R.id.aa_, item.current + "/" + item.target);
                                    }
                                } catch (Exception e) {
                                    // A non-numeric current or target makes parseInt throw, and
                                    // the progress text is left as it was.
                                    e.printStackTrace();
                                }
                            }

                            // This setVisible runs last, so progress shows for every task except
                            // sign-in, matching what was set above.
                            helper.setText(org.litepal.R.id.title, item.task_name)
                                    .setText(R.id.a3l, item.getAwardDescribe())
                                    .setText(R.id.alc, item.getStateDescribe())
                                    .setVisible(R.id.aa_, !item.link_url.equals("app://signIn"))
                                    .setOnClickListener(R.id.alc, view -> {
                                        onItemClick(item, view);
                                    });

                            CardView cardView = ((CardView) helper.getView(R.id.hm));
                            // The card colour follows status through getStateColor.
                            cardView.setCardBackgroundColor(Color.parseColor(item.getStateColor()));
                            // Rows are recycled, so the reward text colour from the layout is restored first.
                            TextView awardView = helper.getView(R.id.a3l);
                            // The tag caches the colours from the first bind, taken before any
                            // override below, so later binds restore the layout's colour rather
                            // than a previous row's.
                            if (awardView.getTag() == null) {
                                awardView.setTag(awardView.getTextColors());
                            }
                            awardView.setTextColor((ColorStateList) awardView.getTag());
                            // Only a completed sign-in task gets the alternate reward colour.
                            if (item.link_url.equals("app://signIn")) {
                                if (item.status == 3) {
                                    helper.setTextColor(R.id.a3l, ContextCompat.getColor(TaskHomeActivity.this, R.color.d1));
                                }
                            }
                        }

                        // Status 1 claims or signs in, then returns. The task with id 10 in status
                        // 2 opens the store, then returns. Everything else, including status 3,
                        // follows link_url.
                        private void onItemClick(TaskBean.Data item, View v) {

                            //status 1: 签到或领取奖励
                            if (item.status == 1) {
                                showLoadingProgress();
                                if (item.link_url.equals("app://signIn")) {
                                    // Signing in first fetches the sign list, and handleSignIn
                                    // then claims the pending entry. A non-200 body code shows the
                                    // server message instead.
                                    App.retrofit.create(DollService.class).loginSignNew(App.myAccount.data.sessionId, DeviceInfo.getDeviceId(App.mContext)).enqueue(new retrofit2.Callback<BaseEntity<NewLoginSignBean>>() {
                                        @Override
                                        public void onResponse(Call<BaseEntity<NewLoginSignBean>> call, Response<BaseEntity<NewLoginSignBean>> v) {
                                            dismissLoadingProgress();
                                            if (v != null && v.body() != null) {
                                                if (v.body().code == 200) {
                                                    handleSignIn(v.body().data);
                                                } else {
                                                    ToastUtil.showToast(TaskHomeActivity.this, v.body().msg);
                                                }
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<BaseEntity<NewLoginSignBean>> call, Throwable t) {
                                            dismissLoadingProgress();
                                        }
                                    });
                                } else {
                                    // The server message is toasted whatever the code. On a 200
                                    // with data, the new balance is stored on the shared account
                                    // and posted on EventBus so subscribers can update, and the
                                    // list then reloads to show the new status.
                                    App.economicRetrofit.create(ServerApi.class)
                                            .reward(App.myAccount.data.sessionId, item.id)
                                            .enqueue(new retrofit2.Callback<Reward>() {
                                                @Override
                                                public void onResponse(Call<Reward> call, Response<Reward> response) {
                                                    dismissLoadingProgress();
                                                    try {
                                                        Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
                                                        if (response.code() == 200 && response.body().data != null) {
                                                            App.myAccount.data.amount = "" + response.body().data.amount;
                                                            EventBus.getDefault().post(App.myAccount);
                                                        }
                                                        loadTasks();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Reward> call, Throwable t) {

                                                    // A network failure shows a retry message and leaves
                                                    // the list as it was.
                                                    Toast.makeText(mContext, "网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                                                    dismissLoadingProgress();
                                                }
                                            });
                                }
                                return;
                            }


                            // The store is opened and completion is reported without waiting for
                            // the result, and both callbacks ignore the reply. The list is not
                            // reloaded here, so any new status appears at the next onResume.
                            if (item.status == 2 && item.id.equals("10")) {//任务中心 评论 10
                                APPUtils.goAppStore(TaskHomeActivity.this);

                                App.gamehallRetrofit.create(DollService.class)
                                        .completeTask(App.myAccount.data.sessionId, "10")
                                        .enqueue(new retrofit2.Callback<BaseEntity<SecBanner>>() {
                                            @Override
                                            public void onResponse(Call<BaseEntity<SecBanner>> call, Response<BaseEntity<SecBanner>> v) {

                                            }

                                            @Override
                                            public void onFailure(Call<BaseEntity<SecBanner>> call, Throwable t) {

                                            }
                                        });
                                return;
                            }

                            jump(item.link_url);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TaskBean> call, Throwable t) {
                dismissLoadingProgress();
            }
        });

    }

    /**
     * Returns quietly when there is no sign list. Otherwise it claims the first entry with status
     * 2, passing that entry's id and the fixed value 2. Success toasts the reply value and
     * reloads; a non-200 body shows its message; a network failure does nothing. The caller's
     * callback has already dismissed the progress.
     */
    private void handleSignIn(NewLoginSignBean b) {
        if (b == null || b.getSignList() == null || b.getSignList().isEmpty()) {
            return;
        }
        SignListItem signListItem = null;
        for (SignListItem item : b.getSignList()) {
            if (item.getStatus() == 2) {
                signListItem = item;
                break;
            }
        }

        // With no status 2 entry, nothing is claimed and nothing is shown.
        if (signListItem != null) {
            App.retrofit.create(DollService.class).signNewReward(App.myAccount.data.sessionId,
                    DeviceInfo.getDeviceId(App.mContext), "2", signListItem.getId()).enqueue(new retrofit2.Callback<BaseEntity<MainTextHolder>>() {
                @Override
                public void onResponse(Call<BaseEntity<MainTextHolder>> call, Response<BaseEntity<MainTextHolder>> v) {
                    if (v != null && v.body() != null) {
                        if (v.body().code == 200 && v.body().data != null) {
                            MainTextHolder m = v.body().data;
                            ToastUtil.showToast(TaskHomeActivity.this, m.getValue());
                            loadTasks();
                        } else {
                            ToastUtil.showToast(TaskHomeActivity.this, v.body().msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<MainTextHolder>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Counts status 1 tasks, then stores the count and a flag under keys suffixed with the
     * username, so each account keeps its own values. Three claimable tasks store 3 and true; none
     * stores 0 and false.
     */
    private void updateRedDot(List<TaskBean.Data> data) {
        int count = 0;
        for (TaskBean.Data _data : data) {
            if (_data.status == 1) {
                count++;
            }
        }
        if (count > 0) {
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.username, count);
            SPUtils.put(TaskHomeActivity.this, "task_red_dot_" + App.myAccount.data.username, true);
        } else {
            SPUtils.put(TaskHomeActivity.this, "task_red_dot_" + App.myAccount.data.username, false);
            SPUtils.put(App.mContext, "task_red_count_" + App.myAccount.data.username, 0);
        }
    }
}
