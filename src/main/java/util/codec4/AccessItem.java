/*
 * Immutable value for one application entry, assembled only through the nested Builder. Callers
 * set whichever fields they have and call build(), and the private constructor copies the
 * builder's fields once. The byte data is copied both when it is set on the builder and when it is
 * read back, so neither the caller's array nor a returned one can change the item. The strings and
 * the lock status are kept as given. Unset fields stay null, and nothing checks that a kind or
 * name was set.
 */
package util.codec4;

import java.util.Collections;
import java.util.List;

import com.welrotec.mfs.mwsdk.dcm.Aid;

/**
 * One application of a card profile in a ServiceRegistry: its name (AID), kind, lock status,
 * owner, value, description and data.
 */
final class AccessItem {

    /**
     * Tells which of three levels an item is; toString prints the constant's name.
     */
    enum AccessKind {
        SERVICE,
        PROFILE,
        CARD
    }

    private final AccessKind kind;
    private final String name;
    private final Aid.LockStatus status;
    private final String owner;
    private final String value;
    private final String description;
    private final byte[] data;

    private AccessItem(Builder builder) {
        this.kind = builder.kind;
        this.name = builder.name;
        this.status = builder.status;
        this.owner = builder.owner;
        this.value = builder.value;
        this.description = builder.description;
        this.data = builder.data;
    }

    static Builder newBuilder() {
        return new Builder();
    }

    AccessKind getKind() {
        return kind;
    }

    String getName() {
        return name;
    }

    Aid.LockStatus getStatus() {
        return status;
    }

    String getOwner() {
        return owner;
    }

    String getValue() {
        return value;
    }

    String getDescription() {
        return description;
    }

    byte[] getData() {
        // Returns a new copy on each call, so callers may change the result; a null data field
        // stays null.
        return data == null ? null : data.clone();
    }

    /**
     * The services this item stands for: the item itself.
     */
    List<AccessItem> listServices() {
        // The list is immutable, so adding to it throws UnsupportedOperationException.
        return Collections.singletonList(this);
    }

    @Override
    public String toString() {
        // Prints, for example, SERVICE, a space and the name; an unset kind or name prints as
        // null.
        return kind + " " + name;
    }

    /**
     * Mutable and reusable: build() can be called again, and each new item takes the values set so
     * far.
     */
    static final class Builder {
        private AccessKind kind;
        private String name;
        private Aid.LockStatus status;
        private String owner;
        private String value;
        private String description;
        private byte[] data;

        Builder setKind(AccessKind kind) {
            this.kind = kind;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setStatus(Aid.LockStatus status) {
            this.status = status;
            return this;
        }

        Builder setOwner(String owner) {
            this.owner = owner;
            return this;
        }

        Builder setValue(String value) {
            this.value = value;
            return this;
        }

        Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        Builder setData(byte[] data) {
            // The copy keeps later changes to the caller's buffer from reaching items built
            // afterwards.
            this.data = data == null ? null : data.clone();
            return this;
        }

        AccessItem build() {
            return new AccessItem(this);
        }
    }
}
