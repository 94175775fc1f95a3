/*
 * Error sink handed to each client; Example and most tests pass null when they want none.
 */
package fr.norvavel.asoape.log;

/**
 * Receives the errors a client can't hand to its caller, such as one thrown by a callback.
 */
public interface Logger {

  boolean isErrorEnabled();

  void error(String message, Throwable cause);
}
