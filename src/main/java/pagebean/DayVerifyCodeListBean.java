/*
 * Screen data holding the orders of the list, starting empty.
 */
package pagebean;

import java.util.ArrayList;
import java.util.List;

import model.OrderModel;

public class DayVerifyCodeListBean extends PageBean {
    public List<OrderModel> orderList = new ArrayList<OrderModel>();
}
