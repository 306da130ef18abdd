/*
 * Updates the three page dots of the welcome pager as pages are selected. Each selection first
 * shows all dots and then marks the current one, and the third page hides them all. Scroll
 * callbacks are ignored.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import com.meldavel.yunyishengclinic.R;

public class WelcomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final WelcomeActivity activity;
    
    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Applies one visibility value to all three dots.
     */
    private void setIndicatorVisibility(int visable) {
        activity.pageDot2.setVisibility(visable);
        activity.pageDot1.setVisibility(visable);
        activity.pageDot0.setVisibility(visable);
    }

    @Override
    public void onPageSelected(int position) {
        setIndicatorVisibility(View.VISIBLE);
        // Only the dots next to the selected page are reset: page 0 resets dot 1, and page 1
        // resets dots 0 and 2.
        switch (position) {
        case 0:
            activity.pageDot0.setImageDrawable(activity.getResources().getDrawable(R.drawable.current_page));
            activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page));
            break;
        case 1:
            activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.current_page));
            activity.pageDot0.setImageDrawable(activity.getResources().getDrawable(R.drawable.page));
            activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page));
            break;
        case 2:
            // The last page hides the dots again right after the show at the top of the method;
            // moving back to an earlier page makes them visible again.
            setIndicatorVisibility(View.GONE);
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
