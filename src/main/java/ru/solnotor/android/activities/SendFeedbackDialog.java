package ru.solnotor.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;

/**
 * Confirmation dialog for sending feedback. Both buttons report to the host, which must implement
 * SendFeedbackDialogListener.
 */
public class SendFeedbackDialog extends DialogFragment {

    /*
     * The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     * Each method passes the DialogFragment in case the host needs to query it.
     */
    public interface SendFeedbackDialogListener {

        void onSendFeedbackDialogPositiveClick(DialogFragment dialog);
        void onSendFeedbackDialogNegativeClick(DialogFragment dialog);
    }

    /**
     * Set in onAttach and never cleared here, so button clicks always reach the attached host.
     */
    private SendFeedbackDialogListener listener;

    // Функция выполнится при присоединении диалога к контексту
    @Override
    public void onAttach(Context context) {
        // Всегда оставляйте эту функцию вне зависимости от чего-либо
        super.onAttach(context);
        // Попытка приведения нашего context к типу слушателя
        try {
            // A host without the interface fails when the dialog attaches, not on the first click.
            listener = (SendFeedbackDialogListener) context;
        } catch (ClassCastException e) {
            // Сообщаю о том, что слушатель не реализовал интерфейс и кидаем исключение
            throw new ClassCastException(String.format("%s must implement %s", context.toString(),
                    "SendFeedbackDialog"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Использую Builder для упрощения процесса инициализации класса
        AlertDialog.Builder  builder = new AlertDialog.Builder (getActivity());
        // The buttons only notify the listener. Closing is left to the AlertDialog's own button
        // handling.
        builder.setMessage(R.string.feedback_sending_dialog_text)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Вызываю методы интерфейса, которые являются обработчиками нажатий
                        // на положительную кнопку
                        listener.onSendFeedbackDialogPositiveClick(SendFeedbackDialog.this);
                    }
                })
                // Отрицательная кнопка (отмена)
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Вызываю методы интерфейса, которые являются обработчиками нажатий
                // на отрицательную кнопку
                listener.onSendFeedbackDialogNegativeClick(SendFeedbackDialog.this);
            }
        });
        // Получаю диалог
        Dialog sendFeedbackDialog = builder.create();
        // onAttach runs before this, so listener is already set when a button is pressed.
        return sendFeedbackDialog;
    }
}
