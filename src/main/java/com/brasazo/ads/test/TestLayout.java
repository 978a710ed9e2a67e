/*
 * Builds a one-row control bar on demand: two number-only fields for a page and a position, then a
 * button. The button checks both values and either reports an error to the given listener or
 * passes them, with the given activity, to AdsManager.testAds. The constructors only forward to
 * LinearLayout, so the bar stays empty until initializationView runs, and each later call clears
 * and rebuilds it.
 */
package com.brasazo.ads.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brasazo.ads.InterstitialAdsListener;
import com.brasazo.ads.R;
import com.brasazo.ads.manager.AdsManager;

public class TestLayout extends LinearLayout {
    public TestLayout(Context context) {
        super(context);
    }

    public TestLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TestLayout(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TestLayout(Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

   /**
    * Clearing the children first lets this run more than once without stacking duplicate controls.
    * The button's click handler captures the listener and activity, so both must stay valid for as
    * long as the bar is shown.
    */
   public void initializationView(final InterstitialAdsListener interstitialAdsListener, final Activity activity) {
        final LinearLayout root = this;
       root.removeAllViews();
       this.setOrientation(HORIZONTAL);
       this.setWeightSum(2);
       this.setBackgroundColor(Color.BLACK);

       final EditText editTextPage = new EditText(getContext());
        // With zero width and weight 1, the two fields split equally whatever width the
        // wrap_content button leaves. With weightSum 2, each field takes half of that width.
        LinearLayout.LayoutParams layoutParamsPage = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
        editTextPage.setTextColor(Color.WHITE);
        layoutParamsPage.gravity = Gravity.CENTER_VERTICAL;

        // setTextAlignment exists only from API 17; on older versions the gravity set next is what
        // positions the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            editTextPage.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
        editTextPage.setGravity(Gravity.CENTER_VERTICAL);
        editTextPage.setMaxLines(1);
        editTextPage.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPage.setHint("PAGE");
        // getDimension already returns pixels, so the size is given in PX units to avoid scaling
        // it a second time.
        editTextPage.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.textSize));
        editTextPage.setTextColor(Color.GREEN);
        editTextPage.setHintTextColor(Color.YELLOW);
        editTextPage.setBackgroundColor(Color.BLACK);
        root.addView(editTextPage, layoutParamsPage);
        editTextPage.invalidate();

       final EditText editTextPosition = new EditText(getContext());
        LinearLayout.LayoutParams layoutParamsPosition = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParamsPosition.gravity = Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            editTextPosition.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
        editTextPosition.setGravity(Gravity.CENTER_VERTICAL);
        editTextPosition.setMaxLines(1);
        editTextPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPosition.setHint("POSITION");
        editTextPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimension(R.dimen.textSize));
        editTextPosition.setTextColor(Color.GREEN);
        editTextPosition.setHintTextColor(Color.YELLOW);
        editTextPosition.setBackgroundColor(Color.BLACK);
        root.addView(editTextPosition, layoutParamsPosition);
        editTextPosition.invalidate();

       final Button button = new Button(getContext());
        // The button has no weight, so it keeps its text width and is measured before the fields
        // share the rest.
        LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        button.setText("TestAds");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textSize));
        button.setBackgroundColor(Color.BLACK);
        button.setTextColor(Color.GREEN);
        root.addView(button, layoutParamsButton);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field, or a number too long for an int, counts as 0, which the check
                // below rejects.
                int page = 0;
                int position = 0;
                // Both parses share one try block. If the page text fails to parse, the position
                // field is never read and stays 0, so the check below rejects the click either
                // way.
                try {
                if (!editTextPage.getText().toString().equals(""))
                    page = Integer.parseInt(editTextPage.getText().toString());

                if (!editTextPosition.getText().toString().equals(""))
                    position = Integer.parseInt(editTextPosition.getText().toString());
                } catch (NumberFormatException e) {
                }

                // Only a zero value is rejected here. The listener then gets the error with the
                // tag AdsManager-Test, and no test request is made.
                if (page == 0 || position == 0) {
                    interstitialAdsListener.onAdsError("AdsManager-Test", "Parameters page and position mast be enter add greater then 0!");
                }
                else {
                    AdsManager.testAds(page, position, interstitialAdsListener, activity);
                }
            }
        });
    }
}
