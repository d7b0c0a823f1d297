/*
 * Runs the first-run tutorial: a ViewPager built from PAGE_IMAGES and PAGE_TEXTS with the circle
 * indicator bound to it, and a Next control that either advances one page or, on the last page,
 * replaces this screen with login. The page count comes from PAGE_TEXTS alone, so both arrays must
 * keep the same length and order.
 */
package com.garlevia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevia.user.R;

import unnamed.TutorialActivityBinding;
import unnamed.TutorialBinding;

/**
 * First-run tutorial: its pages in a ViewPager followed by the circle indicator. Next moves one
 * page on, and on the last page opens the login screen.
 */
public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One image and one text per page, in page order.
     */
    private static final int[] PAGE_IMAGES = {R.mipmap.job, R.mipmap.notify, R.mipmap.profile};
    private static final int[] PAGE_TEXTS = {R.string.tutorial_page_1, R.string.tutorial_page_2, R.string.tutorial_page_3};

    private Context context;
    private TutorialActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        context = this;

        binding.pager.setAdapter(new TutorialPagerAdapter());
        // The indicator is bound after the pager has its adapter, so it can read the page count.
        binding.indicator.setViewPager(binding.pager);
        binding.tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                int page = binding.pager.getCurrentItem();
                // With three pages, taps on pages 0 and 1 move on, and a tap on page 2 opens
                // login.
                if (page < PAGE_TEXTS.length - 1) {
                    binding.pager.setCurrentItem(page + 1);
                } else {
                    // The tutorial is left for good: back from Login does not return here.
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Makes each page from the tutorial layout.
     */
    private class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // PAGE_IMAGES is indexed by the same position, so it needs at least as many entries.
            return PAGE_TEXTS.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container just below and
            // returned as the page key.
            TutorialBinding page = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tutorial, container, false);
            page.ivTutorial.setImageResource(PAGE_IMAGES[position]);
            page.tvTutorial.setText(PAGE_TEXTS[position]);
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page's root view, so removing it drops the whole page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view, the same object instantiateItem returns.
            return view == object;
        }
    }
}
