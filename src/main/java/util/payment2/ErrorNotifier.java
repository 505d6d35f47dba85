package util.payment2;

/**
 * The owner of {@link ErrorReportTask}, which hands a payment error to the app's contactless
 * listener.
 */
final class ErrorNotifier {
}
