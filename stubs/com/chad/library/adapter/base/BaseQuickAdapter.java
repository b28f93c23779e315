// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): written for this app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, bound by convert(). Rows, in order: one header row
 * (a LinearLayout of header views), the data rows, one footer row, and a load-more row while
 * paging is on. When the data is empty and an empty view is set, that view is the only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // Row types for the extra rows; far away from the small numbers apps use for item types.
    private static final int TYPE_HEADER = 0x7ff00001;
    private static final int TYPE_FOOTER = 0x7ff00002;
    private static final int TYPE_EMPTY = 0x7ff00003;
    private static final int TYPE_LOAD_MORE = 0x7ff00004;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private LoadMoreView mLoadMoreView = new LoadMoreView() {
        @Override
        public int getLayoutId() {
            return 0; // built in code
        }

        @Override
        protected int getLoadingViewId() {
            return 1;
        }

        @Override
        protected int getLoadFailViewId() {
            return 2;
        }

        @Override
        protected int getLoadEndViewId() {
            return 3;
        }
    };
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable = true;
    private boolean mEndGone;
    private boolean mLoading;
    private int mLoadStatus = LoadMoreView.STATUS_DEFAULT;
    private int mPreLoadNumber = 1;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private Class<?> mHolderClass;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position (header not counted), or null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadStatus = LoadMoreView.STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        afterAdd(1);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        afterAdd(newData.size());
    }

    private void afterAdd(int count) {
        if (mData.size() == count) {
            notifyDataSetChanged(); // the empty view or a hidden header/load-more row changes
        } else {
            notifyItemRangeInserted(headerCount() + mData.size() - count, count);
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int row = position + headerCount();
        notifyItemRemoved(row);
        notifyItemRangeChanged(row, mData.size() - position);
    }

    // ---- header, footer, empty view ----

    public void addHeaderView(View header) {
        int before = getItemCount();
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        countChanged(before);
    }

    /** Replaces the first header view (or adds it when there is none). */
    public void setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            addHeaderView(header);
        } else {
            mHeaderLayout.removeViewAt(0);
            mHeaderLayout.addView(header, 0);
        }
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /** Replaces the first footer view (or adds it when there is none). */
    public void setFooterView(View footer) {
        int before = getItemCount();
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        if (mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeViewAt(0);
        }
        mFooterLayout.addView(footer, 0);
        countChanged(before);
    }

    public void setEmptyView(View emptyView) {
        int before = getItemCount();
        boolean wasShown = emptyShown();
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                lp.width = own.width;
                lp.height = own.height;
            }
            mEmptyLayout.setLayoutParams(lp);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        if (!wasShown && emptyShown()) {
            notifyDataSetChanged();
        } else {
            countChanged(before);
        }
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void countChanged(int before) {
        if (getItemCount() != before) {
            notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean emptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = getItemCount();
        mLoadMoreListener = listener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadStatus = LoadMoreView.STATUS_DEFAULT;
        countChanged(before);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        mLoadMoreEnable = enable;
        int now = loadMoreCount();
        if (before == 1 && now == 0) {
            notifyItemRemoved(getItemCount());
        } else if (before == 0 && now == 1) {
            mLoadStatus = LoadMoreView.STATUS_DEFAULT;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void loadMoreComplete() {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadStatus = LoadMoreView.STATUS_DEFAULT;
        notifyItemChanged(getItemCount() - 1);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages; gone hides the load-more row instead of showing its end view. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mEndGone = gone;
        if (gone) {
            notifyItemRemoved(getItemCount());
        } else {
            mLoadStatus = LoadMoreView.STATUS_END;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void loadMoreFail() {
        if (loadMoreCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadStatus = LoadMoreView.STATUS_FAIL;
        notifyItemChanged(getItemCount() - 1);
    }

    /** Turns paging off when the rows do not fill the RecyclerView (checked after layout). */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final RecyclerView rv = mRecyclerView;
        if (rv == null) {
            return;
        }
        rv.post(() -> {
            if (rv.canScrollVertically(1) || rv.canScrollVertically(-1)
                    || rv.canScrollHorizontally(1) || rv.canScrollHorizontally(-1)) {
                setEnableLoadMore(true);
            }
        });
    }

    private int loadMoreCount() {
        boolean on = mLoadMoreListener != null && mLoadMoreEnable && (mNextLoadEnable || !mEndGone);
        return on && !mData.isEmpty() ? 1 : 0;
    }

    /** Asks for the next page once a row within the preload distance of the end is bound. */
    private void autoLoadMore(int position) {
        if (loadMoreCount() == 0 || position < getItemCount() - mPreLoadNumber
                || mLoadStatus != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadStatus = LoadMoreView.STATUS_LOADING;
        if (!mLoading) {
            mLoading = true;
            final RequestLoadMoreListener listener = mLoadMoreListener;
            if (mRecyclerView != null) {
                mRecyclerView.post(listener::onLoadMoreRequested); // not during layout
            } else {
                listener.onLoadMoreRequested();
            }
        }
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchChildClick(BaseViewHolder holder, View child) {
        int position = holder.getLayoutPosition() - headerCount();
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, child, position);
        }
    }

    /** A child of the row at a data position, or null when that row is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder =
                mRecyclerView.findViewHolderForLayoutPosition(position + headerCount());
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (emptyShown()) {
            return 1;
        }
        return headerCount() + mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) {
            return TYPE_EMPTY;
        }
        int index = position - headerCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < footerCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    /** The row type of a data item. */
    int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout inflated for a data row type. */
    int layoutFor(int viewType) {
        return mLayoutResId;
    }

    private static boolean isExtraRow(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY
                || viewType == TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (parent instanceof RecyclerView) {
            fullSpanInGrid((RecyclerView) parent);
        }
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = mHeaderLayout;
                break;
            case TYPE_FOOTER:
                view = mFooterLayout;
                break;
            case TYPE_EMPTY:
                view = mEmptyLayout;
                break;
            case TYPE_LOAD_MORE:
                view = mLoadMoreView.createView(parent);
                view.setOnClickListener(v -> {
                    if (mLoadStatus == LoadMoreView.STATUS_FAIL) { // tap to retry
                        mLoadStatus = LoadMoreView.STATUS_DEFAULT;
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
                break;
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams full =
                    lp instanceof StaggeredGridLayoutManager.LayoutParams
                            ? (StaggeredGridLayoutManager.LayoutParams) lp
                            : new StaggeredGridLayoutManager.LayoutParams(lp != null ? lp
                                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
            full.setFullSpan(true);
            view.setLayoutParams(full);
        }
        return createHolder(view);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutFor(viewType), parent, false));
    }

    /** Creates K: the BaseViewHolder subclass named in the adapter's type arguments, if any. */
    @SuppressWarnings("unchecked")
    K createHolder(View view) {
        if (mHolderClass == null) {
            mHolderClass = BaseViewHolder.class;
            for (Class<?> c = getClass(); mHolderClass == BaseViewHolder.class
                    && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (!(type instanceof ParameterizedType)) {
                    continue;
                }
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        mHolderClass = (Class<?>) arg;
                    }
                }
            }
        }
        BaseViewHolder holder;
        if (mHolderClass == BaseViewHolder.class) {
            holder = new BaseViewHolder(view);
        } else {
            try {
                Constructor<?> ctor = mHolderClass.getDeclaredConstructor(View.class);
                ctor.setAccessible(true);
                holder = (BaseViewHolder) ctor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + mHolderClass.getName(), e);
            }
        }
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            mLoadMoreView.convert(holder, mLoadStatus);
        } else if (!isExtraRow(viewType)) {
            if (mOnItemClickListener != null) {
                // Wired before convert, so a click listener set by convert itself wins.
                holder.itemView.setOnClickListener(v -> {
                    int dataPosition = holder.getLayoutPosition() - headerCount();
                    if (mOnItemClickListener != null && dataPosition >= 0) {
                        mOnItemClickListener.onItemClick(this, v, dataPosition);
                    }
                });
            }
            convert(holder, getItem(position - headerCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        fullSpanInGrid(recyclerView);
    }

    /** In a grid, the header, footer, empty and load-more rows take the whole width. */
    private void fullSpanInGrid(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof FullSpanLookup) {
            if (((FullSpanLookup) old).adapter == this) {
                return;
            }
            old = ((FullSpanLookup) old).old; // left by an adapter set earlier
        }
        grid.setSpanSizeLookup(new FullSpanLookup(this, grid, old));
    }

    private static final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final BaseQuickAdapter<?, ?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup old;

        FullSpanLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid,
                GridLayoutManager.SpanSizeLookup old) {
            this.adapter = adapter;
            this.grid = grid;
            this.old = old;
        }

        @Override
        public int getSpanSize(int position) {
            return isExtraRow(adapter.getItemViewType(position)) ? grid.getSpanCount()
                    : old.getSpanSize(position);
        }
    }
}
