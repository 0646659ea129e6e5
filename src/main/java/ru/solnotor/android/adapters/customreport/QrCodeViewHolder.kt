/*
 * Lets a questionnaire row be answered by scanning a QR code. A click launches the barcode scanner
 * through the fragment's launcher, passing the row's adapter position. The row then subscribes
 * once to the fragment's scan-result stream. When a result carries this row's current position,
 * the row shows the text, saves it as the answer and refreshes the question count. Binding from a
 * stored question only redraws the label and background.
 */
package ru.solnotor.android.adapters.customreport

import android.content.Intent
import android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner.BarcodeScannerActivity
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import butterknife.BindView

import ru.solnotor.android.R
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment
import ru.solnotor.android.helpers.SingleClickListener
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.models.customreport.CustomQuestion

private class QrCodeViewHolder(
    val view: View, val fragment: QuestionaryScreenFragment?, val readOnly: Boolean
) : NonEditableViewHolder(view, fragment, readOnly) {

    @BindView(R.id.qr_code_scanner_btn)
    lateinit var qrCodeBtn: ImageButton
    @BindView(R.id.label_qr)
    lateinit var labelQr: TextView

    private var isListening = false

    /**
     * qrCodeBtn is lateinit, so this block works only if binding has already happened during the
     * base constructor; otherwise the access throws.
     */
    init {
        qrCodeBtn.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                if (isReadOnly) {
                    showEntrancePhotoMessage()
                } else {
                    val intent = Intent(fragment?.requireActivity(), BarcodeScannerActivity::class.java).apply {
                        putExtra(SkuProblemsMainFragment.INDEX, adapterPosition)
                    }
                    fragment?.qrCodeScanResult?.launch(intent)
                    startListenResult()
                }
            }
        })
    }

    override fun bindValue(
        providedValue: String?,
        valueView: TextView?,
        customQuestion: CustomQuestion?,
        dimenView: TextView?
    ) {
        valueView?.text = providedValue ?: ""
        dimenView?.setGone(true)
    }

    override fun bindAnswerValue(question: CustomQuestion?) {
        updateUI(question?.value)
    }

    private fun startListenResult() {
        // The flag is never reset, so repeated clicks add no further observers, and a single
        // observer lives for the fragment's view lifecycle.
        if (isListening) return
        isListening = true
        fragment?.qrCodeResult()?.observe(fragment.viewLifecycleOwner) {
            val pos = it.first
            val idx = adapterPosition
            // All holders share the result stream, so the pair's position is matched against the
            // current adapterPosition. For example, a result (3, "ABC") updates only the holder
            // now at position 3, and a null position is ignored.
            if (pos != null && pos == idx) {
                updateUI(it.second)
                saveAnswer(it.second)
                updateQuestionCount()
            }
        }
    }

    /**
     * A null value clears the label and sets the unanswered background colour.
     */
    private fun updateUI(value: String?) {
        value?.let {
            labelQr.text = it
            setBackgroundColor(R.color.answered_ok_question_color)
        } ?: run {
            labelQr.text = ""
            setBackgroundColor(R.color.answered_default_question_color)
        }
    }
}
