/*
 * Contract for a sink: bytes go in through getOutputStream, sign returns signature bytes, and
 * getResultHolder gives its ResultCallback.
 */
package util.sdk.payment.sink;

import java.io.OutputStream;

import util.callback.ResultCallback;

/**
 * A sink that takes data through its output stream and signs what it took.
 */
public interface DataSink {

    ResultCallback getResultHolder();

    OutputStream getOutputStream();

    byte[] sign();
}
