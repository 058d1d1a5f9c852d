/*
 * A dialog for giving coins to a challenge entry. When the view is created, it fetches the user's
 * coin balance for the entry whose id came in the arguments. On confirm, it checks the typed
 * amount against that balance before sending it. The balance kept in allCoinNum decides whether
 * giveCoin runs, and a successful gift refreshes the host PkVideoActivity and closes the dialog.
 */
package com.stone.fenghuo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FengCoinDialog extends DialogFragment {
    private TextView sureCoin;
    private TextView cancelCoin;
    private EditText coinNumET;
    private TextView allCoinNumTV;
    private String token;
    /**
     * Balance from the last index response. It stays 0 until that response arrives, so any
     * positive amount is refused before then.
     */
    private int allCoinNum;
    /**
     * Entry id read from the "actId" argument and sent with both requests.
     */
    private int challengeJoinId;
    private static final String STYLE = "style";

    /**
     * style is stored under STYLE and the id under "actId"; onCreate reads both back from the
     * arguments.
     */
    public static FengCoinDialog newInstance(int style, int challengeJoinId) {
        FengCoinDialog dialogFragment = new FengCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(STYLE, style);
        bundle.putInt("actId", challengeJoinId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = getArguments().getInt(STYLE, 0);
        challengeJoinId = getArguments().getInt("actId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feng_coin_dialog, container, false);
        // The saved token is read before either request, since both calls send it.
        token = PreferencesUtils.getString(getActivity(), "token");
        initView(view);
        setListener();
        getDataFromNetIndex();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 去除dialog的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void initView(View v) {
        sureCoin = (TextView) v.findViewById(R.id.sure_coin_dialog);
        cancelCoin = (TextView) v.findViewById(R.id.cancel_coin_dialog);
        coinNumET = (EditText) v.findViewById(R.id.fengcoin_num_ET);
        allCoinNumTV = (TextView) v.findViewById(R.id.fengcoin_num_TV);
    }

    private void setListener() {
        sureCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coinNumStr = coinNumET.getText().toString();
                // An empty field or an amount of 0 just closes the dialog with no request.
                // Example: with a balance of 50, typing 80 shows the not-enough toast and keeps
                // the dialog open, while typing 30 calls giveCoin(30).
                if (TextUtils.isEmpty(coinNumStr)) {
                    dismiss();
                } else {
                    int coinNum = Integer.valueOf(coinNumStr);
                    if (coinNum == 0) {
                        dismiss();
                    } else if (coinNum > allCoinNum) {
                        AppUtils.showToast(getActivity(), "锋币不足");
                    } else {
                        giveCoin(coinNum);
                    }
                }
            }
        });
        cancelCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void getDataFromNetIndex() {
        RetrofitUtils.api().likeChallengeJoinIndex(token, challengeJoinId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Any exception here, such as one from a null body, is caught and printed, and
                // allCoinNum keeps its previous value.
                try {
                    if (response.body().getErrorCode() == 200) {
                        allCoinNumTV.setText("您还有" + response.body().getData().getUser_score() + "锋币");
                        allCoinNum = response.body().getData().getUser_score();
                    } else {
                        AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }

    private void giveCoin(int coinNum) {
        RetrofitUtils.api().likeChallengeJoin(token, challengeJoinId, coinNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A missing body, for example on an HTTP error status, is reported as a network error.
                if (response.body() == null) {
                    AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "--->" + JSON.toJSONString(response.body()));
                    ((PkVideoActivity) getActivity()).onRefresh();
                    dismiss();
                } else {
                    AppUtils.showToast(getActivity(), response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(getActivity(), "网络错误，请稍后重试");
            }
        });
    }
}
