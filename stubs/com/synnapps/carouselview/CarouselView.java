/*
 * Stand-in for CarouselView (com.synnapps.carouselview), which no registry serves in the form its
 * callers use: a FrameLayout holding a ViewPager whose pages the ViewListener makes, passing a tap
 * on a page to the ImageClickListener, and moving on by itself every slide interval (never when
 * the interval is 0).
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private ViewListener viewListener;
    private ImageClickListener imageClickListener;
    private int pageCount;
    private long slideInterval;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount);
            }
            postDelayed(this, slideInterval);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the pager is added: the real CarouselView also holds its own row of indicator dots,
        // which this one never draws.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Shows pageCount pages, made by the ViewListener, from the first.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        viewPager.setAdapter(new CarouselPagerAdapter());
    }

    /**
     * @param slideInterval milliseconds between pages, or 0 to stay on a page
     */
    public void setSlideInterval(long slideInterval) {
        this.slideInterval = slideInterval;
        removeCallbacks(slide);
        if (slideInterval > 0) {
            postDelayed(slide, slideInterval);
        }
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = viewListener.setViewForPosition(position);
            page.setOnClickListener(view -> {
                if (imageClickListener != null) {
                    imageClickListener.onClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
