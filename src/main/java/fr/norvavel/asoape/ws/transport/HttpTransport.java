/*
 * Sends one SoapEnvelope as one blocking HTTP POST. BindingContext first writes the whole request,
 * and the annotation on the class of the first body object supplies the SOAPAction header.
 * Optional Basic credentials and timeouts are applied to a new HttpURLConnection opened for each
 * call. The answer stream is read back through the same BindingContext. The fields never change
 * after construction and hold no per-call state, so several sends can share one instance.
 */
package fr.norvavel.asoape.ws.transport;

import fr.norvavel.asoape.log.Logger;
import fr.norvavel.asoape.xml.binding.BindingContext;
import fr.norvavel.asoape.xml.binding.MarshallingException;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.soap.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Sends SOAP 1.1 envelopes by HTTP POST and reads the answers, through a binding context.
 */
public class HttpTransport {

  /**
   * Must have SoapEnvelope and every expected response body class registered; otherwise a good
   * answer fails as an unregistered root element.
   */
  private final BindingContext bindingContext;
  private final String username;
  private final String password;
  /**
   * Null leaves the connection's default; 0 means wait without limit, and a negative value makes
   * the setter throw IllegalArgumentException when send runs.
   */
  private final Integer connectionTimeout;
  private final Integer socketTimeout;

  /**
   * Transport with the default timeouts.
   */
  public HttpTransport(BindingContext bindingContext, String username, String password, Logger logger) {
    this(bindingContext, username, password, null, null, logger);
  }

  /**
   * Transport with timeouts.
   * @param bindingContext context that writes and reads the envelopes
   * @param username HTTP Basic username, or null to send no credentials
   * @param password HTTP Basic password
   * @param connectionTimeout connection timeout in milliseconds, or null for the default
   * @param socketTimeout read timeout in milliseconds, or null for the default
   * @param logger the client's logger, unused: this transport reports through its exceptions
   */
  public HttpTransport(BindingContext bindingContext, String username, String password, Integer connectionTimeout, Integer socketTimeout, Logger logger) {
    this.bindingContext = bindingContext;
    this.username = username;
    this.password = password;
    this.connectionTimeout = connectionTimeout;
    this.socketTimeout = socketTimeout;
  }

  /**
   * Posts an envelope and reads the envelope answered.
   * @param url service's URL
   * @param envelope request, whose first body element names the SOAPAction
   * @return response envelope
   * @throws IOException when the host can't be reached, times out or answers an HTTP error status
   * @throws MarshallingException when the request can't be written or the answer can't be read
   */
  public SoapEnvelope send(URL url, SoapEnvelope envelope) throws IOException, MarshallingException {
    // Written in full before connecting, so a request that can't be written sends nothing.
    byte[] request = bindingContext.marshal(envelope).getBytes(StandardCharsets.UTF_8);
    // Marshalling has already rejected any body object whose class lacks XmlRootElement, so action
    // is non-null here; the body must hold at least one object, or get(0) throws
    // IndexOutOfBoundsException.
    XmlRootElement action = envelope.getBody().get(0).getClass().getAnnotation(XmlRootElement.class);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    if (connectionTimeout != null) {
      connection.setConnectTimeout(connectionTimeout);
    }
    if (socketTimeout != null) {
      connection.setReadTimeout(socketTimeout);
    }
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    connection.setRequestProperty("SOAPAction", "\"" + action.namespace() + action.name() + "\"");
    // Credentials go out with every request, without waiting for a 401 challenge; "user" and
    // "secret" become Basic dXNlcjpzZWNyZXQ=.
    if (username != null) {
      String credentials = username + ":" + password;
      connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
    // getOutputStream connects, so the connect timeout applies here and an unreachable port fails
    // at this point with an IOException.
    try (OutputStream out = connection.getOutputStream()) {
      out.write(request);
    }
    // An HTTP error status makes getInputStream throw an IOException.
    try (InputStream in = connection.getInputStream()) {
      Object response = bindingContext.unmarshal(in);
      // A well-formed answer whose root is another registered class, such as a bare response
      // element, is still rejected.
      if (!(response instanceof SoapEnvelope)) {
        throw new MarshallingException("Not a SOAP envelope: " + response.getClass().getName());
      }
      return (SoapEnvelope) response;
    }
  }
}
