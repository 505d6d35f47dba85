package com.welrotec.mfs.mwsdk.mobilegateway;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.KeyValues;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import java.util.List;

/**
 * Interface of the card lifecycle service.
 */
public interface MGCardLifeCycleManager {
    /**
     * Triggers the server-side card suspension request for the card designated by the given {@code dc} (Digitalized Card).
     *
     * @param dc        The digitalized card id.
     * @param listener  {@link MGCardLifecycleEventListener} This listener will be used to receive the async updates on operation.
     */
    void suspendCard(@NonNull String dc, @NonNull MGCardLifecycleEventListener listener);

    /**
     * Triggers the server-side card suspension request for the card designated by the given {@code dc},
     * with the given key-value pairs.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String suspendCard(@NonNull String dc,
                                 @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                 @Nullable String channelId,
                                 @Nullable List<KeyValues> keyValuesList);

    /**
     *
     * Triggers the server-side card suspension request for the card designated by the given {@code dc},
     * with the given key-value pairs and {@code reason}.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     * @param reason                 an optional suspend reason provided by the user
     *
     * @return String The transactionId (can be {@code null}) returned by the server.
     */
    @Nullable String suspendCard(@NonNull String dc,
                                 @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                 @Nullable String channelId,
                                 @Nullable List<KeyValues> keyValuesList,
                                 @Nullable String reason);

    /**
     * Triggers the server-side card resume request for the card designated by the given {@code dc} (Digitalized Card).
     *
     * @param dc        The digitalized card id.
     * @param listener  {@link MGCardLifecycleEventListener} This listener will be used to receive the async updates on operation.
     */
    void resumeCard(@NonNull final String dc, @NonNull MGCardLifecycleEventListener listener);


    /**
     * Triggers the server-side card resume request for the card designated by the given {@code dc},
     * with the given key-value pairs.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String resumeCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @Nullable List<KeyValues> keyValuesList);

    /**
     * Triggers the server-side card resume request for the card designated by the given {@code dc},
     * with the given key-value pairs and {@code reason}.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     * @param reason                 an optional resume reason provided by the user
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String resumeCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @Nullable List<KeyValues> keyValuesList,
                                @Nullable String reason);

    /**
     * Triggers the server-side card delete request for the card designated by the given {@code dc} (Digitalized Card).
     *
     * @param dc          The digitalized card id.
     * @param listener    {@link MGCardLifecycleEventListener} This listener will be used to receive the async updates on operation.
     */
    void deleteCard(@NonNull String dc, @NonNull MGCardLifecycleEventListener listener);

    /**
     * Triggers the server-side card delete request for the card designated by the given {@code dc},
     * with the given key-value pairs.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String deleteCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @Nullable List<KeyValues> keyValuesList);

    /**
     * Triggers the server-side card delete request for the card designated by the given {@code dc},
     * with the given key-value pairs and {@code reason}.
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param keyValuesList          the list of key-value pairs.
     * @param reason                 an optional delete reason provided by the user
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String deleteCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @Nullable List<KeyValues> keyValuesList,
                                @Nullable String reason);

    /**
     * Triggers the update card request for the card designated by the given {@code dc} (Digitalized Card).
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param iconHash               the new card art.
     * @param keyValuesList          the list of key-value pairs.
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String updateCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @NonNull byte[] iconHash,
                                @Nullable List<KeyValues> keyValuesList);

    /**
     * Triggers the update card request for the card designated by the given {@code dc} (Digitalized Card).
     *
     * @param dc                     the digitalized card id
     * @param cardLifecycleListener  the card lifecycle event listener
     * @param channelId              mobile gateway channel id.
     * @param iconHash               the new card art.
     * @param keyValuesList          the list of key-value pairs.
     * @param reason                 an optional update reason provided by the user
     *
     * @return String The transactionId (can be null) returned by the server.
     */
    @Nullable String updateCard(@NonNull String dc,
                                @NonNull MGCardLifecycleEventListener cardLifecycleListener,
                                @Nullable String channelId,
                                @NonNull byte[] iconHash,
                                @Nullable List<KeyValues> keyValuesList,
                                @Nullable String reason);
}
