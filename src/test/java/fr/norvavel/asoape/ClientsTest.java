/*
 * Runs TempConvertSoapImpl and ContactServiceTypeImpl end to end over real HTTP. Two SoapStandIn
 * servers on free loopback ports, one open and one requiring Basic user:secret, are started once
 * for the class and stopped at its end. The tests cover blocking and callback calls, credentials,
 * a read timeout and a request rejected before sending, and each test builds its own client. The
 * contact expectations come from stubs/contacts.xml, whose path is relative to the working
 * directory.
 */
package fr.norvavel.asoape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import fr.norvavel.asoape.log.Logger;
import fr.norvavel.asoape.sample.ContactEmailType;
import fr.norvavel.asoape.sample.ContactPhoneType;
import fr.norvavel.asoape.sample.ContactServiceTypeImpl;
import fr.norvavel.asoape.sample.ContactType;
import fr.norvavel.asoape.sample.FindContactWithNameLike;
import fr.norvavel.asoape.sample.FindContactWithNameLikeResponse;
import fr.norvavel.asoape.ws.WSCallBack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tempuri.CelsiusToFahrenheit;
import org.tempuri.FahrenheitToCelsius;
import org.tempuri.FahrenheitToCelsiusResponse;
import org.tempuri.TempConvertSoapImpl;

import stubs.SoapStandIn;

/**
 * One test a job, through the clients as a caller builds them, against the stand-in server.
 */
public class ClientsTest {

  private static HttpServer server;
  private static HttpServer securedServer;
  private static URL standIn;

  @BeforeClass
  public static void startStandIns() throws Exception {
    // Port 0 makes the server pick a free port; the real one is read back from getAddress.
    server = SoapStandIn.start(0, "stubs/contacts.xml", null);
    securedServer = SoapStandIn.start(0, "stubs/contacts.xml", "user:secret");
    standIn = url(server.getAddress().getPort());
  }

  @AfterClass
  public static void stopStandIns() {
    // stop(0) returns without waiting for exchanges still in progress.
    server.stop(0);
    securedServer.stop(0);
  }

  private static URL url(int port) throws IOException {
    return new URL("http://localhost:" + port + "/");
  }

  /**
   * The socket is closed before the URL is used, so connections to that port are refused.
   */
  private static URL unusedUrl() throws IOException {
    try (ServerSocket socket = new ServerSocket(0)) {
      return url(socket.getLocalPort());
    }
  }

  private static FahrenheitToCelsius fahrenheit(String value) {
    FahrenheitToCelsius request = new FahrenheitToCelsius();
    request.setFahrenheit(value);
    return request;
  }

  @Test
  public void convertsFahrenheitToCelsius() throws Exception {
    // SoapStandIn computes (212 − 32) × 5 / 9 = 100, and trailing zeros are stripped, so the text
    // is "100", not "100.0".
    assertEquals("100", new TempConvertSoapImpl(standIn, null).FahrenheitToCelsius(fahrenheit("212")).getFahrenheitToCelsiusResult());
  }

  @Test
  public void convertsCelsiusToFahrenheit() throws Exception {
    CelsiusToFahrenheit request = new CelsiusToFahrenheit();
    request.setCelsius("100");
    // 100 × 9 / 5 + 32 = 212.
    assertEquals("212", new TempConvertSoapImpl(standIn, null).CelsiusToFahrenheit(request).getCelsiusToFahrenheitResult());
  }

  @Test
  public void findsContactsWithNameLike() throws Exception {
    FindContactWithNameLike request = new FindContactWithNameLike();
    // "mar" is matched case-insensitively against first and last names: Marie by her firstname,
    // Martin by his lastname, listed in the file's order.
    request.setName("mar");
    StringBuilder found = new StringBuilder();
    for (ContactType contact : new ContactServiceTypeImpl(standIn, null).findContactWithNameLike(request).getContact()) {
      found.append(contact.getFirstname()).append(' ').append(contact.getLastname());
      for (ContactEmailType email : contact.getEmail()) {
        found.append(", ").append(email.getKind()).append(' ').append(email.getAddress());
      }
      for (ContactPhoneType phone : contact.getPhone()) {
        found.append(", ").append(phone.getKind()).append(' ').append(phone.getNumber());
      }
      found.append('\n');
    }
    assertEquals("Marie Dubois, PERSONNAL marie.dubois@example.org, PROFESSIONNAL m.dubois@example.com, PERSONNAL +33 6 12 34 56 78\n"
        + "Jean Martin, OTHERS jean.martin@example.net, PROFESSIONNAL +33 1 23 45 67 89, OTHERS +33 2 98 76 54 32\n", found.toString());
  }

  @Test
  public void asynchronousCallsReachTheCallBackOnAnotherThread() throws Exception {
    // If onSuccess ran on the calling thread, it queues a marker instead of the result, and the
    // assertion on "100" fails.
    final Thread caller = Thread.currentThread();
    final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<Object>();
    WSCallBack<FahrenheitToCelsiusResponse> callBack = new WSCallBack<FahrenheitToCelsiusResponse>() {

      @Override
      public void onSuccess(FahrenheitToCelsiusResponse response) {
        outcomes.add(Thread.currentThread() == caller ? "caller's thread" : response.getFahrenheitToCelsiusResult());
      }

      @Override
      public void onFailure(Throwable cause) {
        outcomes.add(cause);
      }
    };
    new TempConvertSoapImpl(standIn, null).FahrenheitToCelsius(fahrenheit("212"), callBack);
    // poll returns null after 10 seconds without an outcome, which also fails the assertion.
    assertEquals("100", outcomes.poll(10, TimeUnit.SECONDS));
    // With nothing listening, the connection is refused, and onFailure must receive an
    // IOException.
    new TempConvertSoapImpl(unusedUrl(), null).FahrenheitToCelsius(fahrenheit("212"), callBack);
    assertTrue(outcomes.poll(10, TimeUnit.SECONDS) instanceof IOException);
  }

  @Test
  public void anErrorInOnSuccessReachesTheLoggerNotOnFailure() throws Exception {
    final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<Object>();
    // One instance, so assertSame proves the logger got this exception itself rather than a
    // wrapper.
    final RuntimeException thrown = new RuntimeException("thrown by onSuccess");
    Logger logger = new Logger() {

      @Override
      public boolean isErrorEnabled() {
        // True, so the client may call error.
        return true;
      }

      @Override
      public void error(String message, Throwable cause) {
        outcomes.add(cause);
      }
    };
    FindContactWithNameLike request = new FindContactWithNameLike();
    request.setName("mar");
    new ContactServiceTypeImpl(standIn, logger).findContactWithNameLike(request, new WSCallBack<FindContactWithNameLikeResponse>() {

      @Override
      public void onSuccess(FindContactWithNameLikeResponse response) {
        throw thrown;
      }

      @Override
      public void onFailure(Throwable cause) {
        outcomes.add("onFailure");
      }
    });
    assertSame(thrown, outcomes.poll(10, TimeUnit.SECONDS));
    // Half a second with no further outcome shows onFailure was not also called.
    assertNull(outcomes.poll(500, TimeUnit.MILLISECONDS));
  }

  @Test
  public void aServiceAskingForCredentialsAnswersOnlyWithThem() throws Exception {
    URL securedUrl = url(securedServer.getAddress().getPort());
    assertEquals("100", new TempConvertSoapImpl(securedUrl, "user", "secret", null).FahrenheitToCelsius(fahrenheit("212")).getFahrenheitToCelsiusResult());
    try {
      // Without credentials the server answers 401, which HttpURLConnection raises as an
      // IOException.
      new TempConvertSoapImpl(securedUrl, null).FahrenheitToCelsius(fahrenheit("212"));
      fail("answered without credentials");
    } catch (IOException expected) {
      // HTTP 401
    }
  }

  @Test
  public void aSilentServiceFailsAfterTheSocketTimeout() throws Exception {
    // The socket's backlog accepts the connection, and nothing ever answers.
    try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      // The test expects SocketTimeoutException, the read timeout, rather than a connection
      // failure.
      new TempConvertSoapImpl(url(silent.getLocalPort()), null, null, 1000, 200, null).FahrenheitToCelsius(fahrenheit("212"));
      fail("answered by a silent service");
    } catch (SocketTimeoutException expected) {
      // read timed out
    }
  }

  @Test
  public void aRequestMissingAnElementFailsBeforeSending() throws Exception {
    // Nothing listens at the URL: a connection attempt would fail with another message.
    try {
      // Fahrenheit is never set, so marshalling fails before any connection; the client is
      // expected to report that message as an IOException.
      new TempConvertSoapImpl(unusedUrl(), null).FahrenheitToCelsius(new FahrenheitToCelsius());
      fail("sent without Fahrenheit");
    } catch (IOException expected) {
      assertEquals("Missing element: Fahrenheit", expected.getMessage());
    }
  }
}
