/*
 * Combines the photo kind, barcode or price tag, with a camera or preview state.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

enum class ViewMode {
    BARCODE_CAMERA, BARCODE_PREVIEW, PRICE_TAG_CAMERA, PRICE_TAG_PREVIEW
}
