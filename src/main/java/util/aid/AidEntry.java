/*
 * Immutable value for one PPSE AID record. Only the AID and the lock status belong to the Aid
 * interface; the label and priority have their own getters.
 */
package util.aid;

import com.welrotec.mfs.mwsdk.dcm.Aid;

/**
 * An AID record of the PPSE: the AID in hex, its label, its priority and its lock status.
 */
public final class AidEntry implements Aid {

    private final String aid;

    private final String label;

    /**
     * Stored as given; nothing here orders entries by it.
     */
    private final int priority;

    private final LockStatus lockStatus;

    public AidEntry(String aid, String label, int priority, LockStatus lockStatus) {
        this.aid = aid;
        this.label = label;
        this.priority = priority;
        this.lockStatus = lockStatus;
    }

    @Override
    public String getAid() {
        return aid;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public LockStatus getLockStatus() {
        return lockStatus;
    }
}
