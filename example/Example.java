/*
 * Runs both sample clients against the single URL given as the first argument, so the server there
 * must answer the temperature operations and the contact search alike. The Celsius text returned
 * by the first conversion becomes the input of the reverse conversion. The contact search prints
 * each match with its emails and phones. The first request object is then sent again through the
 * same TempConvertSoapImpl with a callback in place of a return value.
 */
package example;

import fr.norvavel.asoape.sample.ContactEmailType;
import fr.norvavel.asoape.sample.ContactPhoneType;
import fr.norvavel.asoape.sample.ContactServiceTypeImpl;
import fr.norvavel.asoape.sample.ContactType;
import fr.norvavel.asoape.sample.FindContactWithNameLike;
import fr.norvavel.asoape.ws.WSCallBack;

import java.net.URL;

import org.tempuri.CelsiusToFahrenheit;
import org.tempuri.FahrenheitToCelsius;
import org.tempuri.FahrenheitToCelsiusResponse;
import org.tempuri.TempConvertSoapImpl;

/**
 * Calls both sample clients. Run: java -cp target/classes example/Example.java URL TEMPERATURE NAME
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // The arguments are the URL, a Fahrenheit value and a name fragment, in that order; fewer than
    // three end in ArrayIndexOutOfBoundsException when the missing one is read.
    URL url = new URL(args[0]);
    // Fahrenheit to Celsius, then the result back to Fahrenheit. No logger is given.
    TempConvertSoapImpl tempConvert = new TempConvertSoapImpl(url, null);
    FahrenheitToCelsius toCelsius = new FahrenheitToCelsius();
    toCelsius.setFahrenheit(args[1]);
    // The result is kept as text and passed on unchanged, so against SoapStandIn 212 gives "100",
    // and "100" then gives "212" again.
    String celsius = tempConvert.FahrenheitToCelsius(toCelsius).getFahrenheitToCelsiusResult();
    System.out.println(args[1] + " F = " + celsius + " C");
    CelsiusToFahrenheit toFahrenheit = new CelsiusToFahrenheit();
    toFahrenheit.setCelsius(celsius);
    System.out.println(celsius + " C = " + tempConvert.CelsiusToFahrenheit(toFahrenheit).getCelsiusToFahrenheitResult() + " F");

    // Contacts whose firstname or lastname contains the name.
    FindContactWithNameLike find = new FindContactWithNameLike();
    find.setName(args[2]);
    // A second client object is built on the same URL, also without a logger; each ContactType's
    // email and phone lists are walked in the order read.
    for (ContactType contact : new ContactServiceTypeImpl(url, null).findContactWithNameLike(find).getContact()) {
      System.out.println(contact.getFirstname() + " " + contact.getLastname());
      for (ContactEmailType email : contact.getEmail()) {
        System.out.println("  email " + email.getKind() + ": " + email.getAddress());
      }
      for (ContactPhoneType phone : contact.getPhone()) {
        System.out.println("  phone " + phone.getKind() + ": " + phone.getNumber());
      }
    }

    // The same conversion without waiting: the answer reaches the callback on another thread.
    tempConvert.FahrenheitToCelsius(toCelsius, new WSCallBack<FahrenheitToCelsiusResponse>() {

      @Override
      public void onSuccess(FahrenheitToCelsiusResponse response) {
        // args is effectively final, so the anonymous callback can read it from the other thread.
        System.out.println("asynchronous: " + args[1] + " F = " + response.getFahrenheitToCelsiusResult() + " C");
      }

      @Override
      public void onFailure(Throwable cause) {
        System.out.println("asynchronous call failed: " + cause);
      }
    });
  }
}
