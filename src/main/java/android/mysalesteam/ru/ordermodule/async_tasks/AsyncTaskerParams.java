package android.mysalesteam.ru.ordermodule.async_tasks;

/**
 * Base of the parameters handed to an AsyncTasker.
 */
public class AsyncTaskerParams {
}
