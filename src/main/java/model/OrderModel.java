package model;

import java.io.Serializable;

import enums.RevokeTypeEnum;
import enums.TradeTypeEnum;

/**
 * An order behind a verification code; verificationCode is kept encoded as the server sends it.
 */
public class OrderModel implements Serializable {
    public int orderId;
    public double orderAmount;
    public double invoiceAmount;
    public String verificationCode;
    public String productName;
    public int productCount;
    public String tradeName;
    public TradeTypeEnum tradeType;
    public String merchantName;
    public int commissionFreeType;
    public double commissionFreeAmount;
    public String verifyDateTime;
    /**
     * CodeConverter.toRevokeState gives eCTRevokeType_Unknown for codes other than 1 and 2, and
     * RevokeUtils shows that as empty text.
     */
    public RevokeTypeEnum revokeStateEnum;
    public String verifyUserId;
    public String verifyUserName;
}
