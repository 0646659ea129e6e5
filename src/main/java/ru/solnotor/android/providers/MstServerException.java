/*
 * Turns a server error into one of two nested IOException types, both able to produce a
 * DefaultMstAnswer. A non-empty message is treated as a server JSON body and parsed. A null or
 * empty message yields an exception that keeps the status code and reason phrase and builds an
 * answer from them.
 */
package ru.solnotor.android.providers;

import java.io.IOException;

import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.DefaultMstAnswer;

public abstract class MstServerException extends IOException {

    /**
     * Private, so only the nested classes can extend this type and build() is the only way to
     * create one.
     */
    private MstServerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * For example, build(null, 500, "Error") gives an exception whose message is "500 : Error".
     */
    public static IOException build(String message, int statusCode, String reasonPhrase) {
        if (Strings.isNullOrEmpty(message)) {
            return new MstServerUnhandledException(statusCode, reasonPhrase);
        } else {
            return new MstHandledException(message);
        }
    }

    public abstract <T extends DefaultMstAnswer> T getDefaultMstAnswer(Class<T> type);

    public DefaultMstAnswer getDefaultMstAnswer() {
        return getDefaultMstAnswer(DefaultMstAnswer.class);
    }

    private static class MstHandledException extends MstServerException {
        MstHandledException(String detailMessage) {
            super(detailMessage);
        }

        @Override
        public <T extends DefaultMstAnswer> T getDefaultMstAnswer(Class<T> type) {
            // Parses the exception message as JSON into the requested answer type.
            return DefaultMstAnswer.fromJson(getMessage(), type);
        }
    }

    private static class MstServerUnhandledException extends MstServerException {

        private final int statusCode;
        private final String reasonPhrase;

        private MstServerUnhandledException(int statusCode, String reasonPhrase) {
            super(statusCode + " : " + reasonPhrase);
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
        }

        @Override
        public <T extends DefaultMstAnswer> T getDefaultMstAnswer(Class<T> type) {
            // Needs a public no-argument constructor on type; if instantiation fails, the trace is
            // printed and null is returned. The reason phrase fills both the status and the single
            // error entry.
            try {
                DefaultMstAnswer t = type.newInstance();
                t.setHTTPCode(statusCode);
                t.setStatus(reasonPhrase);
                t.setErrors(new String[]{reasonPhrase});
                return (T) t;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }
}
