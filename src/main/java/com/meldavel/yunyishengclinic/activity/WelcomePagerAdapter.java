/*
 * Serves a fixed list of prebuilt views to the welcome ViewPager. Each page is the view at its
 * index, added to the pager when needed and removed when the pager drops it, so a page object and
 * its view are the same.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class WelcomePagerAdapter extends android.support.v4.view.PagerAdapter {

    final WelcomeActivity activity;
    
    private final ArrayList views;

    WelcomePagerAdapter(WelcomeActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }


    /**
     * This View-based overload adds the page and returns the view itself, which isViewFromObject
     * then matches by identity.
     */
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

}
