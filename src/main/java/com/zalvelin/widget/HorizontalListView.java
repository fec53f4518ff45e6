package com.zalvelin.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 
 * 横向列表: the adapter's rows side by side, left to right, each as tall as the list; dragged
 * or flung sideways, a tap on a row calls the OnItemClickListener. Only the rows in sight are
 * views, scrolled-out rows are reused.
 * 
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** adapter position of the first child */
    private int mFirstPosition = 0;
    /** x of the first child's left edge, measured from the start of the strip */
    private int mFirstLeft = 0;
    /** how far the strip is scrolled, and how far it is to be scrolled at the next layout */
    private int mCurrentX = 0;
    private int mNextX = 0;
    /** furthest scroll, known once the last row has been laid out */
    private int mMaxX = Integer.MAX_VALUE;
    private boolean mDataChanged = false;
    private final LinkedList<View> mRecycled = new LinkedList<View>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            requestLayout();
        }
    };

    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // a sideways drag is ours, not the enclosing vertical scroll's
                getParent().requestDisallowInterceptTouchEvent(true);
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = getChildIndexAt((int) e.getX(), (int) e.getY());
                if (index >= 0) {
                    int position = mFirstPosition + index;
                    performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = getChildIndexAt((int) e.getX(), (int) e.getY());
                if (index >= 0 && getOnItemLongClickListener() != null) {
                    int position = mFirstPosition + index;
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
                            getChildAt(index), position, mAdapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
        requestLayout();
    }

    /** No row is selected in this strip. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** No row is selected in this strip. */
    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return mFirstPosition + getChildCount() - 1;
    }

    private void reset() {
        removeAllViewsInLayout();
        mRecycled.clear();
        mFirstPosition = 0;
        mFirstLeft = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mDataChanged = false;
        mScroller.forceFinished(true);
    }

    /**
     * Without an exact height the strip is as tall as its first row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View child = mAdapter.getView(0, mRecycled.poll(), this);
            measureRow(child, getRowParams(child), 0);
            if (mAdapter.getViewTypeCount() == 1) {
                mRecycled.offer(child);
            }
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // rows are fetched again where the strip stands; past the new end it starts over
            mDataChanged = false;
            while (getChildCount() > 0) {
                recycle(0);
            }
            mMaxX = Integer.MAX_VALUE;
            if (mFirstPosition >= mAdapter.getCount()) {
                mFirstPosition = 0;
                mFirstLeft = 0;
                mCurrentX = 0;
                mNextX = 0;
            }
        }
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        if (mNextX < 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX > mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        mCurrentX = mNextX;

        int width = getWidth();
        // drop the rows scrolled out on either side
        while (getChildCount() > 0
                && mFirstLeft + getChildAt(0).getMeasuredWidth() - mCurrentX <= 0) {
            mFirstLeft += getChildAt(0).getMeasuredWidth();
            mFirstPosition++;
            recycle(0);
        }
        int lastRight = mFirstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            lastRight += getChildAt(i).getMeasuredWidth();
        }
        while (getChildCount() > 0
                && lastRight - getChildAt(getChildCount() - 1).getMeasuredWidth() - mCurrentX >= width) {
            lastRight -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            recycle(getChildCount() - 1);
        }
        // fill the gaps on the left and on the right
        while (mFirstLeft - mCurrentX > 0 && mFirstPosition > 0) {
            mFirstPosition--;
            View child = addRow(mFirstPosition, 0);
            mFirstLeft -= child.getMeasuredWidth();
        }
        int position = mFirstPosition + getChildCount();
        while (lastRight - mCurrentX < width && position < mAdapter.getCount()) {
            View child = addRow(position, -1);
            lastRight += child.getMeasuredWidth();
            position++;
        }
        if (position >= mAdapter.getCount()) {
            mMaxX = Math.max(lastRight - width, 0);
        }

        int x = mFirstLeft - mCurrentX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }

        if (!mScroller.isFinished()) {
            post(mRequestLayout);
        }
    }

    private View addRow(int position, int index) {
        View child = mAdapter.getView(position, mRecycled.poll(), this);
        LayoutParams params = getRowParams(child);
        addViewInLayout(child, index, params, true);
        measureRow(child, params, getHeight() - getPaddingTop() - getPaddingBottom());
        return child;
    }

    private LayoutParams getRowParams(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    /**
     * Rows are as wide as they ask or need; as tall as they ask, or as the list (height, 0 while
     * the list's own height is not known yet).
     */
    private void measureRow(View child, LayoutParams params, int height) {
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (height <= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height,
                    params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void recycle(int index) {
        View child = getChildAt(index);
        removeViewInLayout(child);
        if (mAdapter.getViewTypeCount() == 1) {
            mRecycled.offer(child);
        }
    }

    private int getChildIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
                    && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the rows get the touch too (pressed states), the strip scrolls and clicks
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }

}
