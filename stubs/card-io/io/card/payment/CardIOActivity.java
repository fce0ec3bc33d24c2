// Stand-in for card.io's io.card.payment.CardIOActivity (io.card:android-sdk, whose classes fail JVM
// verification under Robolectric): scanning needs a camera, which this device lacks, so the scan
// ends at once as cancelled, with no "io.card.payment.scanResult".
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

public class CardIOActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
