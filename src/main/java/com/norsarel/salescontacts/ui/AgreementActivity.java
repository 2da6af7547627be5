/*
 * Shows an agreement screen and reports whether the user accepted it. onCreate binds the views,
 * builds a dependency component whose module gets this activity, and injects the presenter. It
 * then registers itself with the presenter as the view and asks for the agreement text, which
 * comes back through showAgreement. Checking the box or pressing back goes through sendResult,
 * which sets the caller's result, asks the presenter to save the choice and finishes. onDestroy
 * detaches the activity from the presenter.
 */
package com.norsarel.salescontacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.di.components.AgreementComponent;
import com.norsarel.salescontacts.di.components.DaggerAgreementComponent;
import com.norsarel.salescontacts.di.modules.AgreementModule;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.mvp.interfaces.AgreementView;
import com.norsarel.salescontacts.presenters.AgreementPresenter;

import javax.inject.Inject;

public class AgreementActivity extends AppCompatActivity implements AgreementView {

    @Inject
    public AgreementPresenter mPresenter;

    @BindView(R.id.agreement_title)
    TextView title;

    @BindView(R.id.agreement_txt)
    TextView agreementTxt;

    @BindString(R.string.agreement_title)
    String titleTxt;

    private AgreementComponent mComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity);
        // Binding must come before the presenter calls below, since setTitle and showAgreement
        // write to the bound views.
        ButterKnife.bind(this);

        mComponent = DaggerAgreementComponent.builder()
                .agreementModule(new AgreementModule(this))
                .build();
        // Fills mPresenter. The setmView and setAgreement calls that follow need it non-null.
        mComponent.inject(this);

        mPresenter.setmView(this);
        mPresenter.setAgreement();
        setTitle();
        AnimationHelper.AnimationIn(this);
    }

    private void setTitle() {
        title.setText(titleTxt);
    }

    private void sendResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // A true result gives RESULT_OK with extra "result" set to true. A false result gives
        // RESULT_CANCELED with false.
        setResult(result ? RESULT_OK : RESULT_CANCELED, intent);
        // The same boolean handed back to the caller is also passed to the presenter to save.
        mPresenter.savePreferences(result);
        AnimationHelper.AnimationIn(this);
        finish();
    }

    @Override
    public void showAgreement(String txt) {
        agreementTxt.setText(txt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this activity once it is destroyed.
        mPresenter.setmView(null);
        mComponent = null;
    }

    @OnCheckedChanged(R.id.agreement_chbox)
    void onChecked(boolean isChecked) {
        // Unchecking the box does nothing, so only a check ends the screen, and always with true.
        if (isChecked){
            sendResult(isChecked);
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining. False is both returned to the caller and saved.
        sendResult(false);
        AnimationHelper.AnimationIn(this);
        finish();
    }
}
