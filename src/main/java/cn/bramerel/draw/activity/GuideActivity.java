/*
 * Builds one guide page per entry of guideImages, each an ImageView stretched over a coloured
 * LinearLayout, and shows them in a ViewPager through an inner adapter that reads the same
 * pageViews list. The pages are built once in createPages and reused by the adapter, which only
 * attaches and detaches them. A GuidePageListener receives page changes, and onCreate calls its
 * onPageSelected once by hand for the first page. The skip button starts out gone, and a click on
 * it opens MainActivity and finishes this screen.
 */
package cn.bramerel.draw.activity;

import app.activity.listener.GuidePageListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bramerel.draw.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    public List<LinearLayout> pageViews = new ArrayList<>();
    public LinearLayout layout;
    public Context mContext;
    public Button skipButton;
    public ViewPager viewPager;
    /**
     * Each page i takes guideImages[i] and guideBackgrounds[i], so guideBackgrounds needs at least
     * as many entries as guideImages; here one image gives one page on the first colour, and the
     * other two colours go unused.
     */
    public int[] guideImages = new int[]{R.mipmap.ic_share_add};
    public int[] guideBackgrounds = new int[]{R.color.red, R.color.green, R.color.orange};

    /**
     * Static accessor through which the inner adapter reads the page list.
     */
    public static List<LinearLayout> getPageViews(GuideActivity activity) {
        return activity.pageViews;
    }

    public static Button getSkipButton(GuideActivity activity) {
        return activity.skipButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        this.mContext = this;
        // Must run before setAdapter, because getCount reads the list size as soon as the adapter
        // is attached.
        createPages();
        this.skipButton = findViewById(R.id.guide_skip);
        this.skipButton.setOnClickListener(this);
        this.skipButton.setVisibility(View.GONE);
        this.viewPager = findViewById(R.id.guide_viewpager);
        this.viewPager.setAdapter(new GuidePagerAdapter());
        GuidePageListener pageListener = new GuidePageListener(this);
        this.viewPager.setOnPageChangeListener(pageListener);
        // ViewPager reports no selection for the page it shows first: run the rule once for it.
        pageListener.onPageSelected(this.viewPager.getCurrentItem());
    }

    public final void createPages() {
        for (int i = 0; i < this.guideImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(this.guideImages[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The layout field is overwritten on each pass, so after the loop it holds only the
            // last page; the list holds all of them.
            this.layout = new LinearLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            image.setLayoutParams(params);
            params.addRule(12, -1);
            this.layout.setBackgroundResource(this.guideBackgrounds[i]);
            // One params object is shared by the image and its layout.
            this.layout.setLayoutParams(params);
            this.layout.addView(image);
            this.pageViews.add(this.layout);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_skip) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached from the pager; it stays in pageViews so that
            // instantiateItem can attach the same view again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are taken from the prebuilt list rather than created per call, so a page must
            // have been removed by destroyItem before it is added again.
            LinearLayout page = GuideActivity.getPageViews(GuideActivity.this).get(position);
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return GuideActivity.getPageViews(GuideActivity.this).size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough to match them.
            return view == object;
        }
    }

}
