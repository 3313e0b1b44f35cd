/*
 * Page-change listener for GuideActivity that shows the skip button only on the last guide page
 * and hides it on every other page; scroll callbacks do nothing.
 */
package app.activity.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.bramerel.draw.activity.GuideActivity;

public class GuidePageListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages only position 2 shows the button; a null or empty page list never
        // matches, so the button stays gone.
        if (GuideActivity.getPageViews(activity) != null && position == GuideActivity.getPageViews(activity).size() - 1) {
            GuideActivity.getSkipButton(activity).setVisibility(View.VISIBLE);
        } else {
            GuideActivity.getSkipButton(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
