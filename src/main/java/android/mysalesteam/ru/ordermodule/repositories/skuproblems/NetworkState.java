package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

/**
 * The three values emitted by the repository's getNetworkState observable.
 */
public enum NetworkState {
    NO_PROBLEM_TO_SEND,
    HAS_PROBLEM_TO_SEND,
    SENDING

}
