// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base; the 2.x line is
// not served by Maven Central): a list adapter over one item layout; subclasses fill each item in
// convert(holder, item).
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;
    private int mEmptyLayoutResId;
    private static final int EMPTY_VIEW = 0x555;
    private static final int HEADER_VIEW = 0x111;
    private final List<View> mHeaderViews = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType >= HEADER_VIEW && viewType < HEADER_VIEW + mHeaderViews.size()) {
            return createBaseViewHolder(mHeaderViews.get(viewType - HEADER_VIEW));
        }
        if (viewType == EMPTY_VIEW) {
            return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, parent, false));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = createBaseViewHolder(view);
        holder.adapter = this;
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> onItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position < getHeaderLayoutCount() || getItemViewType(position) == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public int getItemCount() {
        // Headers stay visible beside the empty view here, while BRVAH by default shows only the
        // empty view unless showing headers with it is turned on.
        if (mData.isEmpty() && mEmptyLayoutResId != 0) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Shows this layout, inflated into parent, as the list's only item while it has no data. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        // The parent is ignored here and the layout is only inflated later, in onCreateViewHolder,
        // while BRVAH inflates it into parent at once.
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /** Header views come before the data: data position = layout position - header count. */
    public int getHeaderLayoutCount() {
        // Each header view here takes its own list position and view type, unlike BRVAH, which
        // puts all headers into one LinearLayout that counts as at most one position.
        return mHeaderViews.size();
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Told of taps on the views a holder registered with addOnClickListener. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind is accepted here, unlike BRVAH, which throws when a RecyclerView is
        // already bound.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** Item load animations are off unless a subclass starts them, so this only records the wish. */
    public void isFirstOnly(boolean firstOnly) {
    }

    protected void startAnim(Animator anim, int index) {
        anim.start();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public View getViewByPosition(int position, int viewId) {
        // With no bound RecyclerView this returns null, unlike BRVAH, which throws a
        // RuntimeException asking to bind one first.
        if (mRecyclerView == null) {
            return null;
        }
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(viewId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW + position;
        }
        if (mData.isEmpty() && mEmptyLayoutResId != 0) {
            return EMPTY_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    /** As BRVAH does: a holder of the subclass's own holder type K (nested or inner) when it names one. */
    protected K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof java.lang.reflect.ParameterizedType)) continue;
            for (java.lang.reflect.Type t : ((java.lang.reflect.ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                if (t instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) t) && t != BaseViewHolder.class) {
                    Class<?> k = (Class<?>) t;
                    try {
                        if (k.isMemberClass() && !java.lang.reflect.Modifier.isStatic(k.getModifiers())) {
                            java.lang.reflect.Constructor<?> inner = k.getDeclaredConstructor(k.getEnclosingClass(), View.class);
                            inner.setAccessible(true);
                            return (K) inner.newInstance(this, view);
                        }
                        java.lang.reflect.Constructor<?> nested = k.getDeclaredConstructor(View.class);
                        nested.setAccessible(true);
                        return (K) nested.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        break;
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
