/*
 * Shows the orders verified today as a paged list and opens an order's detail when its row is
 * tapped. onCreate finds the views, creates confirmPageBean, wires every listener in initListView,
 * and only then loads page 1. listBean is handed to both the adapter and the list request, so the
 * list request and the adapter work on the same object. A refresh clears that list and reloads
 * through the loading layout, while later pages go through listCallback. queryDetail sends
 * confirmPageBean with the tapped code and reports to detailCallback.
 */
package android.view;

import android.BaseActivity;
import android.ServiceSender;
import android.component.CtripAutoRefreshListView;
import android.component.CtripLoadingLayout;
import android.component.PagingCallback;
import android.content.Intent;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.widget.AdapterView;

import app.request.ServiceListener;
import app.request.impl.OrderDetailRequest;
import app.request.impl.VerifyListRequest;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;

import pagebean.DayVerifyCodeListBean;
import pagebean.VerifyConfirmPageBean;

import android.view.adapter.VerifyOrderAdapter;

public class DayVerifyHistoryActivity extends BaseActivity {

    /**
     * Each list request asks for this many rows for the given page number.
     */
    private int pageSize = 25;
    private CtripLoadingLayout loadingLayout;
    CtripAutoRefreshListView refreshListView;
    private VerifyOrderAdapter listAdapter;

    private PagingCallback pagingCallback;
    private ServiceListener detailCallback;
    private ServiceListener listCallback;
    private AdapterView.OnItemClickListener itemClickListener;
    private View rightTitleButton;

    /**
     * Created once in onCreate and passed to every OrderDetailRequest, so successive detail
     * queries share one bean.
     */
    VerifyConfirmPageBean confirmPageBean;
    DayVerifyCodeListBean listBean;
    /**
     * Both counters are reset to zero whenever page 1 is requested.
     */
    int totalCount = 0;
    int loadedPages = 0;

    CtripProcessDialogFragment processDialog;

    VerifyListRequest listRequest;

    /**
     * Page 1 resets counters and clears the shared order list, so a refresh replaces rows rather
     * than appending; later pages append through listCallback. The request object is created
     * once and reused, only its paging changes.
     */
    void loadPage(int pageNum) {
        // listBean is bound only when the request is first built, so a listBean replaced
        // afterwards would not reach the request.
        if (listRequest == null) {
            listRequest = new VerifyListRequest();
            listRequest.setListBean(listBean);
        }
        listRequest.setPaging(pageNum, pageSize);
        if (pageNum == 1) {
            loadedPages = 0;
            totalCount = 0;
            listBean.orderList.clear();
            // The first page reports through the loading layout, whose callback is
            // listCallback set in initListView, so initListView must run before the first
            // loadPage.
            ServiceSender.send(listRequest,
                    loadingLayout, this);
        } else {
            ServiceSender.send(listRequest,
                    listCallback, this);
        }
    }

    /**
     * Shows a progress dialog unless one tagged "tag_showprocess" is already present, so repeated
     * taps never stack dialogs, then sends the detail query for the given code to detailCallback.
     */
    final void queryDetail(String code) {
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_showprocess") == null) {
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.PROGRESS, "tag_showprocess");
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(getResources().getString(
                    R.string.common_querying));
            // processDialog is only reassigned when a new dialog is actually shown.
            processDialog = (CtripProcessDialogFragment) CtripDialogManager
                    .showDialogFragment(getSupportFragmentManager(),
                            builder.creat(), null, this);
        }

        // A new detail request is built for every query, unlike the list request, which loadPage
        // reuses.
        OrderDetailRequest request = new OrderDetailRequest();
        request.setPageBean(confirmPageBean);
        request.setVerificationCode(code);
        ServiceSender.send(request, detailCallback, this);
    }

    /**
     * initialize listview
     */
    private void initListView() {
        // One listCallback serves both the loading layout on page 1 and the later pages that
        // loadPage sends directly.
        listCallback = new DayVerifyHistoryRequestCallback(this);
        loadingLayout.setCallBackListener(listCallback);
        loadingLayout.setRefreashClickListener(new DayVerifyHistoryClickListener(this));
        detailCallback = new DayVerifyHistoryDetailCallback(this);
        pagingCallback = new DayVerifyHistoryPagingListener(this);
        rightTitleButton.setOnClickListener(new DayVerifyHistoryExitListener(this));
        itemClickListener = new DayVerifyHistoryItemClickListener(this);
        // listBean is created here, so the order of calls in onCreate matters: loadPage reads
        // listBean.orderList.
        listBean = new DayVerifyCodeListBean();
        listAdapter = new VerifyOrderAdapter(this);
        listAdapter.setVerifyList(listBean);
        refreshListView.setRefreshListener(pagingCallback);
        refreshListView.setAdapter(listAdapter);
        refreshListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * A null or empty list shows the empty layout instead of refreshing rows. This covers a first
     * page that returned nothing.
     */
    final void refreshList() {
        if (listBean != null && !listBean.orderList.isEmpty()) {
            listAdapter.notifyDataSetChanged();
        } else {
            loadingLayout.showEmptyLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 256 from a screen launched by this one triggers a full reload from page
        // 1. Any other result leaves the list as it is.
        if (resultCode == 256) {
            loadPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifycode_list_today_layout);
        setTitleText(R.string.title_today_verified);
        setTitleRightText(R.string.login_exit);
        // The views are looked up before initListView, which attaches listeners to loadingLayout,
        // refreshListView and rightTitleButton.
        loadingLayout = (CtripLoadingLayout) findViewById(R.id.loading_layout);
        refreshListView = (CtripAutoRefreshListView) findViewById(R.id.verify_list);
        rightTitleButton = findViewById(R.id.common_titleview_btn_right);
        confirmPageBean = new VerifyConfirmPageBean();
        initTitleBar();
        initListView();
        // The first load comes last, once listBean, the adapter and the callbacks all exist.
        loadPage(1);
    }
}
