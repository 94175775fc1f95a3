/*
 * ClientsTest expects an exception thrown by onSuccess to reach the client's Logger, not
 * onFailure.
 */
package fr.norvavel.asoape.ws;

/**
 * Receives the outcome of an asynchronous operation, on the thread that carried it out.
 * @param <T> response type
 */
public interface WSCallBack<T> {

  void onSuccess(T response);

  void onFailure(Throwable cause);
}
