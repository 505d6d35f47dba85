package util.core.app.verifier;

/**
 * The wallet PIN verification that {@link WrongPinTask} and {@link RetryLimitTask} report for;
 * the tasks hold it and call none of its members.
 */
final class PinVerifyTask {
}
