/*
 * Backs a list of one day's verification-code orders. Each row shows the trade name, the verify
 * time as hour and minute, the amount, the revoke status and the verifying user, with name and id
 * cut to fit 85 density-independent pixels. The list comes from setVerifyList, and the count stays
 * zero until it is set. The logged-in user is read once at construction, and only a merchant admin
 * gets enabled rows with an arrow, and only for orders in the used state. Rows are recycled
 * through OrderViewHolder tags.
 */
package android.view.adapter;

import android.BaseActivity;
import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import enums.RevokeTypeEnum;
import enums.RoleTypeEnum;

import java.util.Calendar;

import model.OrderModel;
import model.UserModel;

import pagebean.DayVerifyCodeListBean;

import util.RevokeUtils;
import util.StringUtils;
import util.TimeUtils;

/**
 * 验证码核销订单列表Adapter
 */
public class VerifyOrderAdapter extends BaseAdapter {
    float density = 1.0f;
    private Context context;
    private UserModel userModel;
    private DayVerifyCodeListBean verifyList;

    public VerifyOrderAdapter(Context context) {
        super();
        this.context = context;
        // The user is captured once, so a role change during the adapter's lifetime is not picked
        // up.
        userModel = UserSession.getInstance().getUser();
        // Screen density turns the 85 dp width limit into pixels, for example 85 × 2.0 = 170 px;
        // the cast requires the context to be a BaseActivity.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        density = dm.density;
    }

    // Shortens the text to fit the given width; returns the original string when nothing was cut
    private String ellipsize(TextView tv, String str, float wid) {
        TextPaint tp = tv.getPaint();
        float w = 0;
        int end = 0;
        String txt = "";

        // Newlines and backspace characters become spaces, so the text is measured as it would
        // appear on a single line.
        if (str != null)
            txt = str.replaceAll("\n", " ").replaceAll("\b", " ");

        if (txt == null)
            txt = "";

        // For null input end stays 0, so the loop never runs and the original null is returned;
        // callers blank empty ids themselves.
        if (txt != null && txt != "") {
            w = tp.measureText(txt);
            end = txt.length();
        }
        int i = 0;

        // Drops one trailing character per pass until the text fits, with at most end passes. If
        // "abcdef" measures 120 px against 85 px and "abcd" measures 80 px, two passes leave
        // "abcd" and "abcd..." is returned; the width of the dots is not counted.
        while ((i < end) && (w > wid)) {
            i++;
            txt = txt.substring(0, txt.length() - 1);
            w = tp.measureText(txt);
        }

        return i > 0 ? txt + "..." : str;
    }

    public void setVerifyList(DayVerifyCodeListBean verifyList) {
        this.verifyList = verifyList;
    }

    @Override
    public int getCount() {
        // Once a list bean is set, its orderList must be non-null, because it is read without a
        // check here and in getView and isEnabled.
        return verifyList == null ? 0 : verifyList.orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        // A null convertView means a new row: it is inflated, each child is looked up once and the
        // holder is stored as the tag; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new OrderViewHolder(VerifyOrderAdapter.this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_today_verify, null);
            holder.payTypeText = (TextView) convertView
                    .findViewById(R.id.pay_type);
            holder.payTimeText = (TextView) convertView
                    .findViewById(R.id.pay_time);
            holder.verifyUserNameText = (TextView) convertView
                    .findViewById(R.id.verify_user_name);
            holder.verifyUserIdText = (TextView) convertView
                    .findViewById(R.id.verify_user_id);
            holder.payPriceText = (TextView) convertView
                    .findViewById(R.id.pay_price);
            holder.revokeStatusText = (TextView) convertView
                    .findViewById(R.id.revoke_statue);
            holder.verifyUserIdCenterText = (TextView) convertView
                    .findViewById(R.id.verify_user_id_center);
            holder.arrowRight = (ImageView) convertView
                    .findViewById(R.id.arrow_right);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        OrderModel orderModel = verifyList.orderList.get(position);
        boolean hasVerifyUserName = !StringUtils
                .isEmpty(orderModel.verifyUserName);
        // Without a user name, the name and id pair becomes INVISIBLE (keeping its layout space)
        // and the id moves to the centred view.
        if (!hasVerifyUserName) {
            holder.verifyUserNameText.setVisibility(View.INVISIBLE);
            holder.verifyUserIdText.setVisibility(View.INVISIBLE);
            holder.verifyUserIdCenterText.setVisibility(View.VISIBLE);
            String id = ellipsize(holder.verifyUserIdText, orderModel.verifyUserId,
                    density * 85.0f);
            // An empty id is blanked here because ellipsize hands back the original value, which
            // may be null.
            if (StringUtils.isEmpty(orderModel.verifyUserId)) {
                id = "";
            }
            holder.verifyUserIdCenterText.setText(id);
        } else {
            holder.verifyUserNameText.setVisibility(View.VISIBLE);
            holder.verifyUserIdText.setVisibility(View.VISIBLE);
            // With a name present, the centred id is GONE so it takes no space next to the name
            // and id pair.
            holder.verifyUserIdCenterText.setVisibility(View.GONE);
            String name = ellipsize(holder.verifyUserNameText, orderModel.verifyUserName,
                    density * 85.0f);
            holder.verifyUserNameText.setText(name);
            String id = ellipsize(holder.verifyUserIdText, orderModel.verifyUserId,
                    density * 85.0f);
            if (StringUtils.isEmpty(orderModel.verifyUserId)) {
                id = "";
            }
            holder.verifyUserIdText.setText(id);
        }
        holder.payTypeText.setText(orderModel.tradeName);
        holder.payTimeText.setText(formatTime(orderModel.verifyDateTime));
        holder.payPriceText.setText(StringUtils.formatPrice(orderModel.orderAmount, true));

        // Used orders get the green status colour. The arrow shows only when the user is also a
        // merchant admin, which matches isEnabled, so the rows with an arrow are the clickable
        // ones.
        if (orderModel.revokeStateEnum == RevokeTypeEnum.eCTRevokeType_Used) {
            holder.revokeStatusText.setTextColor(context.getResources()
                    .getColor(R.color.color_59900c));
            holder.revokeStatusText.setText(RevokeUtils
                    .getRevokeText(orderModel.revokeStateEnum));

            if (userModel.roleId == RoleTypeEnum.eCTRoleType_MerchantAdmin) {
                holder.arrowRight.setVisibility(View.VISIBLE);
            } else {
                holder.arrowRight.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.revokeStatusText.setTextColor(context.getResources()
                    .getColor(R.color.color_666666));
            holder.revokeStatusText.setText(RevokeUtils
                    .getRevokeText(orderModel.revokeStateEnum));

            // Any state other than used gets grey text and no arrow, whatever the role.
            holder.arrowRight.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is clickable only for a merchant admin and only when its order is in the used
        // state; this requires verifyList to be set.
        return ((userModel.roleId == RoleTypeEnum.eCTRoleType_MerchantAdmin) && (verifyList.orderList
                .get(position).revokeStateEnum == RevokeTypeEnum.eCTRevokeType_Used));
    }

    /**
     * Builds 24-hour hour:minute text from the parsed verify time, with the hour unpadded and the
     * minute padded to two digits: 9 hours 5 minutes gives "9:05", and 14:30 gives "14:30".
     */
    private String formatTime(String dateString) {
        Calendar calendar = TimeUtils.parseCalendar(dateString);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        return sb.toString();
    }
}
