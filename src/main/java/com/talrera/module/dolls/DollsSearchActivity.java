/*
 * Searches the user's dolls by typed keyword, a saved history entry, a recommendation or one of
 * nine status labels, and shows the results in a paged two-column grid. Every path ends in search,
 * which sends page, pageSize, labelId and keyword and then either replaces the results for page 1
 * or appends later pages. The fields page, labelId and keyword are shared: each entry point resets
 * them before searching, and onLoadMoreRequested reuses them to fetch the next page. Up to ten
 * recent keywords are kept newest first, stored in ACache as JSON and shown as tags. Tapping a
 * result opens a details screen with that doll and the loaded results grouped with it.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.amuse.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.MainGridLayoutManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DollsSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.acy)
    TextView tvCancel;
    @BindView(R.id.ta)
    ImageView ivSearchTip;
    @BindView(R.id.pm)
    ImageView iv_clear_content;
    @BindView(R.id.akl)
    TextView tvSearchLabel;
    @BindView(R.id.jn)
    EditText etSerarch;
    @BindView(R.id.a67)
    RelativeLayout rlSearchTitle;
    @BindView(R.id.a82)
    RecyclerView rvSearchContent;
    @BindView(R.id.a7y)
    RecyclerView rvRecommendList;
    @BindView(R.id.a7p)
    RecyclerView rvLabel;
    @BindView(R.id.akn)
    TextView tvSearchRecordTip;
    @BindView(R.id.y1)
    LinearLayout llSearchChoice;
    @BindView(R.id.l1)
    TagFlowLayout flowlayout;
    @BindView(R.id.px)
    ImageView iv_delete_all;
    /**
     * Backs resultAdapter; a page-1 reply clears and refills it.
     */
    private List<UserDollsEntity.Dolls> searchResults = new ArrayList<>();
    private List<String> recommendList = new ArrayList<>();
    /**
     * Null when nothing was stored yet, which is why addRecord and onDeleteAllClicked check for
     * null.
     */
    private List<String> searchHistory = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    /**
     * Shown in grid order; the label at index i is searched with labelId i + 1.
     */
    private String[] statusLabels = {"待发货", "待收货", "已补货", "已换货", "已作废", "已重发", "已兑换", "已完成", "已过期"};
    private SearchUserDollsAdapter resultAdapter;
    private BaseQuickAdapter recommendAdapter;//推荐
    private RecyclerAdapter labelAdapter;


    /**
     * page is 1-based, and pageSize sets both the request size and the size below which a page
     * counts as the last.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean hasMore = true;

    /**
     * labelId 0 means no label filter; keyword holds the last searched text so load-more repeats
     * the same query.
     */
    private int labelId = 0;//标签id
    private String keyword = "";//关键字


    /**
     * Reused for every details launch; its list is replaced each time.
     */
    private UserDollsEntity userDollsEntity = new UserDollsEntity();


    public static void start(Context context) {
        context.startActivity(new Intent(context, DollsSearchActivity.class));
    }


    @Override
    protected void initData() {
        String searchRecordStr = ACache.get(App.mContext).getAsString("save_search_dolls_record_list");
        //搜索记录
        searchHistory = JSON.parseArray(searchRecordStr, String.class);
        setupViews();
        tvCancel.setOnClickListener(this::onCancelClicked);
        iv_clear_content.setOnClickListener(this::onClearClicked);
        etSerarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL is handled, which is the action id Android passes for an Enter key
                // press; returning false leaves default handling in place.
                if (actionId == EditorInfo.IME_NULL) {
                    keyword = etSerarch.getText().toString().trim();
                    // Input that is empty after trimming shows a toast and sends nothing.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.showToast(DollsSearchActivity.this, "请输入搜索内容哦");
                        return false;
                    }
                    APPUtils.hideInputMethod(DollsSearchActivity.this);
                    // A typed search drops any label filter and starts again from page 1.
                    page = 1;
                    labelId = 0;
                    showLoadingProgress();
                    search(page, pageSize, labelId, keyword, true);
                    addRecord(keyword);
                }
                return false;
            }
        });
        etSerarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing replaces a label search, so the label chip is hidden. With the box empty,
                // the clear button stays visible only while the label chip is shown, and the
                // history and label panel replaces the results.
                if (s.length() > 0) {
                    tvSearchLabel.setVisibility(View.GONE);
                    tvSearchLabel.setText("");
                    iv_clear_content.setVisibility(View.VISIBLE);
                } else {
                    if (tvSearchLabel.getVisibility() == View.VISIBLE) {
                        iv_clear_content.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_content.setVisibility(View.GONE);
                    }
                    rvRecommendList.setVisibility(View.GONE);
                    rvSearchContent.setVisibility(View.GONE);
                    llSearchChoice.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_delete_all.setOnClickListener(this::onDeleteAllClicked);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onClearClicked(View v) {
        // Only the label chip, text and panels are reset here; labelId keeps its value until the
        // next search sets it.
        tvSearchLabel.setText("");
        tvSearchLabel.setVisibility(View.GONE);
        etSerarch.setText("");
        etSerarch.setHint(getString(R.string.fs));
        rvSearchContent.setVisibility(View.GONE);
        llSearchChoice.setVisibility(View.VISIBLE);
    }

    private void onDeleteAllClicked(View v) {
        if (searchHistory != null) {
            searchHistory.clear();
            saveAndRefresh();
        }
    }

    private void addRecord(String keyword) {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // Holds at most ten entries: with ten stored, the oldest at the end is dropped before the
        // new keyword goes to the front. Duplicates are kept, so searching one word twice stores
        // it twice.
        if (searchHistory.size() >= 10) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        searchHistory.add(0, keyword);
        saveAndRefresh();
    }

    private void saveAndRefresh() {
        // The history is saved first, then the tag view is rebuilt over the current list.
        ACache.get(App.mContext).put("save_search_dolls_record_list", JSON.toJSONString(searchHistory));
        setupTagAdapter();
        flowlayout.onChanged();
    }

    private void setupTagAdapter() {
        flowlayout.setAdapter(new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The flow layout is passed as parent only for layout params; the view is not
                // attached here.
                View view = LayoutInflater.from(DollsSearchActivity.this)
                        .inflate(R.layout.jq, flowlayout, false);
                TextView tv = (TextView) view.findViewById(R.id.ak0);
                tv.setText(s);
                return view;
            }
        });
    }

    private void setupViews() {
        for (int i = 0, len = statusLabels.length; i < len; i++) {
            labels.add(statusLabels[i]);
        }
        labelAdapter = new RecyclerAdapter(DollsSearchActivity.this, R.layout.jn, labels) {
            @Override
            protected void convert(BaseViewHolder holder, Object object) {
                bindLabel(holder, (String) object);
            }

            protected void bindLabel(BaseViewHolder holder, String label) {
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.ga);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(constraintLayout.getLayoutParams());
                // The grid has four columns, so position % 4 == 3 marks the last cell in a row,
                // which gets no right margin. Position 7 gives only a 15dp bottom margin, while
                // position 5 gives 10dp right and 15dp bottom.
                int pos = holder.getLayoutPosition() % 4;
                if (pos == 3) {
                    params.setMargins(0, 0, 0, ALDisplayMetricsManager.dip2px(mContext, 15));
                } else {
                    params.setMargins(0, 0, ALDisplayMetricsManager.dip2px(mContext, 10),
                            ALDisplayMetricsManager.dip2px(mContext, 15));
                }

                constraintLayout.setLayoutParams(params);
                holder.setText2(R.id.ah9, label);
                // The current layout position is read at click time and becomes the label index.
                holder.setItemOnClickListener(view -> handleLabelClick(holder, label, view));
            }

            private void handleLabelClick(BaseViewHolder holder, String label, View view) {
                searchByLabel(holder, label, holder.getLayoutPosition());
            }
        };
        rvLabel.setAdapter(labelAdapter);
        rvLabel.setNestedScrollingEnabled(false);
        rvLabel.setLayoutManager(new GridLayoutManager(this, 4));
        setupTagAdapter();

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tap searches without adding the keyword to history again; setting the
                // text also runs afterTextChanged, which hides any label chip.
                page = 1;
                labelId = 0;
                etSerarch.setText(searchHistory.get(position));
                etSerarch.setSelection(etSerarch.getText().toString().length());//将光标移至文字末尾
                search(page, pageSize, labelId, searchHistory.get(position), true);
                return true;
            }
        });


        //推荐
        recommendAdapter = new BaseQuickAdapter(R.layout.jo, recommendList) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {
                bindRecommend(helper, (String) item);
            }

            protected void bindRecommend(com.chad.library.adapter.base.BaseViewHolder helper, String recommend) {
                helper.setText(R.id.akm, recommend);
            }
        };
        rvRecommendList.setAdapter(recommendAdapter);
        rvRecommendList.setNestedScrollingEnabled(false);
        rvRecommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same reset as a history tap, but the request is sent before the text box is
                // filled.
                page = 1;
                labelId = 0;

                search(page, pageSize, labelId, recommendList.get(position), true);
                etSerarch.setText(recommendList.get(position));
                etSerarch.setSelection(etSerarch.getText().toString().length());//将光标移至文字末尾
            }
        });


        // The results grid asks for the next page when ten items remain, and load-more is turned
        // off when the first page does not fill the screen.
        resultAdapter = new SearchUserDollsAdapter(this, R.layout.jr, searchResults);
        rvSearchContent.setLayoutManager(new MainGridLayoutManager(this, 2));
        rvSearchContent.setHasFixedSize(true);
        rvSearchContent.setAdapter(resultAdapter);
        resultAdapter.setPreLoadNumber(10);
        resultAdapter.setOnLoadMoreListener(this, rvSearchContent);
        resultAdapter.disableLoadMoreIfNotFullPage();
        // Shown by the adapter whenever the result list is empty.
        View emptyView = View.inflate(this, R.layout.fl, null);
        ((TextView) emptyView.findViewById(R.id.alt)).setText("没有找到相关奖品");
        resultAdapter.setEmptyView(emptyView);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes searchResults, the list the adapter displays.
                openDollDetails(searchResults.get(position));
            }
        });

    }

    /**
     * 点击标签快速搜索
     */
    private void searchByLabel(BaseViewHolder holder, String label, int position) {
        // The chip is made visible before the text is cleared, so the watcher's empty-text branch
        // keeps the clear button showing.
        tvSearchLabel.setVisibility(View.VISIBLE);
        etSerarch.setText("");
        etSerarch.setHint("");
        tvSearchLabel.setText(label);
        iv_clear_content.setVisibility(View.VISIBLE);
        // Converts the grid index to the label id, e.g. the third label (position 2) is searched
        // with labelId 3 and an empty keyword.
        labelId = position + 1;
        page = 1;
        search(page, pageSize, labelId, "", true);
    }

    /**
     * The page and labelId parameters shadow the fields; the callback compares its own page with
     * the field to detect a newer request.
     */
    private void search(int page, int PAGE_SIZE, int labelId, String keyword, boolean isRefreshByAction) {
        if (isRefreshByAction == true) {
            showLoadingProgress();
        }
        this.keyword = keyword;
        App.retrofit.create(DollService.class).reqSearchUserDolls(App.myAccount.data.username, page, PAGE_SIZE, labelId, keyword)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onResult(BaseEntity<UserDollsEntity> result, int code) {
                        dismissLoadingProgress();
                        if (result == null || result.code != 200 || result.data == null) {
                            // A failed later page rolls the field back, unless a newer request has
                            // already changed it. If load-more raised page to 3 and that call
                            // fails, page returns to 2 so the next load-more asks for 3 again.
                            if (page > 1 && DollsSearchActivity.this.page == page) {
                                DollsSearchActivity.this.page = page - 1;
                            }
                            resultAdapter.loadMoreFail();
                            return;
                        }
                        // A successful reply swaps the history and label panel for the results
                        // grid.
                        llSearchChoice.setVisibility(View.GONE);
                        rvSearchContent.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            searchResults.clear();
                            searchResults.addAll(result.data.list);
                            resultAdapter.setNewData(searchResults);
                        } else {
                            resultAdapter.addData(result.data.list);
                        }
                        // A page shorter than pageSize ends paging. With a page-1 reply of 7 items
                        // the end footer is hidden, while a third page of 7 shows it.
                        if (result.data.list.size() < PAGE_SIZE) {
                            resultAdapter.loadMoreEnd(page == 1);
                        } else {
                            resultAdapter.loadMoreComplete();
                        }
                    }
                }));
    }

    private void openDollDetails(UserDollsEntity.Dolls doll) {
        Intent intent = new Intent(this, WawaDetailsActivity.class);
        // The details screen gets the tapped doll, its group, type 2 and its catchId.
        ArrayList<UserDollsEntity.Dolls> list = collectSameDolls(doll);
        userDollsEntity.list = list;
        intent.putExtra("dolls", userDollsEntity);
        intent.putExtra("doll", doll);
        intent.putExtra("type", 2);
        intent.putExtra("catchId", doll.catchId);
        startActivity(intent);
    }

    private ArrayList<UserDollsEntity.Dolls> collectSameDolls(UserDollsEntity.Dolls dolls) {
        ArrayList<UserDollsEntity.Dolls> list = new ArrayList<>();
        // An expired doll is shown alone. Otherwise the group is loaded results with the same
        // finished and status, plus the same submitId when finished is above 0, or the same
        // is_expire when it is 0.
        if (dolls.is_expire > 0) {
            list.add(dolls);
            return list;
        }
        // Only pages already loaded into the adapter are searched, and the tapped doll matches
        // itself, so it is always in the group.
        for (UserDollsEntity.Dolls doll : resultAdapter.getData()) {
            if (doll.finished == dolls.finished && doll.status == dolls.status
                    && ((dolls.finished > 0 && dolls.submitId.equals(doll.submitId)) ||
                    (dolls.finished == 0 && doll.is_expire == dolls.is_expire))) {
                list.add(doll);
            }
        }

        return list;
    }

    @Override
    protected int getContentView() {
        return R.layout.bx;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; search rolls it back if that page fails.
        page++;
        search(page, pageSize, labelId, keyword, false);
    }

}
