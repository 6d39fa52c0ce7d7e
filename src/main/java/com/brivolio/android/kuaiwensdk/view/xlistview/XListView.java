/*
 * Touch handling drives both ends of the list. onTouchEvent damps finger movement by OFFSET_RATIO
 * and feeds it into one of two places: the header content's layout height, or the footerPull
 * counter. On release it decides whether to start a refresh or a load. The refreshing and
 * loadingMore flags are shared by the touch code, the start and stop methods and setHeaderHeight,
 * which leaves the header's arrow and hint alone while a refresh runs. Methods that touch the
 * header or footer views need initXListView to have run; the constructor calls it.
 */
package com.brivolio.android.kuaiwensdk.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past
 * its full height and letting go calls onRefresh. While load-more is enabled, tapping the footer
 * or pulling the list up past its end calls onLoadMore. Each stays busy, and is not started
 * again, until stopRefresh / stopLoadMore. Load-more starts disabled, pull-to-refresh enabled.
 */
public class XListView extends ListView {
	// 拖动阻力
	private static final float OFFSET_RATIO = 1.8f;
	// 上拉超过这个距离(px)松开即加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private XListViewListener listener;
	/**
	 * -1 means there is no previous point. onTouchEvent then takes the current event's y, so the
	 * first move of a gesture gives a delta of 0.
	 */
	private float lastY = -1;

	private View headerView;
	private View headerContent;
	private View headerArrow;
	private View headerProgressBar;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * The designed height, read once from the layout before the header is collapsed. A pull taller
	 * than this counts as ready to refresh.
	 */
	private int headerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	private View footerView;
	private View footerContent;
	private View footerProgressBar;
	private TextView footerHint;
	/**
	 * How far, after damping, the list has been pulled up past its end in the current gesture. It
	 * is never negative and is reset to 0 on release.
	 */
	private float footerPull;
	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initXListView();
	}

	/**
	 * Adds the header and the footer once; later calls do nothing.
	 */
	public void initXListView() {
		if (headerView != null) {
			return;
		}
		Context context = getContext();
		headerView = inflate(context, ResourceUtils.getLayoutId(context, "xlistview_header"), null);
		headerArrow = headerView.findViewById(ResourceUtils.getViewId(context, "xlistview_header_arrow"));
		headerProgressBar = headerView.findViewById(ResourceUtils.getViewId(context, "xlistview_header_progressbar"));
		headerHint = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "xlistview_header_hint_textview"));
		headerTime = (TextView) headerView.findViewById(ResourceUtils.getViewId(context, "xlistview_header_time"));
		// 头部高度设在内容上: ListView把高度为0的列表项当作不限高度
		headerContent = headerView.findViewById(ResourceUtils.getViewId(context, "xlistview_header_content"));
		// The height must be read before it is zeroed; the header starts collapsed and only a pull
		// gives it height.
		headerHeight = headerContent.getLayoutParams().height;
		headerContent.getLayoutParams().height = 0;
		// Run from the constructor, so the header and footer are added before any adapter is set.
		// isSelectable false keeps them from acting as list items.
		addHeaderView(headerView, null, false);

		footerView = inflate(context, ResourceUtils.getLayoutId(context, "xlistview_footer"), null);
		footerContent = footerView.findViewById(ResourceUtils.getViewId(context, "xlistview_footer_content"));
		footerProgressBar = footerView.findViewById(ResourceUtils.getViewId(context, "loading"));
		footerHint = (TextView) footerView.findViewById(ResourceUtils.getViewId(context, "xlistview_footer_hint_textview"));
		// Only the content is hidden; the footer row itself stays in the list with nothing shown,
		// since load-more starts disabled.
		footerContent.setVisibility(View.GONE);
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void disablePullRefresh() {
		pullRefreshEnabled = false;
		setHeaderHeight(0);
	}

	/**
	 * Enabling shows the footer ready for the next load; disabling hides it.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (enabled) {
			// Clearing loadingMore drops any load still running, so a later stopLoadMore for it
			// does nothing.
			loadingMore = false;
			showFooterHint("xlistview_footer_hint_normal");
			footerContent.setVisibility(View.VISIBLE);
			footerView.setOnClickListener(new FooterClickListener(this));
		} else {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Shows when the last refresh finished, as 24-hour HH:mm in the device's default
			// locale and time zone.
			headerTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
			// refreshing is cleared first, so setHeaderHeight also resets the arrow, the spinner
			// and the hint.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			showFooterHint("xlistview_footer_hint_normal");
		}
	}

	final void startLoadMore() {
		// Both the footer tap and the pull-up release come through here, so this guard stops a
		// second load while one is running.
		if (!loadMoreEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerHint.setVisibility(View.GONE);
		footerProgressBar.setVisibility(View.VISIBLE);
		// Without a listener the list still marks itself busy and stays so until stopLoadMore.
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void showFooterHint(String stringName) {
		footerProgressBar.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(ResourceUtils.getStringValue(getContext(), stringName));
	}

	private void setHeaderHeight(int height) {
		// The clamp keeps a pull back up from giving a negative height.
		headerContent.getLayoutParams().height = Math.max(0, height);
		headerContent.requestLayout();
		if (refreshing) {
			return;
		}
		headerArrow.setVisibility(View.VISIBLE);
		headerProgressBar.setVisibility(View.INVISIBLE);
		// Strictly greater, matching the release test. With headerHeight 60, a height of 61 shows
		// the ready hint and 60 shows the normal one.
		headerHint.setText(ResourceUtils.getStringValue(getContext(), height > headerHeight ? "xlistview_header_hint_ready"
				: "xlistview_header_hint_normal"));
	}

	private void startRefresh() {
		// Set first, so setHeaderHeight below changes only the height and skips its hint update.
		refreshing = true;
		setHeaderHeight(headerHeight);
		headerArrow.setVisibility(View.INVISIBLE);
		headerProgressBar.setVisibility(View.VISIBLE);
		headerHint.setText(ResourceUtils.getStringValue(getContext(), "xlistview_header_hint_loading"));
		if (listener != null) {
			listener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the list moving under the finger does not
			// distort the delta. Positive means the finger moved down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = headerContent.getLayoutParams().height;
			// shown > 0 lets an upward move shrink a header that is already open, even though
			// deltaY is negative.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
				// Example: a 90 px move down grows the header by 90 / 1.8 = 50 px; the int cast
				// drops any fraction.
				setHeaderHeight((int) (shown + deltaY / OFFSET_RATIO));
				// Keeps the header row in sight at the top while it grows.
				setSelection(0);
			} else if (loadMoreEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || deltaY < 0)) {
				// Upward moves (negative deltaY) add to footerPull and downward ones take from it.
				// Example: 90 px up adds 50.
				footerPull = Math.max(0, footerPull - deltaY / OFFSET_RATIO);
				// Ready once the pull passes 50. For example, 100 px up gives about 55.6, which is
				// ready.
				showFooterHint(footerPull > PULL_LOAD_MORE_DELTA ? "xlistview_footer_hint_ready" : "xlistview_footer_hint_normal");
			}
			break;
		default:
			// 松开: 头部拉够了就刷新, 否则收起; 底部拉够了就加载更多
			lastY = -1;
			// Every action other than DOWN and MOVE is handled as a release, including UP and
			// CANCEL.
			if (!refreshing && headerContent.getLayoutParams().height > 0) {
				if (headerContent.getLayoutParams().height > headerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerPull > 0) {
				// Worked out before footerPull is reset, because the reset would otherwise hide
				// how far the pull went.
				boolean ready = footerPull > PULL_LOAD_MORE_DELTA;
				footerPull = 0;
				showFooterHint("xlistview_footer_hint_normal");
				if (ready) {
					startLoadMore();
				}
			}
			break;
		}
		// The superclass always gets the event, so the list still scrolls and its rows still take
		// clicks.
		return super.onTouchEvent(ev);
	}

	static final class FooterClickListener implements View.OnClickListener {
		final XListView listView;

		FooterClickListener(XListView listView) {
			this.listView = listView;
		}

		@Override
		public final void onClick(View v) {
			listView.startLoadMore();
		}
	}
}
