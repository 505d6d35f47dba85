package util.payment2;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.util.ArrayList;
import java.util.Arrays;

import util.core.codec.cipher.CharMath;
import util.arrays.ByteUtils;
import util.core.wallet.config.Environment;
import util.core.wallet.features.FeatureFlags;
import util.decoding.Logger;
import util.codec.Metrics;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;

public class PaymentChannelResolver implements Transformer {
    private static final String logTag = PaymentChannelResolver.class.getSimpleName();


    @Override
    public Object apply(Object paymentType) {
        Object retVal = resolveChannel((PaymentType) paymentType);
        return retVal;
    }

    public Object resolveChannel(PaymentType paymentType) {

        long start = System.currentTimeMillis();
        checkPaymentType(paymentType);
        Metrics.record(drawSpec(), start);
        return null;
    }


    private void checkPaymentType(PaymentType paymentType){

        Logger.debug(logTag, drawInput() + paymentType.name());

        if(Defaults.getDefault().get(ResultKey.LIST) != null){
            ArrayList<Byte> codeList = (ArrayList )
                    Defaults.getDefault().get(ResultKey.LIST).getValue();
            byte[] codeBytes = new byte[codeList.size()];

            int i = 0;
            for (Byte b : codeList){
                codeBytes[i++] = b;
            }
            Boolean isSupported = isSupportedChannel(codeBytes);
            Holder<Boolean> holder = new Holder<>(isSupported);
            Defaults.getDefault().put(ResultKey.RESULT, holder);
            if(!isSupported){
                Logger.debug(logTag, drawFailure());
            }
        } else {
            Logger.info(logTag,
                    drawResult());
        }
        return;

    }


    private boolean isSupportedChannel(byte[] code){

        boolean isValidCode = false;

        Logger.info(logTag, drawDivider());
        Logger.info(logTag, drawSubHeader() + ByteUtils.toHexString(code));

        long start = System.currentTimeMillis();

        if(Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), code)){
            Logger.info(logTag, drawContactlessState());
            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_CONTACTLESS);
        } else if (Arrays.equals(ProfileChannel.QR.getCode(), code)){
            Logger.info(logTag, drawQrState());
            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_QR);
        } else if (Arrays.equals(ProfileChannel.DSRP.getCode(), code)){
            Logger.info(logTag, drawDsrpState());
            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_DSRP);
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), code)){
            Logger.info(logTag, drawContactlessQrState());

            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_CONTACTLESS)
                    && FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_QR);
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), code)){
            Logger.info(logTag, drawContactlessDsrpState());

            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_CONTACTLESS)
                    && FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_DSRP);
        } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), code)){
            Logger.info(logTag, drawAllChannelsState());
            isValidCode = FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_CONTACTLESS)
                    && FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_DSRP)
                    && FeatureFlags.INSTANCE.isEnabled(Environment.FLAG_QR);
        }

        Metrics.record(drawSummary(), start);

        return isValidCode;

    }

    private String drawSpec(){
        return decodeString("", 120, 6, 36, false).intern();}

    private String drawInput(){
        return decodeString("", 122, 12, 12, false).intern();}

    private String drawResult(){
        return decodeDigraphs("", (byte) 66, 51).intern();}

    private String drawFailure(){
        return decodeDigraphs("", (byte) 109, 52).intern();}

    private String drawDivider(){
        return decodeDigraphs("", (byte) 53, 27).intern();}

    private String drawSubHeader(){
        return decodeString("", 112, 2, 57, false).intern();}

    private String drawContactlessState(){
        return decodeString("", 104, 9, 40, true).intern();}

    private String drawQrState(){
        return decodeDigraphs("", (byte) 102, 31).intern();}

    private String drawDsrpState(){
        return decodeString("", 105, 33, 33, true).intern();}

    private String drawContactlessQrState(){
        return decodeString("", 103, 30, 47, false).intern();}

    private String drawContactlessDsrpState(){
        return decodeString("", 102, 28, 49, false).intern();}

    private String drawAllChannelsState(){
        return decodeString("", 102, 15, 56, true).intern();}

    private String drawSummary(){
        return decodeString("", 117, 18, 25, false).intern();}

    // Shifts each character back, rotates the result and optionally reverses it.
    private static String decodeString(String encoded, int base, int rotation, int length, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;

        char[] array = new char[length];

        for (int i = 0; i < length; i++) {

            array[i] = (char) (base + source[i]);
            array[i] -= shiftKey;
        }

        if (rotation > 0) {
            char[] data = new char[length];
            System.arraycopy(array, 0, data, 0, length);
            System.arraycopy(data, 0, array, length - rotation, rotation);
            System.arraycopy(data, rotation, array, 0, length - rotation);
        }

        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = array[length - i - 1];
            }
            array = reversed;
        }

        return new String(array);
    }

    private static int shiftKey;
    private static char[] alphabet;
    private static char pivot;


    // Decodes the string pair by pair through the substitution table.
    private static String decodeDigraphs(String encoded, byte delta, int length) {
        char[] message = encoded != null ? encoded.toCharArray() : null;
        char[] alpha = alphabet;
        char key = pivot;
        int pairedLength = length;
        char[] dgraph_arr = new char[length];

        // a trailing unpaired character is only shifted back
        if (pairedLength % 2 != 0){
            pairedLength--;
            dgraph_arr[pairedLength] = (char) (message[pairedLength] - delta);
        }

        if(pairedLength > 1 ){

            for (int index = 0; index < pairedLength; index += 2) {
                char firstChar = message[index];
                char secondChar = message[index + 1];

                if (firstChar == secondChar) {
                    dgraph_arr[index] = (char) (firstChar - delta);
                    dgraph_arr[index + 1] = (char) (secondChar - delta);
                    continue;
                }

                int firstRow = CharMath.rowOf(firstChar, key);
                int firstCol = CharMath.colOf(firstChar, key);
                int secondRow = CharMath.rowOf(secondChar, key);
                int secondCol = CharMath.colOf(secondChar, key);

                if (firstCol == secondCol) {
                    int shiftedFirstRow = CharMath.nextIndex(firstRow, key);
                    int shiftedSecondRow = CharMath.nextIndex(secondRow, key);
                    dgraph_arr[index] = alpha[CharMath.combine(shiftedFirstRow, firstCol, key)];
                    dgraph_arr[index + 1] = alpha[CharMath.combine(shiftedSecondRow, secondCol, key)];
                } else if (firstRow != secondRow) {
                    dgraph_arr[index] = alpha[CharMath.combine(firstRow, secondCol, key)];
                    dgraph_arr[index + 1] = alpha[CharMath.combine(secondRow, firstCol, key)];
                } else {
                    int shiftedFirstCol = CharMath.nextIndex(firstCol, key);
                    int shiftedSecondCol = CharMath.nextIndex(secondCol, key);
                    dgraph_arr[index] = alpha[CharMath.combine(firstRow, shiftedFirstCol, key)];
                    dgraph_arr[index + 1] = alpha[CharMath.combine(secondRow, shiftedSecondCol, key)];
                }
            }
        }
        return new String(dgraph_arr);
    }

    static void initConstants(){
        shiftKey = 21;
        alphabet = new char[]{};
        pivot = '\u0007';
    }

     static {initConstants();}



}
