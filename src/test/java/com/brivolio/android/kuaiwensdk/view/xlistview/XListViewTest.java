/*
 * Drives XListView through footer clicks and synthetic touch gestures and counts the calls its
 * listener receives. The footer is read as the adapter's last position, so the adapter the list
 * reports must hold the two rows plus the footer. Header height is read from the list's first
 * child after an exact 480×800 measure and layout.
 */
package com.brivolio.android.kuaiwensdk.view.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	/**
	 * refreshes and loads are incremented only by the listener, and each test starts them at zero.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "q1", "q2" }));
		list.setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
	}

	private View footer() {
		// Each call builds the footer again through getView with no convertView. Clicks land on
		// that fresh view.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void footerLoadsMoreOnlyWhileEnabledAndOncePerLoad() {
		// Load-more starts disabled, so this click is expected to do nothing.
		footer().performClick();
		assertEquals(0, loads);

		list.setLoadMoreEnabled(true);
		footer().performClick();
		// A second click while the first load is still pending must not fire onLoadMore again.
		footer().performClick();
		assertEquals(1, loads);

		// stopLoadMore ends the pending load, so the next click counts.
		list.stopLoadMore();
		footer().performClick();
		assertEquals(2, loads);

		list.setLoadMoreEnabled(false);
		footer().performClick();
		assertEquals(2, loads);
	}

	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		// Down at y=10, then a move and an up at 10 + distance, 10 ms apart, on the same x.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}

	/** The height the list gives its pull header. */
	private int headerHeight() {
		// Exact specs fix the list at 480×800. Layout then gives children real heights, so
		// getChildAt(0) is the header.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(0).getHeight();
	}

	@Test
	public void headerRefreshesOnlyWhenPulledPastItsHeightAndTakesNoSpaceAtRest() {
		assertEquals(0, headerHeight());
		// A 50-pixel pull is expected to stay under the header's trigger height, while 1000 is
		// past it.
		pull(50);
		assertEquals(0, refreshes);

		pull(1000);
		assertEquals(1, refreshes);
		assertTrue(headerHeight() > 0);
		// While a refresh is running, another full pull must not start a second one.
		pull(1000);
		assertEquals(1, refreshes);

		list.stopRefresh();
		// Once stopRefresh runs, the header must collapse back to zero height.
		assertEquals(0, headerHeight());
		// After disablePullRefresh, even a 1000-pixel pull is expected to be ignored.
		list.disablePullRefresh();
		pull(1000);
		assertEquals(1, refreshes);
	}
}
