/*
 * Loads one page of verification records into a DayVerifyCodeListBean. setPaging and setListBean
 * are called before execute, and createRequest sends the page index and size on a
 * VerifiedCodeListSearch. parseResponse stores the total RecordCount for getRecordCount and
 * appends one OrderModel for each entry of VerificationInfoList to the bean's orderList.
 */
package app.request.impl;

import java.util.List;
import java.util.Map;

import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.VerifiedCodeListSearch;

import model.OrderModel;

import net.parser.DefaultJSONParser;

import pagebean.DayVerifyCodeListBean;
import pagebean.PageBean;

import util.CodeConverter;

/**
 * VerifyListRequest 冲销信息列表接口
 */
public class VerifyListRequest extends BaseRequest{

    private DayVerifyCodeListBean listBean;

    private int pageIndex;
    private int pageSize;

    private int recordCount;

    /**
     * 设置后台获取时使用的分页信息
     */
    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize  = pageSize;
    }

    @Override
    public PageBean createPageBean() {
        return null;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
        // Unless a list bean was set, nothing is parsed and recordCount keeps its old value.
        if (jsonMap != null && listBean != null){

            recordCount = jsonMap.get("RecordCount").getInt();

            List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonMap.get("VerificationInfoList").getList();

            // Orders are only appended, never replacing existing ones, so successive pages build
            // up in orderList unless the caller clears it.
            if (list != null) {
                for (Map<String, DefaultJSONParser.JSONDataHolder> item : list) {

                    OrderModel order = new OrderModel();

                    // TradeInfo and VerificationWaiter are optional: when either is missing, the
                    // matching trade or verifier fields of the order keep their defaults.
                    Map<String, DefaultJSONParser.JSONDataHolder> tradeInfo = item.get("TradeInfo") == null
                            ? null : item.get("TradeInfo").getJsonObjectMap();

                    Map<String, DefaultJSONParser.JSONDataHolder> verificationWaiter = item.get("VerificationWaiter") == null
                            ? null : item.get("VerificationWaiter").getJsonObjectMap();

                    order.verificationCode = item.get("Code").getString();
                    order.orderAmount = item.get("OrderAmount").getDouble();
                    order.verifyDateTime = item.get("VerificationDateTime").getString();
                    // The numeric Status is mapped to a revoke state by
                    // CodeConverter.toRevokeState.
                    order.revokeStateEnum = CodeConverter.toRevokeState(item.get("Status").getInt());

                    if (tradeInfo != null){
                        order.tradeName = tradeInfo.get("Name").getString();
                        order.tradeType = CodeConverter.toTradeType(tradeInfo.get("Type").getInt());
                    }

                    if (verificationWaiter != null){
                        order.verifyUserId = verificationWaiter.get("Id").getString();
                        order.verifyUserName = verificationWaiter.get("Name").getString();
                    }

                    listBean.orderList.add(order);
                }
            }
        }
    }

    public void setListBean(PageBean bean){
        // The cast requires a DayVerifyCodeListBean; null is accepted and disables parsing.
        listBean = (DayVerifyCodeListBean)bean;
    }

    @Override
    public ApiRequest createRequest() {
        VerifiedCodeListSearch verifiedCodeListSearch = new VerifiedCodeListSearch(responseHandler);
        verifiedCodeListSearch.setPaging(pageIndex, pageSize);
        return verifiedCodeListSearch;
    }

    /**
     * The total from the last parsed reply, 0 before any reply.
     */
    public int getRecordCount(){
        return recordCount;
    }

}
