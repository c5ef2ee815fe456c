/*
 * Shows a paged list of order records for a chosen date range and order status. onCreate reads the
 * "type" extra, builds the calendar-range dialog, and calls initView. initView creates the list
 * adapter and the OrderViewModel and subscribes to two LiveData streams: JSON result pages and the
 * status list that fills the dropdown. A date pick, status change, pull-to-refresh or scroll to
 * the list end updates the view model (pageIndex, keyword, date range) and asks it to load.
 * Results come back through resultLiveData, where page 1 replaces the list and later pages are
 * appended.
 */
package com.ixsazo.neo_user.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.ixsazo.neo_user.data.OrderData;
import com.ixsazo.neo_user.data.OrderStateData;
import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.viewmodel.OrderViewModel;
import com.ixsazo.neo_user.viewmodel.OrderListCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import app.ui.OrderRowBinder;
import app.ui.OrderListAdapter;
import app.ui.GsonHelper;
import app.ui.LoadMoreAdapter;
import app.ui.OrderStateSpinnerAdapter;
import app.ui.DateFormatter;
import app.ui.ResourceHelper;
import app.ui.OrderViewBinder;
import app.ui.OrderFlowRepository;

public class NeoBRecActivity extends BaseAct {

    Date dateNow = getNow(new Date());
    Date lastYear = getLastYear();
    Date nextDay = getNextDay();
    /**
     * These initializers run once, when the activity object is built and before onCreate.
     * startTime is midnight seven days back, and endTime and today are the current day at
     * 00:00:00.001. If the screen stays open past midnight, these values still hold the day on
     * which it was opened.
     */
    Date startTime = get7DayBefore();
    Date endTime = getToday(getCurrentDate());
    Date today = getToday(getCurrentDate());
    /**
     * Read from the intent in onCreate. Value 1 selects OrderRowBinder and one title; any other
     * value selects OrderViewBinder and another. The value is also copied into
     * viewModel.orderStatus.
     */
    int type;

    private CalendarPickerView dialogView;
    private AlertDialog dialogCalendarPicker;
    private DatePickerDialog datePickerDialog;

    OrderViewModel viewModel;

    TextView tvSelectTime;
    RecyclerView rv;
    OrderListAdapter orderListAdapter;
    QuickAdapterHelper quickAdapterHelper;
    NeoDropdown spnOrderType;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Runs inside initView before the view model is created. The load-more listener only looks up
     * viewModel when it fires, so this ordering is allowed.
     */
    private void initRv() {
        rv = findViewById(ResourceHelper.getViewId(this, "rv"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (type == 1) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_DETAIL"));
            orderListAdapter = new OrderRowBinder();
        } else {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_GAME_ORDER"));
            orderListAdapter = new OrderViewBinder();
        }

        // 设置Adapter的点击事件
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<OrderData>() {
            @Override
            public void onClick(BaseQuickAdapter<OrderData, ?> baseQuickAdapter, View view, int position) {
                // expandedPositions holds adapter positions. A row's position is added on its
                // first tap and removed on its next. The set is replaced on every page-1 result,
                // so positions from an earlier list never expand rows of a new one.
                if (orderListAdapter.expandedPositions.contains(position)) {
                    orderListAdapter.expandedPositions.remove(position);
                } else {
                    orderListAdapter.expandedPositions.add(position);
                }
                // A full refresh redraws every row, so each row can re-check whether its position
                // is in the expanded set.
                orderListAdapter.notifyDataSetChanged();
            }
        });

        LoadMoreAdapter loadAdapter = new LoadMoreAdapter();
        // The helper wraps orderListAdapter together with a trailing load-state footer. That
        // footer triggers onLoad, and setTrailingLoadState in the result observer controls it.
        quickAdapterHelper = new QuickAdapterHelper.Builder(orderListAdapter)
            .setTrailingLoadStateAdapter(loadAdapter)
            .build();

        // 为Adapter设置加载更多的回调
        loadAdapter.setOnLoadMoreListener(new TrailingLoadStateAdapter.OnTrailingListener() {
            @Override
            public void onLoad() {
                // The page number is advanced before the request. The result observer treats any
                // page other than 1 as an append.
                viewModel.pageIndex++;
                viewModel.loadOrders(NeoBRecActivity.this);
            }

            @Override
            public void onFailRetry() {

            }
        });
        // The combined adapter from the helper is attached, not orderListAdapter itself. Attaching
        // the bare list adapter would drop the load-more footer.
        rv.setAdapter(quickAdapterHelper.getAdapter());
        quickAdapterHelper.getAdapter().notifyDataSetChanged();
    }

    private void initRvEmpty() {
        // The error layout becomes the adapter's empty view. It shows whenever the list has no
        // items, so this is called after every empty, null or failed result.
        orderListAdapter.setEmptyViewLayout(this, ResourceHelper.getLayoutId(this, "neo_uc_error_view"));
        orderListAdapter.setEmptyViewEnable(true);
    }

    private void parseSelectDate() {
        // At least one date must be selected, or get(0) throws. With a single selected date, begin
        // and end are the same day.
        List<Date> dates = dialogView.getSelectedDates();
        Date begin = dates.get(0);
        Date end = dates.get(dates.size() - 1);
        startTime = begin;
        endTime = end;

        // Date.getTime() returns milliseconds, and DateFormatter receives seconds. For example,
        // 1500 ms becomes 1.
        String start = DateFormatter.formatDate(this, begin.getTime() / 1000);
        String end1 = DateFormatter.formatDate(this, end.getTime() / 1000);

        tvSelectTime.setText(start + "-" + end1);
        viewModel.setDateRange(begin, end);

        // Closing the dialog here matters because the positive button's listener, set in initView,
        // replaces the default handler and does not close the dialog by itself.
        dialogCalendarPicker.dismiss();
    }


    /**
     * Counts back six calendar months from getCurrentDate(), not from the date argument, and
     * truncates to midnight.
     */
    public Date get180DayBefore(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        c.add(Calendar.MONTH, -6);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public Date get30DayBefore() {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        // Calendar.add on MONTH clamps the day of month. From the 31st, going back into a 30-day
        // month lands on the 30th.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public Date get7DayBefore() {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        // Going back across January moves the year back too, because add rolls the larger fields.
        c.add(Calendar.DAY_OF_YEAR, -7);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public Date get90DayBefore(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        c.add(Calendar.MONTH, -3);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public Date getCurrentDate() {
        // getTimes is treated as seconds. Multiplying by 1000 gives the milliseconds the Date
        // constructor takes, and the long cast keeps the product from overflowing int arithmetic.
        return new Date(NeoUtils.getTimes(false) * (long)1000);
    }

    public Date getLastYear() {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public Date getNextDay() {
        Calendar c = Calendar.getInstance();
        c.setTime(getCurrentDate());
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Returns a new Date holding the same instant as the one passed in.
     */
    public Date getNow(Date date) {
        Calendar today = new GregorianCalendar();
        today.setTime(date);
        return today.getTime();
    }

    public Date getToday(Date date) {
        Calendar today = new GregorianCalendar();
        today.setTime(date);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // The time is set to 00:00:00 with a millisecond of 1, so the result sits one millisecond
        // after that day's midnight.
        today.set(Calendar.MILLISECOND, 1);
        return today.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_wallet_act_rec_info"));
        setStatusBar();
        // Must be read before initView, because initRv and the view model both use type.
        type = getIntent().getIntExtra("type", 1);

        // initView runs before dialogCalendarPicker is built below. It only uses the dialog inside
        // a click handler, which cannot fire until onCreate has finished.
        initView();

        swipeRefreshLayout = findViewById(ResourceHelper.getViewId(this, "swipe_refresh_layout"));

        final View view = View.inflate(this, ResourceHelper.getLayoutId(this, "ui_view_datepicker"), null);
        dialogView = view.findViewById(ResourceHelper.getViewId(this, "calendar_view"));
        dialogView.setDecorators(Arrays.<CalendarCellDecorator>asList(new TimeDatePickerDecorator()));
        dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when data arrives. The reload
                // restarts at page 1, so the result replaces the list.
                swipeRefreshLayout.setRefreshing(false);
                viewModel.pageIndex = 1;
                viewModel.loadOrders(viewModel.context);
            }
        });

        // Dates from midnight one year back up to the next day's midnight bound the picker. The
        // range selection starts on the initial seven-day window.
        dialogView.init(lastYear, nextDay)
            .inMode(CalendarPickerView.SelectionMode.RANGE) //Choose date Mode
            .withSelectedDates(Arrays.asList(startTime, endTime));

        // alertDialog for Calendar
        dialogCalendarPicker = new AlertDialog.Builder(this)
            .setTitle("")
            .setView(view)
            .setNeutralButton(NeoLanguageData.getInstance().getString("Neo_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                }
            })
            .setPositiveButton(NeoLanguageData.getInstance().getString("Neo_sure"), null)
            .create();

        // Each shortcut selects a start date and then today, and lets parseSelectDate read the
        // first and last dates the picker then holds.
        Button btnLast7 = (Button) view.findViewById(ResourceHelper.getViewId(this, "btn_last_7day"));
        Button btnLast30 = (Button) view.findViewById(ResourceHelper.getViewId(this, "btn_last_30day"));
        Button btnLast90 = (Button) view.findViewById(ResourceHelper.getViewId(this, "btn_last_90day"));
        Button btnLast180 = (Button) view.findViewById(ResourceHelper.getViewId(this, "btn_last_180day"));

        btnLast7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.selectDate(get7DayBefore());
                dialogView.selectDate(today);
                parseSelectDate();
                dialogCalendarPicker.dismiss();
            }
        });

        btnLast30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.selectDate(get30DayBefore());
                dialogView.selectDate(today);
                parseSelectDate();
                dialogCalendarPicker.dismiss();
            }
        });

        btnLast90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 90- and 180-day shortcuts actually go back three and six calendar months.
                dialogView.selectDate(get90DayBefore(getCurrentDate()));
                dialogView.selectDate(today);
                parseSelectDate();
                dialogCalendarPicker.dismiss();
            }
        });

        btnLast180.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.selectDate(get180DayBefore(getCurrentDate()));
                dialogView.selectDate(today);
                parseSelectDate();
                dialogCalendarPicker.dismiss();
            }
        });
    }

    private void initView() {
        // IDs are looked up by name in the app package at runtime. A missing name gives 0, and
        // findViewById then returns null.
        tvSelectTime = findViewById(getResources().getIdentifier("tv_selectTime", "id", getApplicationInfo().packageName));
        spnOrderType = findViewById(getResources().getIdentifier("spn_order_type", "id", getApplicationInfo().packageName));
        int color = Color.parseColor("#f7f9f9");
        // Converts 8 dp to pixels, with +0.5 before truncation rounding to nearest. For example,
        // density 2.0 gives 16.5, which becomes 16.
        tvSelectTime.setBackground(ResourceHelper.createGradientDrawable(color, color, 0, (int) (8 * getResources().getDisplayMetrics().density + 0.5f)));
        spnOrderType.setBackground(ResourceHelper.createGradientDrawable(color, color, 0, (int) (8 * getResources().getDisplayMetrics().density + 0.5f)));
        tvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dialogCalendarPicker.show();
            // An AlertDialog's buttons exist only after show(), so getButton must follow it.
            // Replacing the listener on every open keeps the dialog up until parseSelectDate
            // closes it.
            dialogCalendarPicker.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parseSelectDate();
                }
            });
            }
        });

        // Shows the initial seven-day range. Later picks rewrite this label in parseSelectDate.
        String start = DateFormatter.formatDate(this, startTime.getTime() / 1000);
        String end = DateFormatter.formatDate(this, endTime.getTime() / 1000);
        tvSelectTime.setText(start + " - " + end);

        initRv();

        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // viewModel.context is set before any load; the refresh listener and the repository call
        // read it.
        viewModel.context = this;

        viewModel.orderStatus = this.type;
        viewModel.setDateRange(startTime, endTime);

        viewModel.resultLiveData.observe(this, new Observer<String>() {
            public void onChanged(String json) {
                try {
                    // A TypeToken keeps the generic PageData<OrderData> type that erasure would
                    // lose. Inside this method, the local type hides the activity's type field.
                    Type type = new TypeToken<PageData<OrderData>>() {
                    }.getType();
                    GsonHelper.getInstance();
                    PageData<OrderData> pageData = new Gson().fromJson(json, type);
                    // A missing page, or a page with no list, marks pagination finished and shows
                    // the empty view. Only a page-1 reply also clears the old rows and the
                    // expanded set.
                    if (pageData == null || pageData.getList() == null) {
                        if (pageData != null && pageData.getPage() == 1) {
                            orderListAdapter.submitList(pageData.getList());
                            orderListAdapter.expandedPositions = new HashSet<>();
                        }
                        quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                        initRvEmpty();
                        return;
                    }
                    if (pageData.getPage() == 1) {
                        orderListAdapter.submitList(pageData.getList());
                        orderListAdapter.expandedPositions = new HashSet<>();
                    } else {
                        // Later pages are appended, so expandedPositions stays valid for rows
                        // already shown.
                        orderListAdapter.addAll(pageData.getList());
                    }
                    if (pageData.getList().size() == 0) {
                        initRvEmpty();
                    }
                    // Loading more stops once the shown rows reach the server total. For example,
                    // with a total of 25 and pages of 10, 10 and 5, the third page makes 25 >= 25
                    // true.
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(orderListAdapter.getItemCount() >= pageData.getTotal()));
                } catch (Exception e) {
                    // JSON that cannot be parsed, or any error above, ends pagination and shows
                    // the empty view. The existing rows stay in place.
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                    initRvEmpty();
                }
            }
        });

        // 获取订单状态列表
        if (OrderFlowRepository.instance == null) {
            // The repository is created on first use and kept in a static field. Later screens
            // reuse the same instance.
            OrderFlowRepository.instance = new OrderFlowRepository();
        }
        // The status list fetched here arrives through viewModel.listLiveData, which is observed
        // next.
        OrderFlowRepository.instance.getOrderStatus(viewModel.context, new OrderListCallback(viewModel));
        viewModel.listLiveData.observe(this, new Observer<ArrayList<OrderStateData>>() {
            @Override
            public void onChanged(ArrayList<OrderStateData> orderStateDatas) {
                // Every emission installs a fresh adapter built over that emission's list. The
                // selection listener below reads from the same list.
                spnOrderType.setAdapter(new OrderStateSpinnerAdapter(NeoBRecActivity.this, orderStateDatas));

                String keyWord = viewModel.keyword;

                // If no status id matches the keyword, the first entry is selected.
                int i = 0;
                for (int index = 0; index < orderStateDatas.size(); index++) {
                    // viewModel.keyword must not be null, since equals is called on it.
                    if (keyWord.equals(orderStateDatas.get(index).getStatusId())) {
                        i = index;
                        break;
                    }
                }

                spnOrderType.setSelection(i);

                spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // 获取当前选择的项的值：
                        OrderStateData orderStateData = orderStateDatas.get(position);
                        String statusId = orderStateData.getStatusId();
                        // Picking the status that is already active, as the initial setSelection
                        // may report, returns without clearing the list or reloading.
                        if (viewModel.keyword.equals(statusId)) {
                            return;
                        }
                        // The page resets to 1 so the result replaces the list under the new
                        // status.
                        viewModel.pageIndex = 1;
                        viewModel.keyword = statusId;
                        viewModel.loadOrders(viewModel.context);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // 当没有选择任何项时的回调方法
                    }
                });
            }
        });
    }
}
