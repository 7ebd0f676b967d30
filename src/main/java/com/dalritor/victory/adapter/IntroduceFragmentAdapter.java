/*
 * Supplies a pager with fragments taken in order from a list given at construction, one page per
 * element.
 */
package com.dalritor.victory.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IntroduceFragmentAdapter extends FragmentPagerAdapter{
	List fragments;
	
	public IntroduceFragmentAdapter(FragmentManager fm, List fragments){
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Each element must be a Fragment, or the cast fails when its page is built.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
