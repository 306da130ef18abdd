/*
 * Supplies one ImageDetailFragment per entry of the urls array to a ViewPager, and a null array
 * yields zero pages. Because this is a FragmentStatePagerAdapter, getItem builds a new fragment
 * each time a page needs one.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public String urls[];
        final ImagePagerActivity activity;

        public int getCount() {
            return urls != null ? urls.length : 0;
        }

        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(urls[position]);
        }

        public ImagePagerAdapter(ImagePagerActivity imagepageractivity, android.support.v4.app.FragmentManager fm, String fileList[]) {
            super(fm);
            activity = imagepageractivity;
            urls = fileList;
        }
    }
