/*
 * Shows a feedback form with a QQ field, a free-text field and a submit button, under a top bar
 * whose back button pops the fragment. Pressing submit runs a check on the two fields. If either
 * field is empty, a hint toast appears; otherwise a success toast appears.
 */
package com.belbero.yyc.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.base.BaseFragment;
import com.belbero.yyc.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.feedback_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.feedback_btn_submit)
    Button mSubmit;
    @BindView(R.id.feedback_edit_qq)
    EditText feedbackQQ;
    @BindView(R.id.feedback_edit_feedback)
    EditText feedback;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback, null);
        // Binding comes before initTopBar and initFeedback because both of them use the bound
        // views.
        ButterKnife.bind(this, view);
        initTopBar();
        initFeedback();
        return view;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.feedback));
    }

    private void initFeedback() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // String.valueOf turns each Editable into its text, so only a field with zero characters
        // fails the check, and a field holding just spaces passes.
        if (String.valueOf(feedback.getText()).equals("")
                || String.valueOf(feedbackQQ.getText()).equals("")) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.submit_tips));
            return;
        }
        // Reached only when both fields hold at least one character.
        ToastUtil.showToast(getActivity(), getResources().getString(R.string.submit_success));
    }

}
