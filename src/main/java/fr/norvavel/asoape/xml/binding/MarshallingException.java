/*
 * Holds a message and no cause: BindingContext copies the message or text of the underlying
 * failure into it.
 */
package fr.norvavel.asoape.xml.binding;

/**
 * An object that can't be written as XML, or XML that can't be read into objects.
 */
public class MarshallingException extends Exception {

  private static final long serialVersionUID = 1L;

  public MarshallingException(String message) {
    super(message);
  }
}
