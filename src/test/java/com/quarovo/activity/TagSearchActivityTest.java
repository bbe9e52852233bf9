/*
 * Starts TagSearchActivity with the tag in the "searchkey" extra. It checks the title, paging
 * through the footer row, a tap that opens an article, a short first page, a tag without articles,
 * and an activity destroyed before its answer arrives. The list has no adapter until the first
 * answer lands, so each test waits for one before reading counts. start runs the full lifecycle,
 * and footer reads the last adapter row.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.bean.NewsItemInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The articles of the tag in the "searchkey" extra, paged; a tap opens one. */
public class TagSearchActivityTest extends AppTest {
    @Test
    public void listsTheTagsArticlesPageByPageAndATapOpensOne() throws Exception {
        TagSearchActivity tag = start("门");
        ListView list = tag.findViewById(R.id.tag_search_listview);
        // The adapter is set only once the first answer has arrived, so its presence marks the end
        // of loading.
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals("门", ((TextView) tag.findViewById(R.id.tag_search_title)).getText().toString());
        assertEquals(12, list.getAdapter().getCount());   // header, 10 articles, footer
        tapWithoutAnswer(footer(list));   // a load-more that gets no answer
        footer(list).performClick();
        // 20 rows less the header and footer leave 18 articles: ten from the first page and eight
        // from the second.
        Host.waitFor(() -> list.getAdapter().getCount() == 20);

        // Position 18 is the last article of the second page: the header is at 0, the first page
        // fills 1..10 and the second fills 11..18.
        NewsItemInfoBean.NewsItemInfoEntityBean item = (NewsItemInfoBean.NewsItemInfoEntityBean) list.getItemAtPosition(18);
        shadowOf(list).performItemClick(18);
        Intent open = shadowOf(tag).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(item.articlesId, open.getStringExtra("articlesId"));
    }

    @Test
    public void aShortFirstPageOffersNoMoreAndNoArticlesSaySo() throws Exception {
        TagSearchActivity tag = start("智能锁");
        ListView list = tag.findViewById(R.id.tag_search_listview);
        Host.waitFor(() -> list.getAdapter() != null);
        // Five articles are fewer than a full page of ten, so there is no more to offer.
        assertEquals(7, list.getAdapter().getCount());   // header, 5 articles, footer
        // A height of 0 collapses the load-more row instead of removing it from the adapter.
        assertEquals(0, footer(list).getLayoutParams().height);

        TagSearchActivity none = start("没有这个标签");
        Host.waitFor(() -> none.findViewById(R.id.tag_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.tag_search_listview).getVisibility());

        // left before the answer came: the answer still lands without a crash
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSearchActivity.class).putExtra("searchkey", "门");
        // The activity is created and then destroyed without start or resume. The request begun in
        // create still completes, and the wait below passes only if that answer sets the adapter
        // without throwing.
        TagSearchActivity left = Robolectric.buildActivity(TagSearchActivity.class, intent).create().destroy().get();
        ListView leftList = left.findViewById(R.id.tag_search_listview);
        Host.waitFor(() -> leftList.getAdapter() != null);
    }

    /**
     * setup runs the whole create-start-resume sequence, so the first request starts here.
     */
    private static TagSearchActivity start(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSearchActivity.class).putExtra("searchkey", key);
        return Robolectric.buildActivity(TagSearchActivity.class, intent).setup().get();
    }

    /** The list's "查看更多" row. */
    private static TextView footer(ListView list) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return (TextView) row.getChildAt(0);
    }
}
