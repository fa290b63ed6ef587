package enums;

/**
 * One code per server request, with the name of what it does for messages.
 */
public enum ServiceCode {
    eCTServiceCodeMerchantUserLogin("登录"),
    eCTServiceCodeMerchantUserInfoSearch("用户信息查询"),
    eCTServiceCodeVerificationCodeDetailSearch("核销码查询"),
    eCTServiceCodeVerificationCodeVerify("核销"),
    eCTServiceCodeVerifiedCodeVerificationRevoke("撤销"),
    eCTServiceCodeVerifiedCodeListSearch("核销记录查询"),
    eCTServiceCodeChangePassword("修改密码");

    /**
     * Put into the service_error message with the error code.
     */
    public final String label;

    ServiceCode(String label) {
        this.label = label;
    }
}
