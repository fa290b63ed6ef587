/*
 * Screen data carrying one order, created empty, never initially null.
 */
package pagebean;

import model.OrderModel;

public class VerifyConfirmPageBean extends PageBean {
    public OrderModel mOrderModel = new OrderModel();
}
