package ru.solnotor.android.helpers;

import android.content.Context;

import java.net.SocketException;
import java.net.UnknownHostException;

import ru.solnotor.android.R;

public class FeedbackErrorMessages {

    /**
     * Метод для получения текста ошибки, по которой не удалось отправить данные
     * @param ex - исключение, полученное при попытке отправить данные
     * @return - текст ошибки
     */
    public static String getReasonMessage(Context c, Exception ex) {
        if (ex == null) {
            return c.getString(R.string.wtf_error);
        }
        if (ex instanceof UnknownHostException || ex instanceof SocketException) {
            return c.getString(R.string.connection_error);
        }
        return c.getString(R.string.wtf_error);
    }

    /**
     * Метод для получения полного текста ошибки отправки данных на сервер
     * @param c - context
     * @param ex - Exception, произошедшая при отправке данных на сервер
     * @return - ошибка
     */
    public static String getFullMessage(Context c, Exception ex) {
        String reason = getReasonMessage(c, ex);
        // The result is the reason, then ". ", then the send-error text.
        return reason.concat(". ")
                     .concat(c.getString(R.string.feedback_send_error));
    }
}
