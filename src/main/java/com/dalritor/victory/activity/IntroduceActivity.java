/*
 * Builds an intro screen with the action bar hidden: three intro fragments go through an adapter
 * into a swipeable view pager, and a circle page indicator is bound to that pager so it follows
 * the page shown.
 */
package com.dalritor.victory.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dalritor.victory.R;
import com.dalritor.victory.adapter.IntroduceFragmentAdapter;
import com.dalritor.victory.fragment.Introduce1Fragment;
import com.dalritor.victory.fragment.Introduce2Fragment;
import com.dalritor.victory.fragment.Introduce3Fragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		
		getSupportActionBar().hide();
		ViewPager vp = (ViewPager) findViewById(R.id.IntroduceViewPager);
		CirclePageIndicator title = (CirclePageIndicator) findViewById(R.id.IntroduceTitles);
		// Fragments are passed to the adapter in this order.
		List fragments = new ArrayList();
		fragments.add(new Introduce1Fragment());
		fragments.add(new Introduce2Fragment());
		fragments.add(new Introduce3Fragment());
		IntroduceFragmentAdapter adapter = new IntroduceFragmentAdapter(
				getSupportFragmentManager(), fragments);

		vp.setAdapter(adapter);
		// The indicator reads pages from the pager's adapter, so the adapter is set first.
		title.setViewPager(vp);
		
		
	}
}
