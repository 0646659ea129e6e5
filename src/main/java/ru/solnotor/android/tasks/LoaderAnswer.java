/*
 * Holder set once in its constructor: a failure flag, the exception behind it, and any answer,
 * which may be present even on failure.
 */
package ru.solnotor.android.tasks;

public class LoaderAnswer<D> {

    private boolean failed;
    private Exception e;
    private D answer;

    public LoaderAnswer(boolean failed, Exception e, D answer) {
        this.failed = failed;
        this.e = e;
        this.answer = answer;
    }

    public boolean isFailed() {
        return failed;
    }

    public Exception getException() {
        return e;
    }

    public D getAnswer() {
        return answer;
    }
}
