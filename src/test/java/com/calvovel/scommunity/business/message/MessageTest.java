/*
 * Drives the message tab of MainActivity and the PropertyNoticeList screen against the test server
 * inherited from MainScreens. Each test logs in as a seeded user, opens a screen, waits for a
 * RecyclerView adapter to reach an expected row count, then checks row texts, unread markers,
 * paging and the offline page. The paging test inserts its notices into the server state before
 * opening the list, so the first request already sees all 25.
 */
package com.calvovel.scommunity.business.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.main.MainScreens;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.message.view.MessageFragment;
import com.calvovel.scommunity.business.message.view.PropertyNoticeList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The message tab and the property notice list. */
public class MessageTest extends MainScreens {

    @Test
    public void messageTabListsTheUsersNoticesAndOpensTheList() {
        login(1);
        MainActivity main = openMain();
        click(main, R.id.rb_message);
        RecyclerView list = tab(main, MessageFragment.class).findViewById(R.id.rv_content);
        // The adapter fills asynchronously, so the count is polled. Seeded user 1 is expected to
        // have exactly three notices.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("小区停水通知", text(shownRow(list, 0), R.id.tv_title));
        // Row 1 is unread and shows tv_unread. Row 2 is read and hides it, so the marker follows
        // each notice's read flag.
        assertEquals(View.VISIBLE, shownRow(list, 1).findViewById(R.id.tv_unread).getVisibility());
        assertEquals(View.GONE, shownRow(list, 2).findViewById(R.id.tv_unread).getVisibility());
        click(shownRow(list, 0), R.id.ll_item);
        started(PropertyNoticeList.class);
    }

    @Test
    public void messageTabWithoutNoticesShowsNoData() {
        login(3);
        MainActivity main = openMain();
        View tab = tab(main, MessageFragment.class);
        waitFor(() -> tab.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void noticeListPagesAndRefreshes() {
        login(3);
        for (int i = 1; i <= 25; i++) {
            JSONObject notice = new JSONObject();
            notice.put("userId", 3);
            notice.put("title", "通知" + i);
            notice.put("content", "内容" + i);
            // Notice i gets day i as its publish day; %02d pads it, so 1 becomes "01". The list
            // expects newest first, so notice 25 sits at row 0 and notice 1 at row 24.
            notice.put("publishTime", String.format("2026-11-%02d 09:00:00", i));
            notice.put("read", 1);
            server.state().insert("notices", notice);
        }
        PropertyNoticeList page = open(PropertyNoticeList.class, intent(PropertyNoticeList.class));
        RecyclerView list = page.findViewById(R.id.rv_content);
        // The first page holds 20 of the 25 notices. Loading more adds the remaining 5.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("通知25", text(shownRow(list, 0), R.id.tv_title));
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("通知1", text(shownRow(list, 24), R.id.tv_title));
        // With all 25 rows loaded, a further load-more call is expected to report that nothing was
        // started.
        assertEquals(false, refresh.autoLoadMore());
        refresh.autoRefresh();
        // A refresh reloads from the first page, so the count falls back from 25 to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void noticeListWithoutNetworkShowsTheRetryPage() {
        login(1);
        // The network is cut before the screen opens, so its very first request fails and the
        // retry page is the expected outcome.
        network(false);
        PropertyNoticeList page = open(PropertyNoticeList.class, intent(PropertyNoticeList.class));
        waitFor(() -> page.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE);
    }
}
