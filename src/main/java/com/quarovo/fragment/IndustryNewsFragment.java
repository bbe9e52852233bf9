/*
 * Returns a banner request for its category, and a list-item request for its category and current
 * page, typed as the concrete protocol classes.
 */
package com.quarovo.fragment;

import com.quarovo.base.NewsBaseFragment;
import com.quarovo.protocol.BannerProtocol;
import com.quarovo.protocol.ListItemProtocol;

public class IndustryNewsFragment extends NewsBaseFragment {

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
