package util.context;

/**
 * A part that a {@link MessageBuilder.Builder} adds to the message it builds.
 */
public class CardEligibilityManager {
}
