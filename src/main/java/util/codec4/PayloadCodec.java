package util.codec4;

import com.welrotec.mfs.mwsdk.dcm.Aid;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.aid.AidCodec;
import util.arrays.ByteUtils;
import util.bridge.SdkFlags;
import util.codec5.Block;
import util.codec5.ByteKeyStore;
import util.codec5.CardEntry;
import util.codec5.PayloadBundle;
import util.codec5.ProfileSettings;
import util.decoding.Logger;

final class PayloadCodec {

    // Tag for logging purposes.
    public static final String LOG_TAG;

    private static char[] decodeTable;

    private static long decodeSeed;

    static {
        initDecodeTable_Aux();
        LOG_TAG = PayloadCodec.class.getSimpleName();
    }

    /**
     * Parses a record from its serialized JSON representation.
     *
     * @param record the serialized representation of the record.
     * @return the deserialized record, or {@code null} if it could not be parsed.
     */
    static BaseSource parseRecord(final String record) {
        Logger.debug(LOG_TAG, decodeString(0, 65, (char) 0).intern());
        BaseSource ret = null;
        try {
            final JSONObject json = new JSONObject(record);
            final Block.Kind kind = Block.Kind.valueOf(json.getString(decodeString(65, 6, (char) 43903).intern()));
            final boolean legacy = json.optBoolean(decodeString(71, 10, (char) 2519).intern(), false);
            final String label = json.getString(decodeString(81, 7, (char) 0).intern());
            final ServiceRegistry registry = parseCardData(json.getJSONArray(decodeString(88, 8, (char) 0).intern()));
            if (Block.Kind.FULL == kind) {
                final ByteKeyStore[] slots = parseSlots(json.getJSONArray(decodeString(96, 7, (char) 6937).intern()));
                final byte[] head = ByteUtils.fromHex(json.getString(decodeString(103, 3, (char) 58822).intern()));
                final byte[] blockE = ByteUtils.fromHex(json.getString(decodeString(106, 18, (char) 0).intern()));
                if (!legacy) {
                    final byte[] blockA = ByteUtils.fromHex(json.getString(decodeString(124, 3, (char) 0).intern()));
                    final byte[] blockB = ByteUtils.fromHex(json.getString(decodeString(127, 3, (char) 26620).intern()));
                    final byte[] blockC = ByteUtils.fromHex(json.getString(decodeString(130, 5, (char) 0).intern()));
                    final byte[] blockD = ByteUtils.fromHex(json.getString(decodeString(135, 5, (char) 0).intern()));
                    final byte[] blockF = ByteUtils.fromHex(json.getString(decodeString(140, 5, (char) 0).intern()));
                    final byte[] blockG = ByteUtils.fromHex(json.getString(decodeString(145, 9, (char) 0).intern()));
                    final byte[] blockH = ByteUtils.fromHex(json.getString(decodeString(154, 9, (char) 0).intern()));
                    ret = new FullRecord(label, registry, head, slots, blockB, blockA, blockD, blockC, blockE, blockF,
                            blockG, blockH);
                } else {
                    ret = new LegacyRecord(label, registry, head, slots, blockE);
                }
            } else if (Block.Kind.DESCRIPTOR == kind) {
                ret = new Descriptor(label, registry);
            } else if (Block.Kind.APPLET == kind) {
                final ByteKeyStore[] slots = parseSlots(json.getJSONArray(decodeString(96, 7, (char) 6937).intern()));
                final byte[] payload = ByteUtils.fromHex(json.getString(decodeString(103, 3, (char) 58822).intern()));
                final String appId = json.optString(decodeString(163, 7, (char) 5563).intern());
                Logger.debug(LOG_TAG, decodeString(170, 34, (char) 0).intern() + appId);
                ret = new AppletRecord(label, registry, payload, slots, appId);
            }
            // An unknown kind leaves ret null and ends in the error path below.
            Logger.debug(LOG_TAG, decodeString(204, 24, (char) 0).intern() + ret.toString());
            return ret;
        } catch (final Exception ex) {
            Logger.logThrowable(ex);
            Logger.warn(LOG_TAG, decodeString(228, 36, (char) 58773).intern() + ex.getMessage());
            Logger.debug(LOG_TAG, decodeString(264, 63, (char) 0).intern());
            return ret;
        }
    }

    private static ServiceRegistry parseCardData(final JSONArray slots) throws JSONException {
        final ServiceRegistry.Builder ret = ServiceRegistry.newBuilder();
        Logger.debug(LOG_TAG, decodeString(327, 58, (char) 0).intern());
        for (int i = 0; i < slots.length(); i++) {
            final JSONObject jb = (JSONObject) slots.get(i);
            final String valueString = jb.getString(decodeString(385, 3, (char) 60521).intern());
            byte[] dataBytes = new byte[0];
            try {
                Logger.debug(LOG_TAG, decodeString(388, 46, (char) 34955).intern() + valueString);
                dataBytes = ByteUtils.fromHex(valueString);
            } catch (final Exception ex) {
                Logger.logThrowable(ex);
                Logger.debug(LOG_TAG, decodeString(434, 47, (char) 40791).intern() + valueString);
            }
            String value = null;
            try {
                value = jb.getString(decodeString(481, 13, (char) 55016).intern());
            } catch (final JSONException ex) {
                Logger.logThrowable(ex);
                Logger.debug(LOG_TAG, decodeString(494, 66, (char) 47303).intern() + valueString);
            }
            Aid.LockStatus status = Aid.LockStatus.UNLOCKED;
            if (jb.has(decodeString(560, 13, (char) 2845).intern())) {
                final String statusValue = jb.getString(decodeString(560, 13, (char) 2845).intern());
                if (statusValue.equals(decodeString(573, 2, (char) 8769).intern())) {
                    status = Aid.LockStatus.LOCKED;
                }
                Logger.debug(LOG_TAG, decodeString(575, 70, (char) 0).intern()
                        + jb.getString(decodeString(560, 13, (char) 2845).intern()));
            }
            Logger.debug(LOG_TAG, decodeString(645, 33, (char) 26407).intern() + status);
            final AccessItem.Builder auxRetElement = AccessItem.newBuilder()
                    .setKind(AccessItem.AccessKind.valueOf(jb.getString(decodeString(678, 7, (char) 0).intern())))
                    .setName(jb.getString(decodeString(685, 3, (char) 0).intern()))
                    .setStatus(status)
                    .setOwner(jb.getString(decodeString(688, 10, (char) 0).intern()))
                    .setValue(value);
            ret.addService(auxRetElement
                    .setDescription(jb.getString(decodeString(698, 11, (char) 61018).intern()))
                    .setData(dataBytes)
                    .build());
        }
        return ret.build();
    }

    /**
     * Encodes a {@link BaseSource} instance into its serialized JSON representation.
     *
     * @param payload the record.
     * @return a string that represents the serialized record, or {@code null} on failure.
     */
    static String serializeRecord(final BaseSource payload) {
        Logger.debug(LOG_TAG, decodeString(709, 72, (char) 0).intern());
        Logger.debug(LOG_TAG, decodeString(781, 24, (char) 25449).intern() + payload.getLabel());
        Logger.debug(LOG_TAG, decodeString(805, 23, (char) 0).intern() + payload.getKind());
        String ret = null;
        final JSONObject obj = new JSONObject();
        try {
            obj.put(decodeString(65, 6, (char) 43903).intern(), payload.getKind().name());
            obj.put(decodeString(71, 10, (char) 2519).intern(), payload instanceof LegacyRecord);
            obj.put(decodeString(81, 7, (char) 0).intern(), payload.getLabel());
            obj.put(decodeString(88, 8, (char) 0).intern(), encodeCardData(payload.getRegistry()));
            if (Block.Kind.APPLET == payload.getKind() && payload instanceof AppletRecord) {
                final AppletRecord applet = (AppletRecord) payload;
                obj.put(decodeString(103, 3, (char) 58822).intern(), ByteUtils.toHex(applet.getPayload()));
                final JSONArray array = encodeSlots(applet.getSlots());
                obj.put(decodeString(96, 7, (char) 6937).intern(), array);
                obj.put(decodeString(163, 7, (char) 5563).intern(), applet.getAppId());
            } else if (Block.Kind.FULL == payload.getKind() && payload instanceof FullRecord) {
                final FullRecord full = (FullRecord) payload;
                obj.put(decodeString(103, 3, (char) 58822).intern(), ByteUtils.toHex(full.getHeader()));
                final JSONArray array = encodeSlots(full.getSlots());
                obj.put(decodeString(96, 7, (char) 6937).intern(), array);
                obj.put(decodeString(124, 3, (char) 0).intern(), ByteUtils.toHex(full.getBlockA()));
                obj.put(decodeString(127, 3, (char) 26620).intern(), ByteUtils.toHex(full.getBlockB()));
                obj.put(decodeString(130, 5, (char) 0).intern(), ByteUtils.toHex(full.getBlockC()));
                obj.put(decodeString(135, 5, (char) 0).intern(), ByteUtils.toHex(full.getBlockD()));
                obj.put(decodeString(106, 18, (char) 0).intern(), ByteUtils.toHex(full.getBlockE()));
                obj.put(decodeString(140, 5, (char) 0).intern(), ByteUtils.toHex(full.getBlockF()));
                obj.put(decodeString(145, 9, (char) 0).intern(), ByteUtils.toHex(full.getBlockG()));
                obj.put(decodeString(154, 9, (char) 0).intern(), ByteUtils.toHex(full.getBlockH()));
            }
            ret = obj.toString();
        } catch (final JSONException ex) {
            Logger.error(LOG_TAG, decodeString(828, 11, (char) 0).intern() + ex.getMessage(), ex);
        }
        Logger.debug(LOG_TAG, decodeString(839, 72, (char) 0).intern());
        // The serialized record carries key material, so only its length is logged.
        Logger.verbose(LOG_TAG, decodeString(911, 23, (char) 0).intern() + (ret != null ? ret.length() : -1));
        return ret;
    }

    private static JSONArray encodeSlots(final ByteKeyStore[] slots) throws JSONException {
        final JSONArray array = new JSONArray();
        for (final ByteKeyStore slot : slots) {
            final JSONObject obj = new JSONObject();
            final byte[] head = {slot.getHeadByte()};
            final byte[] tail = new byte[1];
            final int tailValue = slot.getTailByte() << 3 | 4;
            tail[0] = (byte) (tailValue & 0xff);
            obj.put(decodeString(934, 12, (char) 0).intern(), ByteUtils.toHex(head));
            obj.put(decodeString(946, 3, (char) 0).intern(), ByteUtils.toHex(tail));
            obj.put(decodeString(949, 11, (char) 308).intern(), ByteUtils.toHex(slot.getPayload()));
            array.put(obj);
        }
        return array;
    }

    private static JSONArray encodeCardData(final ServiceRegistry registry) throws JSONException {
        final JSONArray array = new JSONArray();
        for (final AccessItem service : registry.listServices()) {
            final JSONObject obj = new JSONObject();
            obj.put(decodeString(685, 3, (char) 0).intern(), service.getName());
            if (service.getStatus() == Aid.LockStatus.LOCKED) {
                obj.put(decodeString(560, 13, (char) 2845).intern(), ByteUtils.toHex(new byte[]{0}));
            } else {
                obj.put(decodeString(560, 13, (char) 2845).intern(), ByteUtils.toHex(new byte[]{1}));
            }
            obj.put(decodeString(678, 7, (char) 0).intern(), service.getKind().name());
            obj.put(decodeString(688, 10, (char) 0).intern(), service.getOwner());
            obj.put(decodeString(481, 13, (char) 55016).intern(), service.getValue());
            obj.put(decodeString(698, 11, (char) 61018).intern(), service.getDescription());
            obj.put(decodeString(385, 3, (char) 60521).intern(), ByteUtils.toHex(service.getData()));
            array.put(obj);
        }
        return array;
    }

    /**
     * Builds a {@link BaseSource} instance from the given {@link ProfileSettings}.
     *
     * @param record the profile settings.
     * @return the record, or {@code null} for an unsupported kind.
     */
    static BaseSource buildRecord(final ProfileSettings record) {
        Logger.debug(LOG_TAG, decodeString(960, 68, (char) 0).intern());
        Logger.debug(LOG_TAG, decodeString(1028, 20, (char) 0).intern() + record.getListener().getKind().name());
        BaseSource response = null;
        final CardEntry cardEntry = record.getSession();
        final String label = ByteUtils.toHex(cardEntry.getIdBytes());
        Logger.debug(LOG_TAG, decodeString(1048, 21, (char) 0).intern() + label);
        final ServiceRegistry cardData = buildCardData(record);
        if (Block.Kind.FULL == record.getListener().getKind()) {
            if (record.isEnabled()) {
                response = new LegacyRecord(label, cardData, cardEntry.getLockKey(), cardEntry.getSlots(),
                        cardEntry.getKeyF());
            } else {
                Logger.debug(LOG_TAG, decodeString(1069, 13, (char) 64304).intern()
                        + record.getSession().getSlots().toString());
                response = new FullRecord(label, cardData, cardEntry.getLockKey(), cardEntry.getSlots(),
                        cardEntry.getKeyG(), cardEntry.getKeyC(), cardEntry.getKeyE(), cardEntry.getKeyH(),
                        cardEntry.getKeyF(), cardEntry.getKeyI(), cardEntry.getKeyJ(), cardEntry.getKeyK());
            }
        } else if (Block.Kind.DESCRIPTOR == record.getListener().getKind()) {
            response = new Descriptor(label, cardData);
        } else if (Block.Kind.APPLET == record.getListener().getKind()) {
            final ByteKeyStore[] slots = record.getSession().getSlots();
            final String appId = record.getLabel();
            Logger.debug(LOG_TAG, decodeString(170, 34, (char) 0).intern() + appId);
            response = new AppletRecord(label, cardData, record.getSession().getLockKey(), slots, appId);
        }
        Logger.debug(LOG_TAG, decodeString(1082, 69, (char) 2241).intern());
        return response;
    }

    private static ServiceRegistry buildCardData(final ProfileSettings record) {
        Logger.debug(LOG_TAG, decodeString(1151, 65, (char) 36159).intern());
        final ServiceRegistry.Builder registry = ServiceRegistry.newBuilder();
        final CardEntry cardEntry = record.getSession();
        final PayloadBundle payload = cardEntry.getBundle();
        Logger.debug(LOG_TAG, decodeString(1216, 56, (char) 45763).intern());
        logCardData(payload);
        final String name = ByteUtils.toHex(payload.getBlockOne());
        Aid.LockStatus status = Aid.LockStatus.UNLOCKED;
        Map statusMap = null;
        try {
            statusMap = AidCodec.parseLockStatus(cardEntry.getLockTable());
        } catch (final InternalComponentException ex) {
            Logger.logThrowable(ex);
        }
        if (statusMap != null && !statusMap.isEmpty()) {
            status = (Aid.LockStatus) statusMap.get(name);
            if (SdkFlags.debug) {
                final Iterator iterator = statusMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry next = (Map.Entry) iterator.next();
                    Logger.debug(LOG_TAG, (String) next.getKey());
                    Logger.debug(LOG_TAG, ((Aid.LockStatus) next.getValue()).toString());
                }
            }
        } else {
            Logger.debug(LOG_TAG, decodeString(1272, 26, (char) 3697).intern());
        }
        final AccessItem.Builder rootElement = AccessItem.newBuilder()
                .setKind(AccessItem.AccessKind.SERVICE)
                .setData(payload.getBlockThree())
                .setName(name)
                .setStatus(status)
                .setOwner(ByteUtils.toHex(payload.getBlockFour()))
                .setValue(ByteUtils.toHex(payload.getBlockTwo()));
        if (Block.Kind.DESCRIPTOR == record.getListener().getKind()) {
            rootElement.setDescription("");
        } else {
            rootElement.setDescription(ByteUtils.toHex(payload.getBlockSix()));
        }
        Logger.debug(LOG_TAG, decodeString(1298, 22, (char) 11171).intern() + ByteUtils.toHex(payload.getBlockSix()));
        final AccessItem rootService = rootElement.build();
        registry.addService(rootService);
        Logger.debug(LOG_TAG, decodeString(1320, 64, (char) 8446).intern());
        logAccessItem(rootService);
        Logger.debug(LOG_TAG, decodeString(1384, 13, (char) 0).intern() + ByteUtils.toHex(payload.getBlockOne()));
        final PayloadBundle secondary = record.getSession().getSecondaryBundle();
        if (secondary != null && secondary.getBlockFour().length > 0 && secondary.getBlockOne().length > 0) {
            Logger.debug(LOG_TAG, decodeString(1397, 58, (char) 0).intern());
            logCardData(secondary);
            final String son_name = ByteUtils.toHex(secondary.getBlockOne());
            Aid.LockStatus son_status = Aid.LockStatus.UNLOCKED;
            if (statusMap != null && !statusMap.isEmpty()) {
                son_status = (Aid.LockStatus) statusMap.get(son_name);
            }
            final AccessItem.Builder secondLayerElement = AccessItem.newBuilder()
                    .setKind(AccessItem.AccessKind.PROFILE)
                    .setData(secondary.getBlockThree())
                    .setName(son_name)
                    .setStatus(son_status)
                    .setOwner(ByteUtils.toHex(secondary.getBlockFour()))
                    .setValue(ByteUtils.toHex(secondary.getBlockTwo()));
            if (Block.Kind.DESCRIPTOR == record.getListener().getKind()) {
                secondLayerElement.setDescription("");
            } else {
                secondLayerElement.setDescription(ByteUtils.toHex(secondary.getBlockSix()));
            }
            final AccessItem secondLayerService = secondLayerElement.build();
            registry.addService(secondLayerService);
            Logger.debug(LOG_TAG, decodeString(1455, 63, (char) 0).intern());
            logAccessItem(secondLayerService);
            Logger.debug(LOG_TAG, decodeString(1518, 15, (char) 63961).intern()
                    + ByteUtils.toHex(secondary.getBlockOne()));
        }
        if (record.getSession().getKeysAll() != null && record.getSession().getKeysAll().length > 0) {
            for (final PayloadBundle aidBundle : record.getSession().getKeysAll()) {
                Logger.debug(LOG_TAG, decodeString(1533, 16, (char) 12498).intern()
                        + ByteUtils.toHex(aidBundle.getBlockOne()));
                Logger.debug(LOG_TAG, decodeString(1549, 59, (char) 20804).intern());
                logCardData(aidBundle);
                final String aid = ByteUtils.toHex(aidBundle.getBlockOne());
                Aid.LockStatus aidStatus = Aid.LockStatus.UNLOCKED;
                if (statusMap != null && !statusMap.isEmpty()) {
                    aidStatus = (Aid.LockStatus) statusMap.get(aid);
                }
                final AccessItem.Builder thirdLayerElement = AccessItem.newBuilder()
                        .setKind(AccessItem.AccessKind.CARD)
                        .setData(aidBundle.getBlockThree())
                        .setName(ByteUtils.toHex(aidBundle.getBlockOne()))
                        .setStatus(aidStatus)
                        .setOwner(ByteUtils.toHex(aidBundle.getBlockFour()))
                        .setValue(ByteUtils.toHex(aidBundle.getBlockTwo()));
                if (Block.Kind.DESCRIPTOR == record.getListener().getKind()) {
                    thirdLayerElement.setDescription("");
                } else {
                    thirdLayerElement.setDescription(ByteUtils.toHex(aidBundle.getBlockSix()));
                }
                final AccessItem thirdLayerService = thirdLayerElement.build();
                Logger.debug(LOG_TAG, decodeString(1608, 64, (char) 0).intern());
                logAccessItem(thirdLayerService);
                registry.addService(thirdLayerService);
            }
        }
        Logger.debug(LOG_TAG, decodeString(1672, 63, (char) 0).intern());
        return registry.build();
    }

    private static void logAccessItem(final AccessItem accessItem) {
        if (!SdkFlags.debug) {
            return;
        }
        Logger.debug(LOG_TAG, decodeString(1735, 38, (char) 0).intern());
        if (accessItem.getData() != null) {
            Logger.debug(LOG_TAG, decodeString(1773, 46, (char) 10618).intern() + ByteUtils.toHex(accessItem.getData()));
        } else {
            Logger.debug(LOG_TAG, decodeString(1819, 46, (char) 0).intern());
        }
        if (accessItem.getName() != null) {
            Logger.debug(LOG_TAG, decodeString(1865, 41, (char) 0).intern() + accessItem.getName());
        } else {
            Logger.debug(LOG_TAG, decodeString(1906, 41, (char) 34657).intern());
        }
        if (accessItem.getStatus() != null) {
            Logger.debug(LOG_TAG, decodeString(1947, 52, (char) 0).intern() + accessItem.getStatus());
        } else {
            Logger.debug(LOG_TAG, decodeString(1999, 52, (char) 0).intern());
        }
        if (accessItem.getOwner() != null) {
            Logger.debug(LOG_TAG, decodeString(2051, 51, (char) 59076).intern() + accessItem.getOwner());
        } else {
            Logger.debug(LOG_TAG, decodeString(2102, 51, (char) 0).intern());
        }
        if (accessItem.getValue() != null) {
            Logger.debug(LOG_TAG, decodeString(2153, 54, (char) 0).intern() + accessItem.getValue());
        } else {
            Logger.debug(LOG_TAG, decodeString(2207, 54, (char) 33846).intern());
        }
        if (accessItem.getDescription() != null) {
            Logger.debug(LOG_TAG, decodeString(2261, 52, (char) 0).intern() + accessItem.getDescription());
        } else {
            Logger.debug(LOG_TAG, decodeString(2313, 52, (char) 0).intern());
        }
        if (accessItem.getKind() != null) {
            Logger.debug(LOG_TAG, decodeString(2365, 45, (char) 0).intern() + accessItem.getKind().name());
        } else {
            Logger.debug(LOG_TAG, decodeString(2313, 52, (char) 0).intern());
        }
    }

    private static void logCardData(final PayloadBundle cardData) {
        if (SdkFlags.debug) {
            Logger.debug(LOG_TAG, decodeString(1735, 38, (char) 0).intern());
            if (cardData.getBlockThree() != null) {
                Logger.debug(LOG_TAG, decodeString(1773, 46, (char) 10618).intern()
                        + ByteUtils.toHex(cardData.getBlockThree()));
            } else {
                Logger.debug(LOG_TAG, decodeString(1819, 46, (char) 0).intern());
            }
            if (cardData.getBlockOne() != null) {
                Logger.debug(LOG_TAG, decodeString(1865, 41, (char) 0).intern()
                        + ByteUtils.toHex(cardData.getBlockOne()));
            } else {
                Logger.debug(LOG_TAG, decodeString(1906, 41, (char) 34657).intern());
            }
            if (cardData.getBlockFour() != null) {
                Logger.debug(LOG_TAG, decodeString(2051, 51, (char) 59076).intern()
                        + ByteUtils.toHex(cardData.getBlockFour()));
            } else {
                Logger.debug(LOG_TAG, decodeString(2102, 51, (char) 0).intern());
            }
            if (cardData.getBlockSix() != null) {
                Logger.debug(LOG_TAG, decodeString(2261, 52, (char) 0).intern()
                        + ByteUtils.toHex(cardData.getBlockSix()));
            } else {
                Logger.debug(LOG_TAG, decodeString(2313, 52, (char) 0).intern());
            }
        }
    }

    private static ByteKeyStore[] parseSlots(final JSONArray jArray) throws JSONException {
        Logger.info(LOG_TAG, decodeString(2410, 17, (char) 0).intern() + jArray.length());
        final ByteKeyStore[] keys;
        try {
            keys = new ByteKeyStore[jArray.length()];
            for (int j = 0; j < jArray.length(); j++) {
                keys[j] = new ByteKeyStore();
                final JSONObject object = (JSONObject) jArray.get(j);
                final byte[] head = ByteUtils.fromHex(object.getString(decodeString(934, 12, (char) 0).intern()));
                final byte[] tail = ByteUtils.fromHex(object.getString(decodeString(946, 3, (char) 0).intern()));
                final byte[] payload = ByteUtils.fromHex(object.getString(decodeString(949, 11, (char) 308).intern()));
                keys[j].setHeadBytes(head);
                keys[j].setTailBytes(tail);
                keys[j].setPayload(payload);
            }
        } catch (final JSONException ex) {
            Logger.logThrowable(ex);
            throw new JSONException(decodeString(2427, 15, (char) 32588).intern());
        }
        Logger.info(LOG_TAG, decodeString(2410, 17, (char) 0).intern() + keys.length);
        return keys;
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeString(int offset, int length, char key) {
        char[] ret = new char[length];
        for (int i = 0; i < length; i++) {
            ret[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeSeed ^ key);
        }
        return new String(ret);
    }

    static void initDecodeTable_Aux() {
        try {
            decodeSeed = 3080307614183197629L;
            char[] table = new char[2442];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2442);
            decodeTable = table;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
