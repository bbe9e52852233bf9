/*
 * Renders one news list row. initHolderView inflates the item layout and binds the views.
 * refreshHolderView fills them from an item bean: author, avatar, cover image, title, view and
 * like counts, and one tag chip per non-empty tag name. Images load through Glide, and an empty
 * URL cancels any pending load and sets a default picture. refreshHolderView needs initHolderView
 * to have bound the views first.
 */
package com.quarovo.holder;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarovo.R;
import com.quarovo.base.BaseHolder;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.utils.UIUtils;
import com.quarovo.views.RoundImageView;
import com.quarovo.views.TagFlowLayout;

import java.util.List;

public class ItemInfoHolder extends BaseHolder<NewsItemInfoBean.NewsItemInfoEntityBean> {
    //新闻图片
    @InjectView(R.id.item_iv_icon)
    ImageView mItemIvIcon;
    //标题
    @InjectView(R.id.item_tv_title)
    TextView mItemTvTitle;
    //标签
    @InjectView(R.id.item_tv_tag)
    TagFlowLayout mItemTvTag;
    //作者头像
    @InjectView(R.id.item_riv_pic)
    RoundImageView mItemRivPic;
    //作者
    @InjectView(R.id.item_tv_username)
    TextView mItemTvUsername;
    //观看次数
    @InjectView(R.id.item_tv_readnum)
    TextView mItemTvReadnum;
    //点赞次数
    @InjectView(R.id.item_tv_lovenume)
    TextView mItemTvLovenume;

    @Override
    public View initHolderView() {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_info, null);
        // Must follow inflation; it fills the annotated fields from this view tree, and a missing
        // id throws.
        ButterKnife.inject(this, inflate);
        return inflate;
    }

    @Override
    public void refreshHolderView(NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfoEntityBean) {
        mItemTvUsername.setText(newsItemInfoEntityBean.author);
        // icon, logo, tags and each tagname must be non-null, since isEmpty() and size() are
        // called on them directly. An empty icon or logo shows the default picture, so a recycled
        // row keeps none of the previous item's.
        if (!newsItemInfoEntityBean.icon.isEmpty()) {
            // loadImages;
            Glide
                    .with(UIUtils.getContext())
                    .load(newsItemInfoEntityBean.icon)
                    .into(mItemRivPic);
        } else {
            // Cancels any load still pending on this reused view, so it cannot later replace the
            // default avatar.
            Glide.clear(mItemRivPic);
            mItemRivPic.setImageResource(R.mipmap.user_default_avatar);
        }
        // The cover caches original and resized images on disk (DiskCacheStrategy.ALL) and shows
        // the default news picture while loading.
        if (!newsItemInfoEntityBean.logo.isEmpty()) {
            // loadImages;
            Glide
                    .with(UIUtils.getContext())
                    .load(newsItemInfoEntityBean.logo)
                    .placeholder(R.mipmap.img_news3x)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mItemIvIcon);
        } else {
            Glide.clear(mItemIvIcon);
            mItemIvIcon.setImageResource(R.mipmap.img_news3x);
        }
        mItemTvTitle.setText(newsItemInfoEntityBean.title);
        mItemTvReadnum.setText(newsItemInfoEntityBean.viewNum);
        mItemTvLovenume.setText(newsItemInfoEntityBean.supNum);
        //先清空内部的views
        mItemTvTag.removeAllViews();
        //新闻标签
        List<NewsItemInfoBean.NewsItemInfoEntityBean.NewsItemInfoTagsEntity> tags = newsItemInfoEntityBean.tags;
        // One params object is shared by every chip, because addView stores this same instance on
        // each child. Changing it later would move all chips. Margins are raw pixels, unlike the
        // padding below, which scales with density.
        ViewGroup.MarginLayoutParams lp = new ViewGroup
                .MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //向左偏移0
        lp.leftMargin = 0;
        //向右偏移10
        lp.rightMargin = 10;
        //向上偏移8
        lp.topMargin = 8;
        //向下偏移8
        lp.bottomMargin = 8;

        // 循环添加标签项
        for (int i = 0; i < tags.size(); i++) {
            // Blank tag names are skipped, so three tags with one empty name yield two chips.
            final NewsItemInfoBean.NewsItemInfoEntityBean.NewsItemInfoTagsEntity tag = tags.get(i);
            if (!tag.tagname.isEmpty()) {

                final TextView tv = new TextView(UIUtils.getContext());
                tv.setText(tag.tagname);
                tv.setTextColor(Color.parseColor("#aaaaaa"));
                // 设置文字大小:
                tv.setTextSize(9);
                // 制定标签项的内边距的值
                int padding = (int) (4 * tv.getResources().getDisplayMetrics().density);
                int padingTop = (int) (2 * tv.getResources().getDisplayMetrics().density);
                // Horizontal padding is 4dp and vertical 2dp, converted to pixels and truncated;
                // at density 3.0 that is 12px and 6px.
                tv.setPadding(padding, padingTop, padding, padingTop);
                // 设置背景
                //如果在Android 4.1以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackgroundResource(R.drawable.shape_rectangle_bground);
                } else {
                    tv.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.shape_rectangle_bground));
                }
                // Chips are added in list order after removeAllViews, so a reused row shows only
                // this item's tags.
                mItemTvTag.addView(tv, lp);
            }
        }
    }
}
