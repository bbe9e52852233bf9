/*
 * Opens MainActivity and takes a tab's news fragment from FragmentFactory's static cache. It
 * drives the list with real touch drags and moves the main looper's clock with idleFor, so the
 * banner auto-scroll and the refresh and load-more delays all run in test time. setUp clears the
 * cache, starts the activity and waits for a first page of ten articles. page sets mRoot and
 * mList, and pullDown, scrollToTheEnd, drag and items all work on them.
 */
package com.quarovo.base;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.activity.MainActivity;
import com.quarovo.activity.NewsDetailPagerActivity;
import com.quarovo.activity.WebViewActivity;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.factory.FragmentFactory;
import com.quarovo.holder.SearchResultItemInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list of category 1 (slides 114, web page article/110, 108; articles 114..101). */
public class NewsBaseFragmentTest extends AppTest {
    /**
     * Kept so tests can pause and resume the activity.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    /**
     * Both set by page, and replaced when a test switches tabs.
     */
    private View mRoot;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        FragmentFactory.mCahceFragments.clear();   // a static that outlives the last test's pages
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        page(0);
        // The first page holds ten articles.
        Host.waitFor(() -> items() == 10);
    }

    @Test
    public void bannerDotsFollowTheAutoScrollAndSlidesOpenTheArticleOrThePage() throws Exception {
        ViewPager banner = mRoot.findViewById(R.id.banner_viewpager);
        ViewGroup dots = mRoot.findViewById(R.id.banner_viewpager_indicator);
        // Three slides give three dots, and at start the second dot is the selected one.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.banner_normal, dotOf(dots, 0));
        assertEquals(R.mipmap.banner_select, dotOf(dots, 1));

        // Offset 0 is the slide on screen, which opens article 114. Offset getWidth() is the next
        // slide, a web page.
        slideAt(banner, 0).performClick();
        Intent article = shadowOf(mMain).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("114", article.getStringExtra("articlesId"));
        slideAt(banner, banner.getWidth()).performClick();
        Intent page = shadowOf(mMain).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(mServer.url() + "article/110", page.getStringExtra("url"));

        int first = banner.getCurrentItem();
        // Three seconds of looper time move the banner one slide, and the selected dot moves from
        // index 1 to index 0.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(first + 1, banner.getCurrentItem());
        assertEquals(R.mipmap.banner_normal, dotOf(dots, 1));
        assertEquals(R.mipmap.banner_select, dotOf(dots, 0));

        // it holds while the screen is left and scrolls on when it is back
        mController.pause();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(first + 1, banner.getCurrentItem());
        mController.resume();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(first + 2, banner.getCurrentItem());

        // a refresh that ends after the screen was left does not start it again
        mController.pause();
        // The refresh happens while paused. The refreshed banner goes back to its starting item
        // and stays there for the next six seconds.
        pullDown();
        Host.waitFor(() -> banner.getCurrentItem() == first);   // the refreshed banner starts over
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(first, banner.getCurrentItem());
    }

    @Test
    public void theEndLoadsTheNextPageUntilAShortOneAndATapOpensTheArticle() throws Exception {
        // Position 0 is the pull header and 1 the banner, so 2 is the first article.
        assertEquals("114", itemAt(2).articlesId);
        scrollToTheEnd();
        // Page two adds four articles, 14 in all. A page shorter than ten ends the paging.
        Host.waitFor(() -> items() == 14);
        // The last article sits at 2 + 14 - 1 = 15.
        assertEquals("101", itemAt(15).articlesId);
        scrollToTheEnd();
        // At the end the footer says there is no more and nothing new is asked for, so the count
        // stays at 14.
        assertNotNull(Host.viewWithText(mList, "没有更多了"));
        assertEquals(14, items());

        // Articles count down by one from 114 at position 2, so position 5 is 111.
        mList.performItemClick(null, 5, 0);
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("111", intent.getStringExtra("articlesId"));
    }

    @Test
    public void pullDownReloadsTheFirstPage() throws Exception {
        scrollToTheEnd();
        Host.waitFor(() -> items() == 14);

        pullDown();
        Host.waitFor(() -> items() == 10);
        assertEquals("114", itemAt(2).articlesId);
        // paging starts over: the end loads page 2 again
        scrollToTheEnd();
        Host.waitFor(() -> items() == 14);
        // Position 12 = 2 + 10 is the first article of page two, 104, as before the refresh.
        assertEquals("104", itemAt(12).articlesId);
    }

    @Test
    public void aFailedNextPageKeepsTheListAndIsAskedAgain() throws Exception {
        // With the server stopped the next page fails: a toast shows and the ten rows stay.
        mServer.stop();
        scrollToTheEnd();
        Host.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, items());

        // A new server replaces the stopped one before the footer is tapped to ask again.
        mServer = Host.startServer();
        Host.viewWithText(mList, "查看更多").performClick();
        // One second covers the app's wait before it loads, as in scrollToTheEnd.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Host.waitFor(() -> items() == 14);
        assertEquals("104", itemAt(12).articlesId);
    }

    @Test
    public void aRefreshShowsTheBannerThatTheServerHasNow() throws Exception {
        mServer.copySlides("0", "3");   // category 3, the third tab, starts without slides
        ((ViewPager) mMain.findViewById(R.id.main_news_viewpager)).setCurrentItem(2);
        // The third tab starts with no slides, so its list has no banner view.
        page(2);
        assertNull(mRoot.findViewById(R.id.banner_viewpager));

        // After the refresh the banner appears with two dots.
        mServer.copySlides("4", "3");
        pullDown();
        Host.waitFor(() -> mRoot.findViewById(R.id.banner_viewpager) != null);
        ViewPager banner = mRoot.findViewById(R.id.banner_viewpager);
        ViewGroup dots = mRoot.findViewById(R.id.banner_viewpager_indicator);
        assertEquals(2, dots.getChildCount());
        // With a banner present, the first article is at position 2.
        mList.performItemClick(null, 2, 0);
        assertEquals("302", shadowOf(mMain).getNextStartedActivity().getStringExtra("articlesId"));

        // more slides than before: new pictures and dots, which follow the auto-scroll
        mServer.copySlides("1", "3");
        pullDown();
        // The wait uses the dots view captured earlier, so it passes only if that same indicator
        // gains the third dot.
        Host.waitFor(() -> dots.getChildCount() == 3);
        slideAt(banner, 0).performClick();
        assertEquals("114", shadowOf(mMain).getNextStartedActivity().getStringExtra("articlesId"));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(R.mipmap.banner_normal, dotOf(dots, 1));

        // none again: no banner, the rows move up, and the auto-scroll does not fail
        mServer.copySlides("0", "3");
        pullDown();
        Host.waitFor(() -> mRoot.findViewById(R.id.banner_viewpager) == null);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Without a banner the rows move up by one, and the first article is at position 1.
        mList.performItemClick(null, 1, 0);
        assertEquals("302", shadowOf(mMain).getNextStartedActivity().getStringExtra("articlesId"));
    }

    @Test
    public void aRowRefreshedWithAnItemWithoutPicturesShowsTheDefaultOnes() throws Exception {
        // An item with empty logo and icon strings and no tags.
        NewsItemInfoBean.NewsItemInfoEntityBean bare = new NewsItemInfoBean.NewsItemInfoEntityBean();
        bare.logo = bare.icon = "";
        bare.tags = new ArrayList<>();
        // Child indexes count from the first visible position, so this is the row at adapter
        // position 2.
        View row = mList.getChildAt(2 - mList.getFirstVisiblePosition());   // the first article's
        ImageView logo = row.findViewById(R.id.item_iv_icon);
        ImageView avatar = row.findViewById(R.id.item_riv_pic);
        // Waits until the row shows the item's own pictures, so switching back to the defaults
        // below is a visible change.
        Host.waitFor(() -> resOf(logo) != R.mipmap.img_news3x && !isPlaceholder(avatar.getDrawable()));
        ((BaseHolder) row.getTag()).setDataAndRefreshHolderView(bare);
        // Refreshing the same holder with the bare item brings back the default logo and the
        // placeholder avatar.
        assertEquals(R.mipmap.img_news3x, resOf(logo));
        assertTrue(isPlaceholder(avatar.getDrawable()));

        // a search result's row, likewise
        SearchResultItemInfoHolder result = new SearchResultItemInfoHolder();
        ImageView resultLogo = result.mHolderView.findViewById(R.id.search_item_logo);
        result.setDataAndRefreshHolderView(itemAt(2));
        Host.waitFor(() -> resOf(resultLogo) != R.mipmap.img_news3x);
        result.setDataAndRefreshHolderView(bare);
        assertEquals(R.mipmap.img_news3x, resOf(resultLogo));
    }

    /**
     * The id of the resource the drawable was created from.
     */
    private static int resOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Takes the news list of that tab's page, once it has loaded and is laid out. */
    private void page(int tab) throws Exception {
        // The fragment and its view come up asynchronously. A width above 0 means the list has
        // been laid out, so drags and child lookups work on it.
        Host.waitFor(() -> FragmentFactory.mCahceFragments.get(tab) != null
                && FragmentFactory.mCahceFragments.get(tab).getView() != null);
        mRoot = FragmentFactory.mCahceFragments.get(tab).getView();
        mList = mRoot.findViewById(R.id.news_doorhome_xlistview);
        Host.waitFor(() -> mList.getAdapter() != null && mList.getWidth() > 0);
    }

    /** Drags down (back up to the top, then the pull) until the list refreshes, then waits out the app's 1.5 s before it loads. */
    private void pullDown() {
        // Up to 20 downward drags of 300 px, stopping once the "正在刷新" row shows. The assert fails
        // if it never does.
        for (int i = 0; i < 20 && Host.viewWithText(mList, "正在刷新") == null; i++) {
            drag(300);
        }
        assertNotNull(Host.viewWithText(mList, "正在刷新"));
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
    }

    /** Drags the list up until its end shows (at least once), then waits out the app's 1 s before it loads. */
    private void scrollToTheEnd() {
        // Up to 20 upward drags, stopping once the last adapter position is visible. At least one
        // drag always runs.
        for (int i = 0; i < 20; i++) {
            drag(-200);
            if (mList.getLastVisiblePosition() == mList.getCount() - 1) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** One finger drag over the list, by dy pixels, in small steps. */
    private void drag(int dy) {
        long down = SystemClock.uptimeMillis();
        long time = down;
        // An upward drag starts 10 px above the bottom edge and a downward one 10 px below the
        // top, so the finger stays on the list. For dy = -200 there are 200 / 20 = 10 moves of 20
        // px, each 100 ms after the last.
        float y = dy < 0 ? mList.getHeight() - 10 : 10;
        mList.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int step = 0; step < Math.abs(dy) / 20; step++) {
            y += dy < 0 ? -20 : 20;
            time += 100;
            mList.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        mList.dispatchTouchEvent(MotionEvent.obtain(down, time + 100, MotionEvent.ACTION_UP, 50, y, 0));
        // Runs the queued main-thread work so the list reacts before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** News rows in the list, without the pull header, the banner and the footer. */
    private int items() {
        // Three rows are not news: the pull header, the banner and the footer.
        return mList.getAdapter() == null ? 0 : mList.getAdapter().getCount() - 3;
    }

    private NewsItemInfoBean.NewsItemInfoEntityBean itemAt(int position) {
        return (NewsItemInfoBean.NewsItemInfoEntityBean) mList.getItemAtPosition(position);
    }

    private static int dotOf(ViewGroup dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /** The slide laid out at that offset from the one shown. */
    private static View slideAt(ViewPager banner, int offset) {
        // ViewPager lays its pages side by side, and the page on screen has its left edge at
        // scrollX. An offset of getWidth() therefore finds the next page.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX() + offset) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no slide at " + offset);
    }
}
