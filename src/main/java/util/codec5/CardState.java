package util.codec5;

/**
 * The card's state, as ProfileSettings holds it. Nothing calls a member of it.
 */
public interface CardState {
}
