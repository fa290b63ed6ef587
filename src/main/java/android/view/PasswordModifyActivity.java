/*
 * Changes the user's password using three fields: the original password, the new one and a
 * confirmation. On each submit, validateInput resets and then recomputes errorFlags and
 * errorMessages. On failure, submit toasts the first message, tints every flagged input bar and
 * focuses the first of them. On success, submit posts message 2 to the handler, shows a progress
 * dialog and sends the original and new passwords to submitCallback. errorFlags and inputBars
 * share indices 1 to 3 (original, new, confirm); slot 0 is never used for a field.
 */
package android.view;

import android.BaseActivity;
import android.ServiceSender;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.request.ServiceListener;
import app.request.impl.CredentialRequest;
import util.StringUtils;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;

import java.util.ArrayList;
import java.util.List;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;

public class PasswordModifyActivity extends BaseActivity implements
        View.OnClickListener {

    EditText originPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    private ServiceListener submitCallback;
    CtripProcessDialogFragment processDialog; // 提交的框
    private Button submitButton;

    /**
     * Built with the activity when the instance is created. submit posts message 2 to it on every
     * valid submit, before the request is sent.
     */
    Handler handler = new PasswordModifyHandler(this);

    private View originBar;
    private View newBar;
    private View confirmBar;
    ImageView originCancel;
    ImageView newCancel;
    ImageView confirmCancel;

    /**
     * Slot 0 is never set to true and inputBars[0] stays null, so index 0 means no field.
     */
    private boolean[] errorFlags;
    View[] inputBars;
    /**
     * Holds the error strings in the order the checks run. It is cleared at the start of every
     * validation.
     */
    List errorMessages;


    /**
     * The dialog is shown only if none tagged "tag_commondialog" exists. An empty message falls
     * back to the locked-user text, and the single close button reports to
     * PasswordModifyDialogListener.
     */
    final void showCommonDialog(String msg) {
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_commondialog") == null) {
            PasswordModifyDialogListener dialogListener = new PasswordModifyDialogListener(this);

            if (StringUtils.isEmpty(msg)) {
                msg = getString(R.string.common_user_locked_msg);
            }
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.SINGLE, "tag_commondialog");
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(msg);
            builder.setSingleText(getString(R.string.dialog_close));
            builder.setSingleDialogListener(dialogListener);
            CtripDialogManager.showDialogFragment(
                    getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    /**
     * 修改密码表单
     */
    private void initViews() {
        originBar = findViewById(R.id.pwd_origin_bar);
        newBar = findViewById(R.id.pwd_new_bar);
        confirmBar = findViewById(R.id.pwd_new_confirm_bar);
        originPwdEdit = (EditText) findViewById(R.id.pwd_origin_edt);
        newPwdEdit = (EditText) findViewById(R.id.pwd_new_edt);
        confirmPwdEdit = (EditText) findViewById(R.id.pwd_new_confirm_edt);
        originCancel = (ImageView) findViewById(R.id.pwd_origin_cancel);
        newCancel = (ImageView) findViewById(R.id.pwd_new_cancel);
        confirmCancel = (ImageView) findViewById(R.id.pwd_new_confirm_cancel);
        submitButton = (Button) findViewById(R.id.submit_btn);

        // The size is 4 so that field indices 1 to 3 can be used directly.
        errorFlags = new boolean[4];

        inputBars = new View[4];

        errorMessages = new ArrayList();
        inputBars[1] = originBar;
        inputBars[2] = newBar;
        inputBars[3] = confirmBar;
    }

    private void initListeners() {
        originCancel.setOnClickListener(this);
        newCancel.setOnClickListener(this);
        confirmCancel.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // init input event
        originPwdEdit.addTextChangedListener(new PasswordTextWatcher(this,
                "origin_edt"));
        newPwdEdit.addTextChangedListener(new PasswordTextWatcher(this,
                "new_pwd_edt"));
        confirmPwdEdit.addTextChangedListener(new PasswordTextWatcher(this,
                "new_pwd_confirm_edt"));

        // focus changed
        originPwdEdit
                .setOnFocusChangeListener(new PasswordFocusListener(this,
                        "origin_edt"));
        newPwdEdit.setOnFocusChangeListener(new PasswordFocusListener(this,
                "new_pwd_edt"));
        confirmPwdEdit.setOnFocusChangeListener(new PasswordFocusListener(
                this, "new_pwd_confirm_edt"));

        // register callback
        submitCallback = new PasswordModifyRequestCallback(this);
        // The keyboard action on the confirm field, the last one in the form, is handled by
        // PasswordModifyEditorActionListener.
        confirmPwdEdit
                .setOnEditorActionListener(new PasswordModifyEditorActionListener(this));
    }

    /**
     * 提交修改密码表单
     */
    final void submit() {
        // Focus moves to the info bar first, taking it off whichever field was being edited.
        findViewById(R.id.pwd_info_bar).requestFocus();
        if (validateInput()) {
            handler.sendEmptyMessage(2);

            if (getSupportFragmentManager().findFragmentByTag(
                    "tag_showprocess") == null) {
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, "tag_showprocess");
                builder.setBackable(false).setSpaceable(false);
                builder.setDialogContext(this.getResources().getString(
                        R.string.common_submiting));
                processDialog = (CtripProcessDialogFragment) CtripDialogManager
                        .showDialogFragment(this.getSupportFragmentManager(),
                                builder.creat(), null, this);
            }
            CredentialRequest request = new CredentialRequest();
            request.setCredentials(originPwdEdit.getText().toString(),
                    newPwdEdit.getText().toString());
            ServiceSender.send(request, submitCallback, this);
        } else {
            // Only the first message is toasted. For example, if every field is empty, the user
            // sees the empty-original-password message.
            if (!errorMessages.isEmpty()) {
                // show first error
                showToast((String) errorMessages.get(0));
            }
            // Every flagged bar is tinted, but only the lowest flagged index gets focus. For
            // example, with the original filled, the new field empty and the confirm field set to
            // "x", flags 2 and 3 are set, both bars turn color_fff3d8 and the new-password bar
            // gets focus.
            int target = 0;
            for (int i = 1; i < errorFlags.length; i++) {
                if (errorFlags[i]) {
                    inputBars[i].setBackgroundColor(getResources().getColor(
                            R.color.color_fff3d8));
                    if (target == 0) {
                        target = i;
                    }
                }
            }
            // Every failing check sets at least one flag, so target is 1 to 3 here. The null check
            // only matters for slot 0.
            if (inputBars[target] != null) {
                inputBars[target].requestFocus();
            }
        }
    }

    //检查是否正确输入
    private boolean validateInput() {
        // Runs every check rather than stopping at the first failure, so all the faulty fields get
        // flagged.
        boolean ret = false;
        String pwd = originPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        for (int i = 0; i < errorFlags.length; i++) {
            errorFlags[i] = false;
        }

        // Bars are tinted only after a failed round, and a failed round always leaves messages
        // behind. The reset to white therefore runs only when some bar may still be tinted.
        if (errorMessages.size() > 0) {
            for (int i = 1; i < inputBars.length; i++) {
                inputBars[i].setBackgroundColor(getResources().getColor(
                        R.color.white));
            }
        }
        errorMessages.clear();
        ret = true;

        if (StringUtils.isEmpty(pwd)) {
            ret = false;
            errorMessages.add(getString(R.string.origin_pwd_empty));
            errorFlags[1] = true;
        }
        if (StringUtils.isEmpty(newPwd)) {
            ret = false;
            errorMessages.add(getString(R.string.new_pwd_empty));
            errorFlags[2] = true;
        }
        // Two empty strings count as equal here. With all three fields empty, the list gets four
        // messages (original empty, new empty, same password, confirm empty) and flags 1, 2 and 3.
        // The mismatch check below adds nothing, because both strings are "".
        if (pwd.equals(newPwd)) {
            ret = false;
            errorMessages.add(getString(R.string.pwd_origin_new_same));
            errorFlags[2] = true;
            errorFlags[3] = true;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ret = false;
            errorMessages.add(getString(R.string.new_confirm_pwd_empty));
            errorFlags[3] = true;
        }
        // Flags only the confirm field, so a mistyped confirmation leaves the new-password bar
        // untinted.
        if (!newPwd.equals(confirmPwd)) {
            errorMessages.add(getString(R.string.pwd_origin_new_not_same));
            errorFlags[3] = true;
            ret = false;
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        // Each cancel icon clears only its own field. Submit runs the full validate-and-send path
        // in submit.
        switch (v.getId()) {
            case R.id.pwd_origin_cancel: {
                originPwdEdit.setText("");
                break;
            }
            case R.id.pwd_new_cancel: {
                newPwdEdit.setText("");
                break;
            }
            case R.id.pwd_new_confirm_cancel: {
                confirmPwdEdit.setText("");
                break;
            }
            case R.id.submit_btn: {
                submit();
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify_layout);
        setTitleText(getString(R.string.title_pwd_modify));
        initTitleBar();
        initViews();
        initListeners();
    }
}
