/*
 * Keeps the programme screen's two tab titles in step with its ViewPager. Each time the scroll
 * state changes, it reads the current page, paints that page's tab green with white text, and
 * paints the other tab white with text_32 text.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.ViewPager;

import com.meldavel.yunyishengclinic.R;

class ProgrammeTabPageListener implements ViewPager.OnPageChangeListener
{
	final Activity_HC_WriteProgramme	programme;

	ProgrammeTabPageListener(Activity_HC_WriteProgramme programme)
	{
		this.programme = programme;
	}

	/**
	 * Scroll progress and page selection are ignored here, so all restyling happens on
	 * scroll-state changes.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Reads the pager's current item, since the argument is a scroll state and not a page
		// index.
		switch (programme.viewPager.getCurrentItem())
		{
		// Only pages 0 and 1 restyle the tabs; any other index leaves the colors as they were.
		case 0:
			programme.tabTitle1.setBackgroundColor(programme.getResources().getColor(R.color.bg_green));
			programme.tabTitle2.setBackgroundColor(programme.getResources().getColor(R.color.bg_white));
			programme.tabTitle1.setTextColor(programme.getResources().getColor(R.color.text_white));
			programme.tabTitle2.setTextColor(programme.getResources().getColor(R.color.text_32));
			break;
		case 1:
			programme.tabTitle1.setBackgroundColor(programme.getResources().getColor(R.color.bg_white));
			programme.tabTitle2.setBackgroundColor(programme.getResources().getColor(R.color.bg_green));
			programme.tabTitle1.setTextColor(programme.getResources().getColor(R.color.text_32));
			programme.tabTitle2.setTextColor(programme.getResources().getColor(R.color.text_white));
			break;
		}
	}

	@Override
	public void onPageSelected(int position)
	{
	}
}
