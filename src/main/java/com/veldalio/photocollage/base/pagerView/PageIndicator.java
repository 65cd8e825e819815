/*
 * Contract for a page indicator that binds to a ViewPager, follows its page changes as a listener,
 * and can pass them on to another listener.
 */
package com.veldalio.photocollage.base.pagerView;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener  {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();

}
