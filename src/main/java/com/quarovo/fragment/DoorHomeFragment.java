/*
 * Supplies the base list fragment with the two requests it needs: banner data, and a page of list
 * items scoped to this fragment's category id.
 */
package com.quarovo.fragment;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.NewsBaseFragment;
import com.quarovo.protocol.BannerProtocol;
import com.quarovo.protocol.ListItemProtocol;

public class DoorHomeFragment extends NewsBaseFragment {

	/**
	 * @描述 根据不同的子类Fragment提供含有轮播图数据的Protocol
	 */
	@Override
	public BaseProtocol getSpecifiedBannerProtocol() {
		// 请求获取首页的轮播图数据
		BaseProtocol protocol = new BannerProtocol(mCategoryId);
		return protocol;
	}

	@Override
	public BaseProtocol getSpecifiedProtocol() {
		BaseProtocol protocol = new ListItemProtocol(mCategoryId, mPage);
		return protocol;
	}
}
