package com.rennoro.jiuze.example.administrator.rennoro.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that wraps a scrollable view (the refreshable view) and lets the user refresh it by pulling:
 * dragging down while it shows its start, or (in Mode.BOTH) up while it shows its end. An indicator
 * above (or below) the view grows with the drag and shows the pull label, then the release label
 * once letting go would refresh; letting go there shows the refreshing label and calls the
 * OnRefreshListener2. The indicator stays until onRefreshComplete(). Subclasses make the
 * refreshable view and say when it shows its start or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends can be pulled: the start only, or both the start and the end. */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    /** Told when the user pulls the start (refresh) or the end (load more) and lets go. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The drag moves the indicator this many times less than the finger. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    /** The indicator being pulled during a drag, else null. */
    private LoadingLayout mPulling;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very start, so a drag down pulls the start indicator. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its very end, so a drag up pulls the end indicator. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** The labels of the start indicator, the end indicator or both. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }
        };
    }

    /** Ends the refresh: the indicators go away and the view can be pulled again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) startPullIfReady(event.getY() - mInitialY);
                break;
            default:
                break;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) startPullIfReady(event.getY() - mInitialY);
                if (mPulling != null) mPulling.onPull(Math.abs(event.getY() - mInitialY) / FRICTION);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout pulled = mPulling;
                mPulling = null;
                if (pulled != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled.isReleaseReady()) {
                        startRefreshing(pulled);
                    } else {
                        pulled.reset();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void startPullIfReady(float dy) {
        if (mRefreshing) return;
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mPulling = mHeaderLayout;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mPulling = mFooterLayout;
        }
    }

    private void startRefreshing(LoadingLayout layout) {
        mRefreshing = true;
        layout.onRefreshing();
        if (mOnRefreshListener == null) return;
        if (layout == mHeaderLayout) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    /** One indicator: a line of text that is hidden, grows with a pull, or shows a refresh. */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        private static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

        private final int mReleaseHeight;
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;
        private int mState = HIDDEN;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mRefreshingLabel = refreshingLabel;
            mReleaseHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            setTextSize(14);
            setTextColor(0xFF999999);
            setVisibility(GONE);
        }

        void onPull(float distance) {
            int height = (int) Math.min(distance, 3 * mReleaseHeight);
            setState(height >= mReleaseHeight ? RELEASE : PULL, height);
        }

        void onRefreshing() {
            setState(REFRESHING, mReleaseHeight);
        }

        void reset() {
            setState(HIDDEN, 0);
        }

        boolean isReleaseReady() {
            return mState == RELEASE;
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            showLabel();
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
            showLabel();
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
            showLabel();
        }

        private void setState(int state, int height) {
            mState = state;
            setHeight(height);
            setVisibility(state == HIDDEN ? GONE : VISIBLE);
            showLabel();
        }

        private void showLabel() {
            setText(mState == PULL ? mPullLabel : mState == RELEASE ? mReleaseLabel
                    : mState == REFRESHING ? mRefreshingLabel : "");
        }
    }
}
