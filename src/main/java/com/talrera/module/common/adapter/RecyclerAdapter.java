/*
 * Base adapter for a paged list of T: subclasses supply convert to fill a row, while this class
 * adds an optional top view, an empty or error row and a load-more footer around the data. An
 * observer on full data changes switches mState between NORMAL, EMPTY and ERROR, and row count,
 * view types and holder creation all branch on it. Callers report pages through onLoadSuccess or
 * onLoadError, and setRefresh(true) makes onLoadSuccess replace the data instead of appending. It
 * also tracks checked positions and selected items, calling setSelected(boolean) on items whose
 * type has it.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>
{

    public static final int NORMAL = 999;
    /**
     * View type numbers for the extra rows. In the EMPTY and ERROR states, mState itself is
     * returned as the view type, so subclass view types from getDefItemViewType must avoid these
     * values.
     */
    private final int EMPTY = 1001, ERROR = 1002, LoadingMore = 1003, TopViewType = 1004;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private int mState = NORMAL;
    private boolean hasMore = false;
    private CharSequence emptyText = null;
    private int emptyDrawable;
    private View mTopView, mEmptyView;
    private LoadMoreHelper mLoadingView;
    private boolean mRefreshing;
    private OnLoadMoreListener mRequestLoadMoreListener;

    /**
     * Last page loaded; onLoadSuccess sets it to 1 on refresh and adds one otherwise.
     */
    private int page = 1;
    private int mPageSize = 10;

    // 多选模式与最多可以选择的数量
    protected boolean isMultiChoiceMode;
    /**
     * Cap on selections in multi-choice mode; setSelectItem ignores new items once it is reached.
     */
    private int mMaxSelectCount = Integer.MAX_VALUE;
    protected Set<Integer> mChecked;
    private List<T> mSelectItem = new ArrayList<>();

    /**
     * 空布局的id
     */
    protected int mEmptyRes;

    /**
     * 加载失败的布局id
     */
    protected int mErrorRes;

    public void setOnLoadMoreListener(OnLoadMoreListener requestLoadMoreListener)
    {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    public RecyclerAdapter(Context context, int layoutResId)
    {
        this(context, layoutResId, null);
    }

    public RecyclerAdapter(Context context, List<T> data)
    {
        this(context, 0, data);
    }

    public RecyclerAdapter(Context context)
    {
        this(context, null);
    }

    public RecyclerAdapter(Context context, int layoutResId, List<T> data)
    {
        if (data == null)
        {
            this.mData = new ArrayList<>();
        }
        else
        {
            // The list passed in is copied, unlike in setNewData, which keeps the caller's list.
            this.mData = new ArrayList<T>(data);
        }

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        if (layoutResId != 0)
        {
            mLayoutResId = layoutResId;
        }

        mEmptyRes = R.layout.fi;
        mErrorRes = R.layout.fi;

        mLoadingView = new LoadMoreHelper();


        // Only full changes (notifyDataSetChanged) reach onChanged here; item-range notifications
        // leave mState as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                super.onChanged();

                if (mData.isEmpty())
                {
                    // An ERROR state survives an empty refresh so the error row stays; otherwise
                    // empty data shows the empty row.
                    mState = mState != ERROR ? EMPTY : ERROR;
                }
                else
                {
                    mState = NORMAL;
                }
            }
        });

        mChecked = new HashSet<>();

        // 数据类型有 setSelected(boolean) 时用于同步选中状态
        try
        {
            // Reads T from the concrete subclass, e.g. class A extends RecyclerAdapter<Foo> gives
            // Foo. If T is not a concrete class here or has no setSelected(boolean), the exception
            // is swallowed and mSelectMethod stays null, so selection only updates mSelectItem.
            Class classType = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mSelectMethod = classType.getMethod("setSelected", boolean.class);

        }
        catch (Exception e)
        {

        }

    }

    public void setEmptyResource(int emptyRes)
    {
        this.mEmptyRes = emptyRes;
    }

    public void setEmptyView(View emptyView)
    {
        mEmptyView = emptyView;
    }

    public void remove(int index)
    {
        // index is an adapter position: with a top view, position 3 is data index 2, and position
        // 0 (the top view) is ignored.
        int i = index - getTopCount();
        if (i < 0) return;
        mData.remove(i);
        // Removing the last item needs a full change so the observer switches to the empty row.
        if (mData.isEmpty())
        {
            notifyDataSetChanged();
        }
        else
        {
            notifyItemRemoved(index);
        }
    }

    public void add(int index, T t)
    {
        // Here index is a data index, so the top view is added back for the notification.
        mData.add(index, t);
        // Going from zero items to one is a full change, so the observer leaves the empty state.
        if (mData.size() == 1)
        {
            notifyDataSetChanged();
        }
        else
        {
            notifyItemInserted(getTopCount() + index);
        }
    }

    public void add(T t)
    {
        mData.add(t);
        if (mData.size() == 1)
        {
            notifyDataSetChanged();
        }
        else
        {
            notifyItemInserted(getTopCount() + mData.size() - 1);
        }
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setNewData(List<T> mData)
    {
        // Keeps the caller's list itself, so later changes to that list change the adapter's data.
        // The footer is turned on whenever a load-more listener is set.
        this.mData = mData;
        if (mRequestLoadMoreListener != null)
        {
            hasMore = true;
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data)
    {
        // Neither addData nor clear notifies; callers must call a notify method so that the rows
        // and mState follow.
        mData.addAll(data);
    }

    public void clear()
    {
        mData.clear();
    }

    public List<T> getData()
    {
        return this.mData;
    }

    public T getItem(int index)
    {
        // Positions include the top view, and positions outside the data, such as the footer,
        // return null.
        index = mTopView == null ? index : index - 1;

        if (index < 0)
        {
            return null;
        }
        if (index >= mData.size())
        {
            return null;
        }

        return mData.get(index);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    public void setTopView(View topView)
    {
        mTopView = topView;
    }

    @Override
    public int getItemCount()
    {
        // Empty and error states show a single row plus the top view, whatever hasMore says.
        if (mState == EMPTY || mState == ERROR)
        {
            return 1 + getTopCount();
        }

        // Example: 10 items, a top view and more to load give 12 rows, with the footer last.
        return mData.size() + (hasMore ? 1 : 0) + getTopCount();
    }

    public int getTopCount()
    {
        return mTopView == null ? 0 : 1;
    }

    public int getDataSize()
    {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (mTopView != null)
        {
            if (position == 0)
            {
                return TopViewType;
            }
            position--;
        }

        if (mState != NORMAL)
        {
            return mState;
        }

        // After removing the top view's offset, the row just past the data is the footer.
        if (hasMore && position == mData.size())
        {
            return LoadingMore;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseViewHolder holder = null;
        if (viewType == TopViewType)
        {
            holder = new BaseViewHolder(mContext, mTopView);
            // The same top view instance serves every holder, so it is not recycled. Empty and
            // error holders are also marked not recyclable.
            holder.setIsRecyclable(false);
            return holder;
        }

        if (mState == NORMAL)
        {
            if (viewType == LoadingMore)
            {
                // The footer view is inflated once and kept in mLoadingView, and each new holder
                // wraps that same view.
                return getLoadingView(parent);
            }
            return onCreateItemViewHolder(parent, viewType);

        }
        else if (mState == EMPTY)
        {
            if (mEmptyView != null)
            {
                holder = new BaseViewHolder(mContext, mEmptyView);
            }
            else
            {
                holder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mEmptyRes, parent, false));
            }
            holder.setIsRecyclable(false);
        }
        else if (mState == ERROR)
        {
            holder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mErrorRes, parent, false));
            holder.setIsRecyclable(false);
        }

        return holder;
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        return new BaseViewHolder(mContext, mLayoutInflater.inflate(mLayoutResId, parent, false));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        switch (holder.getItemViewType())
        {
            case LoadingMore:
                onLoadMore(holder);
                break;
            case TopViewType:
            case ERROR:
                break;
            case EMPTY:
                // A positive mEmptyRes routes to the convertEmpty hook; otherwise emptyText and
                // emptyDrawable go into the views R.id.j1 and R.id.j0.
                if (mEmptyRes > 0)
                {
                    convertEmpty(holder);
                }
                else
                {
                    if (emptyText != null)
                    {
                        holder.setText(R.id.j1, emptyText);
                    }
                    if (emptyDrawable > 0)
                    {
                        holder.setImageResource(R.id.j0, emptyDrawable);
                    }
                }
                break;
            default:
                // getLayoutPosition counts the top view, which getItem takes away again.
                T item = getItem(holder.getLayoutPosition());
                convert(holder, item);
                break;
        }
    }

    protected void convertEmpty(BaseViewHolder holder)
    {
    }

    private BaseViewHolder getLoadingView(ViewGroup parent)
    {
        //noinspection ConstantConditions
        if (mLoadingView.getRootView() == null)
        {
            ViewGroup viewGroup = (ViewGroup) mLayoutInflater.inflate(
                    R.layout.l7, parent, false);
            mLoadingView.bind(viewGroup, mRequestLoadMoreListener);
        }
        return new BaseViewHolder(mContext, mLoadingView.getRootView());
    }

    private void onLoadMore(RecyclerView.ViewHolder holder)
    {
        mLoadingView.startLoading();
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }


    private boolean HORIZONTAL;

    public void setOrientation(boolean horizontal)
    {
        HORIZONTAL = horizontal;
    }

    public void onLoadSuccess(List<T> items)
    {
        // A full page means there may be more: with page size 10, 10 items set hasMore and 7 clear
        // it.
        onLoadSuccess(items, items != null && items.size() >= mPageSize);
    }

    public void onLoadSuccess(List<T> items, boolean hasMore)
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }
        // On refresh the old data is dropped first, so groupWasEmpty is true and the whole list is
        // rebound.
        if (isRefreshing())
        {
            mData.clear();
        }
        final boolean groupWasEmpty = mData.isEmpty();
        final boolean loadingMoreWasLast = this.hasMore;
        // Row count before adding, including the top view and any footer.
        final int start = getItemCount();
        mData.addAll(items);
        this.hasMore = hasMore;
        if (groupWasEmpty)
        {
            notifyDataSetChanged();
        }
        else if (items.isEmpty() && loadingMoreWasLast)
        {
            // Counted after hasMore is updated: with 10 items and a footer that is now off, the
            // count is 10, which is the old footer's position.
            notifyItemRemoved(getItemCount());
        }
        else if (!items.isEmpty())
        {
            if (hasMore)
            {
                if (loadingMoreWasLast)
                {
                    // New items go in front of the footer: with 10 items and a footer, start is
                    // 11, so 5 items are inserted at 10 to 14 and the footer moves to 15.
                    notifyItemRangeInserted(start - 1, items.size());
                }
                else
                {
                    notifyItemRangeInserted(start, items.size());
                }
            }
            else
            {
                // A footer's row is reused for the last new item. With 10 items, a footer and 5
                // new items, 4 rows are inserted at 10 and row 14 is rebound.
                notifyItemRangeInserted(start - (loadingMoreWasLast ? 1 : 0), items.size() - (loadingMoreWasLast ? 1 : 0));
                notifyItemChanged(getItemCount() - 1);
            }
        }

        // The footer helper needs resetting only after an append, and only if the footer was ever
        // created.
        if (!isRefreshing() && mLoadingView.getRootView() != null)
        {
            mLoadingView.finishLoading(true);
        }
        setPage(isRefreshing() ? 1 : getPage() + 1);
    }

    public void onLoadError()
    {
        // With no data the whole list becomes the error row; otherwise the footer switches to its
        // retry view.
        if (mData.isEmpty())
        {
            mState = ERROR;
            notifyDataSetChanged();
        }
        else if (mLoadingView.getRootView() != null)
        {
            mLoadingView.finishLoading(false);
        }
    }

    public LoadMoreHelper getLoadingView()
    {
        return mLoadingView;
    }


    public int getPage()
    {
        return page;
    }

    public int getNextPage()
    {
        // Page to request: 1 when refreshing, otherwise the one after the last loaded.
        return !isRefreshing() ? getPage() + 1 : 1;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public void setPageSize(int pageSize)
    {
        this.mPageSize = pageSize;
    }

    public int getPageSize()
    {
        return mPageSize;
    }

    public String getItemOwnId(int pos)
    {
        return "" + pos;
    }

    public int getItemIndex(T t)
    {
        // indexOf gives -1 for a missing item, so the result is getTopCount() - 1, which
        // removeItem rejects.
        return getData().indexOf(t) + getTopCount();
    }

    public void removeItem(T t)
    {
        int index = getItemIndex(t);
        if (index > getTopCount() - 1)
        {
            remove(index);
        }
    }


    public void setEmptyInfo(CharSequence emptyText, int emptyDrawable)
    {
        this.emptyDrawable = emptyDrawable;
        this.emptyText = emptyText;
    }


    public boolean hasRequestData()
    {
        // True once the empty state is set or data exists; false in the NORMAL or ERROR state with
        // no data.
        return mState == EMPTY || !mData.isEmpty();
    }

    public void recycle()
    {
        // A fresh, unbound helper makes the next footer holder inflate a new footer view.
        mLoadingView = null;
        mLoadingView = new LoadMoreHelper();
    }

    private boolean singleMode = true;

    public void setCheckMode(boolean isSingle)
    {
        singleMode = isSingle;
    }

    public void setChecked(int pos, boolean checked)
    {
        if (checked)
        {//选中
            // A HashSet of positions, so checking one position twice keeps a single entry.
            mChecked.add(pos);
        }
        else
        {//没选中
            mChecked.remove(pos);
        }
    }

    public Set<Integer> getChecked()
    {
        return mChecked;
    }

    public boolean isRefreshing()
    {
        return mRefreshing;
    }

    public void setRefresh(boolean refresh)
    {
        this.mRefreshing = refresh;
    }

    public RecyclerAdapter<T> setMultiChoiceMode(boolean enable)
    {
        isMultiChoiceMode = enable;
        return this;
    }

    public boolean isNormalState()
    {
        return mState == NORMAL;
    }

    public void setSelectItem(T t)
    {
        if (t == null) return;

        // Multi-choice keeps earlier selections, while single mode first calls setSelected(false)
        // on the current item and clears the list.
        if (isMultiChoiceMode)
        {
            if (mSelectItem.size() >= mMaxSelectCount) return;
        }
        else
        {
            invokeSelectItem(false);
            mSelectItem.clear();
        }

        mSelectItem.add(t);
        invokeItem(t, true);

    }

    public void setSelectItem(int index)
    {
        // index is an adapter position resolved through getItem; a null result, e.g. for the
        // footer, selects nothing.
        setSelectItem(getItem(index));
    }

    private void invokeSelectItem(boolean selected)
    {
        invokeItem(getSelectItem(), selected);
    }

    private void invokeItem(T t, boolean selected)
    {
        if (t != null && mSelectMethod != null)
        {
            try
            {
                mSelectMethod.invoke(t, selected);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public T getSelectItem()
    {
        if (mSelectItem.isEmpty())
            return null;
        // Returns the first selected item, which in single mode is the only one.
        return mSelectItem.get(0);
    }

    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            notifyItemChanged(getItemCount() - 1);
        }
    };

    private Method mSelectMethod;

}
