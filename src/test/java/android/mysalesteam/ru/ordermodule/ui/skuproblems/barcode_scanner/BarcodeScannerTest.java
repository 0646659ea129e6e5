/*
 * Runs BarcodeScannerActivity with ShadowBarcodeScanning, whose static code and valueType fields
 * decide what the scanner sees. The first test starts the scanner with an index extra. It checks
 * that the OK result carries the scanned text under qr_code_text and the same index. The second
 * test first feeds a type the scanner does not support and waits for the unknown-type message. It
 * then changes the fields while the activity runs and expects the product code under barcode.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.ShadowBarcodeScanning;

import ru.solnotor.android.activities.ShellKit;

import com.google.mlkit.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A QR code in front of the camera comes back as text with the question's index, as the visit's QR questions read it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBarcodeScanning.class, ShadowBarcodeScanning.ShadowBarcode.class, ShadowBarcodeScanning.ShadowInputImage.class},
        instrumentedPackages = {"com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"})
public class BarcodeScannerTest {

    @Test
    public void returnsQrTextWithTheQuestionIndex() {
        new OrderTestKit();
        ShadowBarcodeScanning.code = "https://example.com/shelf/17";
        ShadowBarcodeScanning.valueType = Barcode.TYPE_URL;
        // A throwaway Activity only serves as the context for the explicit intent; index 3 must
        // come back unchanged.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), BarcodeScannerActivity.class).putExtra("index", 3);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup().get();

        waitFor(scanner::isFinishing);
        Intent result = Shadows.shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        assertEquals("https://example.com/shelf/17", result.getStringExtra("qr_code_text"));
        // The default of -1 makes a missing index fail the comparison with 3.
        assertEquals(3, result.getIntExtra("index", -1));
    }

    @Test
    public void keepsScanningAfterAnUnsupportedCode() {
        new OrderTestKit();
        ShadowBarcodeScanning.code = "someone@example.com";
        ShadowBarcodeScanning.valueType = Barcode.TYPE_EMAIL;
        // The scanner is built without an intent here, so no index is passed.
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class).setup().get();
        waitFor(() -> ShellKit.shows(scanner, scanner.getString(R.string.barcode_scanner_unknown_type)));

        // Changing the fields while the scanner runs shows it kept scanning after the unsupported
        // code instead of finishing.
        ShadowBarcodeScanning.code = "4600000000017";
        ShadowBarcodeScanning.valueType = Barcode.TYPE_PRODUCT;
        waitFor(scanner::isFinishing);
        assertEquals("4600000000017", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
    }
}
