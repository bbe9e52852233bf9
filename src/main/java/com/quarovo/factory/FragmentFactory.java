/*
 * Creates the fragment for one guide tab. It builds a DoorHomeFragment and gives it that tab's
 * category id as its "categoryId" argument. It then stores the fragment by position in a shared
 * static map.
 */
package com.quarovo.factory;

import android.os.Bundle;
import android.util.SparseArray;

import com.quarovo.base.NewsBaseFragment;
import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.fragment.DoorHomeFragment;

import java.util.List;

/**
 * @描述 Fragment的工厂类
 */
public class FragmentFactory {
	public static final int FRAGMENT_DOORHOME = 0;
	public static final int FRAGMENT_INDUSTRYNEWS = 1;
	public static final int FRAGMENT_OPENDOORORIGINALITY = 2;
	public static final int FRAGMENT_EXHIBITIONINFO = 3;
	public static final int FRAGMENT_WEEKLYGOODS = 4;
	public static final int FRAGMENT_SKILLDEMO = 5;

	/**
	 * Keyed by tab position; each createFragment call replaces the entry for its position with the
	 * fragment it just built.
	 */
	public static SparseArray<NewsBaseFragment> mCahceFragments = new SparseArray<NewsBaseFragment>();// 相当于hashmap<Integer, Object>, 更高效

	public static NewsBaseFragment createFragment(int pos, List<MainGuideItemBean.MainGuideItemEntityBean> infos) {
		// 缓存中的Fragment不复用,每次都新建
		NewsBaseFragment fragment = mCahceFragments.get(pos);
		if (fragment != null) {
			fragment = null;
		}
		for (int i = 0; i < infos.size(); i++) {
			fragment = new DoorHomeFragment();
		}
		// pos must be a valid index into infos; the category id found there is the only argument
		// the new fragment receives.
		String categoryId = infos.get(pos).categoryId;

		Bundle bundle = new Bundle();
		bundle.putString("categoryId", categoryId);
		fragment.setArguments(bundle);

		mCahceFragments.put(pos, fragment);

		return fragment;
	}

}
