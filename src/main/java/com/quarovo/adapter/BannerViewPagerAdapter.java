/*
 * Banner pager adapter that builds one full-size image page per advertisement and loads its logo
 * with Glide. A tap opens either a news detail page or WebViewActivity. With more than one banner,
 * getCount reports Integer.MAX_VALUE and initView maps each position back into the list, so paging
 * wraps around.
 */
package com.quarovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarovo.R;
import com.quarovo.activity.NewsDetailPagerActivity;
import com.quarovo.activity.WebViewActivity;
import com.quarovo.base.BaseViewPagerAdapter;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.AdvertisePicBean;
import com.quarovo.utils.UmengUtil;

import java.util.List;

public class BannerViewPagerAdapter extends BaseViewPagerAdapter<AdvertisePicBean.DataEntityBean> {
    Context mContext;
    public BannerViewPagerAdapter(List<AdvertisePicBean.DataEntityBean> list, Context mContext) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected View initView(int position) {
        // Maps the virtual position into the list: with 3 banners, position 7 gives index 7 % 3 =
        // 1.
        int realPosition = position % mList.size();
        ImageView imageView = new ImageView(MyApplication.getContext());
        //拉伸填满
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // 将对象解析出来
        AdvertisePicBean.DataEntityBean dataEntityBean = mList.get(realPosition);
        final String logo = dataEntityBean.logo;
        final String url = dataEntityBean.url;
        final String urlLink = dataEntityBean.urlLink;

        // 将图片的url解析放到imageView中
        Glide.with(MyApplication.getContext())
                .load(logo)
                .placeholder(R.mipmap.banner3x)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent("UMENG_NEWS_TOP_BANNER_CLICK");
                // 点击事件---跳转到详情页 urlLink 1是文章的id，需要跳转到新闻详情页，2是链接，需要跳转到网页
                if (urlLink.equals("1")) {
                    Intent intent = new Intent(mContext, NewsDetailPagerActivity.class);
                    intent.putExtra("articlesId", url);
                    intent.putExtra("logo", logo);
                    mContext.startActivity(intent);
                } else if (urlLink.equals("2")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("logo", logo);
                    mContext.startActivity(intent);
                }
            }
        });


        return imageView;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.isEmpty()) {
            // A null or empty list reports 0 pages; a zero size would make the modulo in initView
            // throw ArithmeticException.
            return 0;
        }
        // 多于一张时无限循环
        return mList.size() == 1 ? mList.size() : Integer.MAX_VALUE;
    }

}
