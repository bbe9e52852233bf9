/*
 * Lists the user's favorites on top of BaseActivity. initProtocol supplies the request, and
 * getCurState stores the response data in mData and picks the empty or success state.
 * initSuccessView inflates the list, and mainThreadrefreshUi attaches an adapter over mData plus a
 * click handler. Because mainThreadrefreshUi reads mData rather than its argument, getCurState
 * must have run for the same response first. Clicking an item opens either a web page or an
 * article depending on its cType.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarovo.R;
import com.quarovo.adapter.UserfavoriteItemAdapter;
import com.quarovo.base.BaseActivity;
import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.UserFavoriteBean;
import com.quarovo.protocol.UserFavoriteProtocol;
import com.quarovo.utils.LogUtils;

import java.util.List;

public class UserFavoriteActivity extends BaseActivity<UserFavoriteBean> {
    /**
     * Written by getCurState; read by the adapter and the click handler.
     */
    private List<UserFavoriteBean.UserFavoriteDataEntity> mData;
    private ListView mUserfavoriteListview;

    @Override
    protected void initTitle() {
        mBaseTitle.setText("我的收藏");
    }

    @Override
    protected int getCurState(UserFavoriteBean userFavoriteBean) {
        // Returns STATE_EMPTY only for a non-null empty list. A null data list also returns
        // STATE_SUCCESS.
        mData = userFavoriteBean.data;
        if (mData != null && mData.size() == 0) {
            return STATE_EMPTY;
        }else {
            return STATE_SUCCESS;
        }
    }

    @Override
    protected void mainThreadrefreshUi(UserFavoriteBean userFavoriteBean) {
        // A new adapter is built on every refresh, so the list always shows the latest response.
        mUserfavoriteListview.setAdapter(new UserfavoriteItemAdapter(mData));
        mUserfavoriteListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the index into mData.
                UserFavoriteBean.UserFavoriteDataEntity userFavoriteDataEntity = mData.get(position);
                String cType = userFavoriteDataEntity.cType;
                LogUtils.d(cType);
                // cType "2" opens the entry's url in WebViewActivity, "1" opens the article detail
                // with an empty logo, and any other value does nothing.
                if (cType.equals("2")) {//跳转到WEB
                    String url = userFavoriteDataEntity.url;
                    Intent i = new Intent(UserFavoriteActivity.this,WebViewActivity.class);
                    i.putExtra("url",url);
                    startActivity(i);
                }else if(cType.equals("1")){
                    String articlesId = userFavoriteDataEntity.articlesId;
                    Intent intent = new Intent(UserFavoriteActivity.this, NewsDetailPagerActivity.class);
                    intent.putExtra("articlesId", articlesId);
                    intent.putExtra("logo","");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected BaseProtocol initProtocol() {
        return new UserFavoriteProtocol();
    }

    @Override
    protected View initSuccessView() {
        View view = View.inflate(this, R.layout.activity_userfavorite, null);
        mUserfavoriteListview = (ListView) view.findViewById(R.id.userfavorite_listview);
        return view;
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the first one, so coming back from a detail screen
        // fetches the favorites again.
        triggerLoadData();
        super.onResume();
    }
}
