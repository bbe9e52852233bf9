/*
 * Drives SearchActivity under Robolectric. Each test types into the keyword field, clicks the go
 * button and waits with Host.waitFor until either the result list or the empty view is shown. The
 * first test then pages through the footer row and taps a result. footer asks the adapter for its
 * last row so the test can tap it and read its text.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.bean.NewsItemInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword, paged, a tap opens the article; empty keyword and no results say so. */
public class SearchActivityTest extends AppTest {
    @Test
    public void aKeywordListsMatchingArticlesPageByPageAndATapOpensOne() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.search_result_listview);
        ((EditText) search.findViewById(R.id.search_edt_key)).setText("门");
        search.findViewById(R.id.search_iv_go).performClick();
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // The count includes the two non-article rows, so 12 means the first page brought ten
        // articles.
        assertEquals(12, list.getAdapter().getCount());   // header, 10 articles, footer

        tapWithoutAnswer(footer(list));   // a load-more that gets no answer
        // The unanswered tap just before must not block this one, which is expected to bring the
        // second page.
        footer(list).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 20);   // 18 in all: a short page ends it
        assertEquals("没有更多了", footer(list).getText().toString());
        search.findViewById(R.id.search_iv_go).performClick();   // the same keyword again asks for nothing
        // Nothing was requested, so the progress bar stays GONE and the count stays at 20.
        assertEquals(View.GONE, search.findViewById(R.id.search_result_progressbar).getVisibility());
        assertEquals(20, list.getAdapter().getCount());

        // Position 11 is the last article of the first page, since the header sits at 0. The item
        // is read before the click so its id can be compared with the one the started intent
        // carries.
        NewsItemInfoBean.NewsItemInfoEntityBean item = (NewsItemInfoBean.NewsItemInfoEntityBean) list.getItemAtPosition(11);
        shadowOf(list).performItemClick(11);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(item.articlesId, open.getStringExtra("articlesId"));
    }

    @Test
    public void anEmptyKeywordAndNoResultsEachSaySo() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.search_edt_key);
        // A keyword of only spaces counts as empty, so the activity shows the toast instead of
        // searching.
        key.setText("  ");
        search.findViewById(R.id.search_iv_go).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        key.setText("没有这个词");
        search.findViewById(R.id.search_iv_go).performClick();
        // A keyword with no matches shows the empty view and hides the list.
        Host.waitFor(() -> search.findViewById(R.id.search_result_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.search_result_listview).getVisibility());
    }

    /** The list's "查看更多" row. */
    private static TextView footer(ListView list) {
        // The footer is the adapter's last position. Asking getView for it with no view to reuse
        // builds a row from the adapter's current state, and its first child is the text view.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return (TextView) row.getChildAt(0);
    }
}
