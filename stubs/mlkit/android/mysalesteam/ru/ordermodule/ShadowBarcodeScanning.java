// Stand-in for ML Kit's barcode decoding (com.google.mlkit barcode-scanning), written for this project.
// Under Robolectric ML Kit has neither its context nor its native decoder, and the camera stand-in
// sees no real label; this shadow's client hands back the code that is in front of the camera
// (set by the test) for every image, as the device's decoder would; InputImage's usage logging,
// which needs that context, is dropped. Needs
// @Config(instrumentedPackages = {"com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"}).
package android.mysalesteam.ru.ordermodule;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(BarcodeScanning.class)
public class ShadowBarcodeScanning {
    /** The code in front of the camera: its ML Kit value type (Barcode.TYPE_*) and text; null for none. */
    public static volatile String code;
    public static volatile int valueType = Barcode.TYPE_PRODUCT;

    @Implementation
    protected static BarcodeScanner getClient() {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (code == null) return Tasks.forResult(Collections.emptyList());
                Barcode barcode = Shadow.newInstanceOf(Barcode.class);
                ShadowBarcode shadow = Shadow.extract(barcode);
                shadow.valueType = valueType;
                shadow.value = code;
                return Tasks.forResult(Collections.singletonList(barcode));
            }

            @Override
            public void close() {
            }
        };
    }

    /** InputImage without ML Kit's usage logging (its private static zza(IIJIIII) in vision-common 16.3.0). */
    @Implements(InputImage.class)
    public static class ShadowInputImage {
        @Implementation
        protected static void zza(int format, int source, long start, int height, int width, int size, int rotation) {
        }
    }

    /** A decoded code: its value type and text. */
    @Implements(Barcode.class)
    public static class ShadowBarcode {
        int valueType;
        String value;

        @Implementation
        protected int getValueType() {
            return valueType;
        }

        @Implementation
        protected String getDisplayValue() {
            return value;
        }

        @Implementation
        protected String getRawValue() {
            return value;
        }

        /** The camera stand-in sees no real label, so a code has no place in the image. */
        @Implementation
        protected Rect getBoundingBox() {
            return null;
        }
    }
}
