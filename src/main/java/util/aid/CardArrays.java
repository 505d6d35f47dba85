package util.aid;

// holds four card arrays and hands out copies of them
public final class CardArrays {

    private SecretBundle[] firstCards = null;
    private SecretBundle[] secondCards = null;
    private SecretBundle[] thirdCards = null;
    private SecretBundle[] fourthCards = null;

    /**
     * @return All the first cards
     */
    public SecretBundle[] getFirstCards() {
        if (firstCards != null) {
            // Returns a shallow copy: callers can reorder or replace entries without touching the
            // stored array, but the bundles themselves are shared.
            return firstCards.clone();
        }
        return null;
    }

    /**
     * Indicate that the param is the list of first cards
     * 
     * @param _card
     *            first cards
     */
    public void setFirstCards(SecretBundle[] _card) {
        // Throws NullPointerException on a null argument, so a stored list can never be reset to
        // null once set.
        firstCards = _card.clone();
    }

    /**
     * @return The second list of cards
     */
    public SecretBundle[] getSecondCards() {
        if (secondCards != null) {
            return secondCards.clone();
        }
        return null;
    }

    /**
     * Indicate that the param is the list of second cards
     * 
     * @param _card
     *            second cards
     */
    public void setSecondCards(SecretBundle[] _card) {
        secondCards = _card.clone();
    }

    /**
     * @return The third list of cards
     */
    public SecretBundle[] getThirdCards() {
        if (thirdCards != null) {
            return thirdCards.clone();
        }
        return null;
    }

    /**
     * Indicate that the param is the list of third cards
     * 
     * @param _card
     *            third cards
     */
    public void setThirdCards(SecretBundle[] _card) {
        thirdCards = _card.clone();
    }

    /**
     * Calls initialize on every bundle of every stored list
     */
    public void dispose() {
        if (firstCards != null) {
            for (SecretBundle bundle : firstCards) {
                // The bundles are shared with every copy handed out by the getters, so this also
                // affects arrays callers already hold.
                bundle.initialize();
            }
        }

        if (secondCards != null) {
            for (SecretBundle bundle : secondCards) {
                bundle.initialize();
            }
        }

        if (thirdCards != null) {
            for (SecretBundle bundle : thirdCards) {
                bundle.initialize();
            }
        }

        if (fourthCards != null) {
            for (SecretBundle bundle : fourthCards) {
                bundle.initialize();
            }
        }
    }

    /**
     * @return the fourth list of cards
     */

    public SecretBundle[] getFourthCards() {
        // Null means the list was never set; an empty array is returned as an empty copy.
        if (fourthCards == null) {
            return null;
        }

        return fourthCards.clone();
    }

    /**
     * Indicate that the param is the list of fourth cards
     * 
     * @param _card
     *            fourth cards
     */
    public void setFourthCards(SecretBundle[] _card) {
        fourthCards = _card.clone();
    }
}
