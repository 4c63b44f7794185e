/*
 * Shows a list of payment bills under year headers, with pull-to-refresh and load-more, all filled
 * by loadBills. items is one list shared by loadBills, the header adapter, the refresh handler and
 * the load-more listener. page counts the pages added so far. Loading more waits one second on a
 * Timer thread and then returns to the UI thread to add a page. Tapping any bill opens the same
 * detail screen.
 */
package com.calvovel.scommunity.business.home.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.HeaderAdapter;
import com.calvovel.sclib.adapter.HeaderProvider;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.recyclerview.listener.OnScrollListener;
import com.calvovel.sclib.recyclerview.wrapper.WrapperAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PropertyPaymentBill extends BaseActivity implements View.OnClickListener {

  /**
   * The list grows by 16 entries for each page that loadBills adds.
   */
  private List<BillItem> items = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    TextView tv_toolbar_name = (TextView) findViewById(R.id.tv_commtoolbar_name);
    tv_toolbar_name.setText(R.string.property_pay);
    // The first page is added before the adapter is created, so the list starts with 16 entries.
    loadBills(0);
    final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
    RecyclerView rv_content = (RecyclerView) findViewById(R.id.rv_content);
    // Supplies each entry's year string as its header text, along with the header layout and the
    // text view that shows it.
    HeaderProvider headerProvider = new HeaderProvider<BillItem>() {

      @Override
      public String getHeaderText(BillItem item) {
        return item.year;
      }

      @Override
      public int getHeaderLayoutId() {
        return R.layout.adapter_propertypaymentbill_header;
      }

      @Override
      public int getHeaderTextViewId() {
        return R.id.tv_year;
      }
    };
    // Every bill row opens the same detail screen, and the intent carries no bill data.
    HeaderAdapter headerAdapter = new HeaderAdapter<BillItem>(this, R.layout.adapter_propertypaymentbill_item, items, headerProvider) {
      @Override
      public void convert(ViewHolder holder, BillItem item) {
        holder.setText(R.id.tv_month, item.month);
        holder.setText(R.id.tv_money, item.amount);
        holder.setOnClickListener(R.id.ll_bill_item, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(PropertyPaymentBill.this, PropertyPaymentBillDetail.class);
            startActivityWithAnim(intent);
          }
        });
      }
    };
    // Load states are set on this wrapper, not on the inner header adapter.
    final WrapperAdapter wrapperAdapter = new WrapperAdapter(headerAdapter);
    rv_content.setLayoutManager(new LinearLayoutManager(this));
    rv_content.setAdapter(wrapperAdapter);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh rebuilds from page 0: it clears the list, resets page, adds 16 entries and
        // refreshes the wrapper. The spinner is switched off after a fixed 1000 ms, however long
        // loading takes.
        items.clear();
        page = 0;
        loadBills(0);
        wrapperAdapter.refresh();
        swipeRefreshLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
              swipeRefreshLayout.setRefreshing(false);
            }
          }
        }, 1000);
      }
    });
    rv_content.addOnScrollListener(new OnScrollListener() {
      @Override
      public void onLoadMore() {
        wrapperAdapter.setLoadState(WrapperAdapter.LOADING);
        // Each page adds 16 entries. Starting from 16, the check passes at 16, 32 and 48, which
        // adds pages 1 to 3. At 64 it fails and the state becomes LOADING_END, so the list holds
        // at most 64 entries until a refresh.
        if (items.size() < 64) {
          final Timer timer = new Timer();
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              // One task per timer, so its thread ends with the task.
              timer.cancel();
              // The TimerTask runs on a background thread, so the list change and the load-state
              // update are posted to the UI thread.
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // page is advanced before loading so the new entries carry the new page in their
                  // years. The state is marked complete after they are added.
                  page++;
                  loadBills(page);
                  wrapperAdapter.setLoadState(WrapperAdapter.LOADING_COMPLETE);
                }
              });
            }
          }, 1000);
        } else {
          wrapperAdapter.setLoadState(WrapperAdapter.LOADING_END);
        }
      }
    });
    findViewById(R.id.iv_back).setOnClickListener(this);
  }

  /**
   * Index of the last page added: refresh resets it to 0 and each load-more raises it by one.
   */
  private int page = 0;

  // fills the list with fixed sample bills
  private void loadBills(int page) {
    // Each year is built by string concatenation, not addition: page 0 gives "20190" and page 1
    // gives "20191". Four year labels get four entries each, with months 12 to 9, 8 to 5, 4 to 1,
    // then 12 to 9, and every amount is "100".
    items.add(new BillItem("2019" + page, "12", "100"));
    items.add(new BillItem("2019" + page, "11", "100"));
    items.add(new BillItem("2019" + page, "10", "100"));
    items.add(new BillItem("2019" + page, "9", "100"));
    items.add(new BillItem("2018" + page, "8", "100"));
    items.add(new BillItem("2018" + page, "7", "100"));
    items.add(new BillItem("2018" + page, "6", "100"));
    items.add(new BillItem("2018" + page, "5", "100"));
    items.add(new BillItem("2017" + page, "4", "100"));
    items.add(new BillItem("2017" + page, "3", "100"));
    items.add(new BillItem("2017" + page, "2", "100"));
    items.add(new BillItem("2017" + page, "1", "100"));
    items.add(new BillItem("2016" + page, "12", "100"));
    items.add(new BillItem("2016" + page, "11", "100"));
    items.add(new BillItem("2016" + page, "10", "100"));
    items.add(new BillItem("2016" + page, "9", "100"));
  }

  @Override
  protected void initView() {
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_propertypaymentbill;
  }

  @Override
  protected void onRefresh() {

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      finish();
    }
  }

  /**
   * Holds the three display strings for one row; year also serves as the row's header text.
   */
  private class BillItem {

    String year;
    String month;
    String amount;

    public BillItem(String year, String month, String amount) {
      this.year = year;
      this.month = month;
      this.amount = amount;
    }
  }
}
