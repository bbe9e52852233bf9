/*
 * Gives the base fragment a banner request for the current category, and a list-item request for
 * that category at the current page, typed as the concrete protocols.
 */
package com.quarovo.fragment;

import com.quarovo.base.NewsBaseFragment;
import com.quarovo.protocol.BannerProtocol;
import com.quarovo.protocol.ListItemProtocol;

public class SkillDemoFragment extends NewsBaseFragment {

	/**
	 * @描述 根据不同的子类Fragment提供含有轮播图数据的Protocol
	 */
	@Override
	public BannerProtocol getSpecifiedBannerProtocol() {
		BannerProtocol protocol = new BannerProtocol(mCategoryId);
		return protocol;
	}

	@Override
	public ListItemProtocol getSpecifiedProtocol() {

		ListItemProtocol protocol = new ListItemProtocol(mCategoryId, mPage);
		return protocol;
	}
}
