package com.norsarel.salescontacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.DataHelper;

/**
 * Full-screen loading screen, opened and closed through static methods by code that has no handle
 * to the activity.
 */
public class CustomLoadActivity extends AppCompatActivity {

    /**
     * The live instance that stopLoading closes. It is set in onCreate and cleared in onDestroy
     * while it is still this one, so it refers to the most recently created one.
     */
    private static CustomLoadActivity mInstance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_screen);
        ButterKnife.bind(this);
        mInstance = this;
        AnimationHelper.AnimationIn(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public static void startLoading(Context context) {
        Intent intent = new Intent(context, CustomLoadActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application, start this screen.
        // SINGLE_TOP reuses the screen if it is already on top instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no loading screen exists.
     */
    public static void stopLoading() {
        if(mInstance!=null) {
            mInstance.finish();
            AnimationHelper.AnimationIn(mInstance);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) mInstance = null;
        super.onDestroy();
    }

    // Back only closes the loading screen when there is no network
    @Override
    public void onBackPressed() {
        if (!DataHelper.isNetworkAvailableWithMessage(this))
            this.finish();
    }
}
