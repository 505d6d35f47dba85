/*
 * Immutable holder of a card's stored payment profile, filled once through its twelve-argument
 * constructor and read through getters. Most parameters are plain ints, so arguments given in the
 * wrong order still compile and silently land in the wrong fields. The constructor's order must
 * therefore match the field order exactly.
 */
package util.aid;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

/**
 * The payment profile of a card as its record stores it: its application transaction counter
 * (kind), its counts of payment credentials (number, serial), its state, whether it was
 * provisioned (flag), its configuration, the minimum days (limit), the next, cached and starting
 * counter indices (option, rank, code), its replenishment counter (weight) and the payments its
 * limited-use key has left (total).
 */
public final class CardData {

    /**
     * These short names carry the meanings mapped out in the class comment; go by that mapping,
     * not by the names.
     */
    private final int kind;
    private final int number;
    private final int serial;
    private final DigitalizedCardState state;
    private final boolean flag;
    private final CardConfig config;
    private final int limit;
    /**
     * option, rank and code are three separate counter indices; pass them in this order.
     */
    private final int option;
    private final int rank;
    private final int code;
    private final int weight;
    private final int total;

    /**
     * No value is checked: negative counts and a null state or config are kept as given.
     */
    public CardData(int kind, int number, int serial, DigitalizedCardState state, boolean flag, CardConfig config,
            int limit, int option, int rank, int code, int weight, int total) {
        this.kind = kind;
        this.number = number;
        this.serial = serial;
        this.state = state;
        this.flag = flag;
        this.config = config;
        this.limit = limit;
        this.option = option;
        this.rank = rank;
        this.code = code;
        this.weight = weight;
        this.total = total;
    }

    public int getKind() {
        return kind;
    }

    public int getNumber() {
        return number;
    }

    public int getSerial() {
        return serial;
    }

    public DigitalizedCardState getState() {
        return state;
    }

    public CardConfig getConfig() {
        return config;
    }

    public int getLimit() {
        return limit;
    }

    public int getOption() {
        return option;
    }

    public int getRank() {
        return rank;
    }

    public int getCode() {
        return code;
    }

    public int getWeight() {
        return weight;
    }

    public int getTotal() {
        return total;
    }
}
