/*
 * Shows the app's information screen (version, contact email, developer line, privacy link) and
 * collects user feedback through a dialog that is built once in initialize and reused. Submitting
 * the dialog sends its fields through Retrofit. A successful reply stores the current time under
 * PreferenceConstant.TIME_FEEDBACK. Both initialize and the feedback click compare now minus that
 * stored time against AppConstant.TIME_24H_IN_MILLIS. The same test picks the button's enabled or
 * disabled background and decides whether the dialog may open, so the stored timestamp is the only
 * state that gates feedback.
 */
package com.veldalio.photocollage.base.information;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.veldalio.photocollage.BuildConfig;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.service.ApiService;
import com.veldalio.photocollage.other.service.FeedbackResponse;
import com.veldalio.photocollage.other.service.RetrofitClient;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.veldalio.photocollage.other.util.PreferenceConstant;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InforActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvVersion;
    public TextView tvEmailFeedback;
    public TextView tvDevelop;

    /**
     * Kept as a field, not a local, because the asynchronous success callback in postFeedBack
     * swaps its background to the disabled drawable.
     */
    private TextView tvFeedBack;

    /**
     * Created once by createDialogFeedback during initialize and shown again on each permitted
     * click. Its edit fields therefore keep whatever the user typed between showings.
     */
    public Dialog dialog;

    /**
     * Builds the Retrofit service, queues the request without blocking, and reports the outcome
     * only through toasts. On success it also stores the send time that later disables feedback.
     */
    private void postFeedBack(String system, String model, String mail, String country,
                              String comment) {

        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);

        // The fixed "feedback" argument and the build's application id are sent with the five user
        // fields, in the order postFeedback declares them.
        Call<List<FeedbackResponse>> call = apiService.postFeedback("feedback",
                BuildConfig.APPLICATION_ID, system, model, mail, country, comment);
        call.enqueue(new Callback<List<FeedbackResponse>>() {
            @Override
            public void onResponse(Call<List<FeedbackResponse>> call, Response<List<FeedbackResponse>> response) {
                List<FeedbackResponse> responseData = response.body();
                // Only the first element's status is read, and "1" counts as success. Because the
                // else binds to the inner if, a null or empty body shows no toast at all.
                if (responseData != null && responseData.size() > 0)
                    if (responseData.get(0).getStatus().equals("1")) {
                        ToastCompat.makeText(InforActivity.this,
                                R.string.toast_feedback_success,
                                Toast.LENGTH_SHORT).show();
                        // saved in the shared preferences
                        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.TIME_FEEDBACK,
                                TimeUtils.getNowMills());
                        // disable button
                        tvFeedBack.setBackgroundResource(R.drawable.bg_button_feedback_disable);

                    } else {
                        ToastCompat.makeText(InforActivity.this,
                                R.string.toast_feedback_failed,
                                Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onFailure(Call<List<FeedbackResponse>> call, Throwable t) {
                ToastCompat.makeText(InforActivity.this,
                        R.string.toast_feedback_failed,
                        Toast.LENGTH_SHORT).show();
                // Logs the throwable's cause rather than the throwable itself.
                LogUtils.e(t.getCause());
            }
        });
    }

    /**
     * Fills the system field with "Android " plus the SDK version name and the model field with
     * the device model. The country field gets the display name of the app context's language.
     * Mail and comment start empty, and focus goes to mail.
     */
    public void createDialogFeedback() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText edtSystem = dialog.findViewById(R.id.edtSystem);
        edtSystem.setText("Android " + DeviceUtils.getSDKVersionName());

        EditText edtModel = dialog.findViewById(R.id.edtModel);
        edtModel.setText(DeviceUtils.getModel());

        EditText edtMail = dialog.findViewById(R.id.edtMail);

        EditText edtCountry = dialog.findViewById(R.id.edtCountry);

        EditText edtComment = dialog.findViewById(R.id.edtComment);

        edtCountry.setText(LanguageUtils.getAppContextLanguage().getDisplayLanguage());

        edtMail.requestFocus();

        dialog.findViewById(R.id.btnNotNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The edit fields are captured from the enclosing method, so each send reads their current
        // text.
        dialog.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the comment is required. Empty mail, system, model or country are sent as
                // they are.
                if (TextUtils.isEmpty(edtComment.getText().toString()))
                    ToastCompat.makeText(InforActivity.this,
                            R.string.toast_btn_send,
                            Toast.LENGTH_SHORT).show();
                else {
                    // close dialog
                    dialog.dismiss();
                    // send feedback
                    postFeedBack(edtSystem.getText().toString(),
                            edtModel.getText().toString(),
                            edtMail.getText().toString(),
                            edtCountry.getText().toString(),
                            edtComment.getText().toString());
                }
            }
        });
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_infor;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {

        tvVersion = findViewById(R.id.tvVersion);

        tvEmailFeedback = findViewById(R.id.tvEmailFeedback);

        tvDevelop = findViewById(R.id.tvDevelop);

        findViewById(R.id.btnBack).setOnClickListener(this);

        tvVersion.setText("v" + BuildConfig.VERSION_NAME);

        tvEmailFeedback.setText("support@collage-studio.example");

        tvDevelop.setText(getString(R.string.develop) + " Pixel Works");

        tvEmailFeedback.setOnClickListener(this);

        tvFeedBack = findViewById(R.id.tvFeedBack);
        findViewById(R.id.tvFeedBack).setOnClickListener(this);

        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);

        // create dialog feedback
        createDialogFeedback();

        // set background for button feedback
        long timeFeedback = SharedPreferencesManager.getInstance().getValue(PreferenceConstant.TIME_FEEDBACK, Long.class);
        long nowMills = TimeUtils.getNowMills();
        // For example, if the stored time is 1 ms less than TIME_24H_IN_MILLIS before now, the
        // difference falls short and the disabled background is used.
        if (nowMills - timeFeedback >= AppConstant.TIME_24H_IN_MILLIS)
            // enable
            tvFeedBack.setBackgroundResource(R.drawable.bg_button_feedback_normal);
        else
            // disable
            tvFeedBack.setBackgroundResource(R.drawable.bg_button_feedback_disable);

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view that initialize registered with this listener.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.tvEmailFeedback:
                CommonUtil.shareMail(this,
                        "support@collage-studio.example",
                        getString(R.string.app_name));
                break;
            case R.id.tvFeedBack:
                long timeFeedback = SharedPreferencesManager.getInstance().getValue(PreferenceConstant.TIME_FEEDBACK, Long.class);
                long nowMills = TimeUtils.getNowMills();
                // The time is checked again on click, because the background alone does not block
                // taps. Inside the window, a toast is shown instead of the dialog.
                if (nowMills - timeFeedback >= AppConstant.TIME_24H_IN_MILLIS) {
                    // Prevents calling show on a dialog that is already visible.
                    if (dialog != null && !dialog.isShowing())
                        dialog.show();
                } else
                    ToastCompat.makeText(InforActivity.this,
                            R.string.toast_feedback_done,
                            Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvPrivacyPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://collage-studio.example/privacy-policy.html")));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // A showing feedback dialog must not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
