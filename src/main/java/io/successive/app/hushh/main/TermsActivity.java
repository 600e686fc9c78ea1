/*
 * Shows the EULA PDF bundled in the app assets in a swipeable viewer, and closes when the back row
 * is tapped.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.pdfview.PDFView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.pdfview)
    PDFView pdfView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        activity=TermsActivity.this;
        // Binding must follow setContentView, because pdfView is looked up in the inflated layout
        // and would be null before it.
        ButterKnife.bind(this);


        pdfView.fromAsset("EULA agreement hush.pdf")
                .defaultPage(1)
                .showMinimap(false)
                .enableSwipe(true)
                .load();

    }

    @OnClick(R.id.rlBack)
    void back()
    {
        finish();
    }
}
