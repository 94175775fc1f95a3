package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the TempConvert and ContactService servers, which can't be reached from here.
 * Answers SOAP 1.1 requests on any path, by the body's first element, using only the JDK.
 * Run: java stubs/SoapStandIn.java PORT CONTACTS_FILE [USER:PASSWORD]
 */
public class SoapStandIn {

  private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String TEMPURI = "http://tempuri.org/";
  private static final String SAMPLE = "http://asoape.norvavel.fr/sample/";

  public static void main(String[] args) throws Exception {
    HttpServer server = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : null);
    System.out.println("Stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
  }

  /**
   * Starts the stand-in on the loopback address.
   * @param port port, or 0 for a free one
   * @param contactsFile XML file of contact elements
   * @param credentials USER:PASSWORD that each request must carry by HTTP Basic, or null
   * @return the running server
   */
  public static HttpServer start(int port, String contactsFile, String credentials) throws Exception {
    NodeList contacts;
    try (InputStream in = new FileInputStream(contactsFile)) {
      contacts = parse(in).getElementsByTagName("contact");
    }
    final String expected = credentials == null ? null : "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", new HttpHandler() {

      @Override
      public void handle(HttpExchange exchange) throws IOException {
        if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
          exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"stand-in\"");
          answer(exchange, 401, "");
          return;
        }
        try {
          Element request = firstChild(firstChild(parse(exchange.getRequestBody()).getDocumentElement(), SOAP, "Body"), null, null);
          String body = respond(request, contacts);
          if (body == null) {
            // Unknown operations and failures are answered with HTTP 500 and plain text, whereas a
            // SOAP 1.1 server answers 500 with a soap:Fault envelope; either way HttpURLConnection
            // reports the 500 status as an IOException before any body is read.
            answer(exchange, 500, "Unknown operation");
          } else {
            answer(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
          }
        } catch (Exception cause) {
          answer(exchange, 500, String.valueOf(cause));
        }
      }
    });
    server.start();
    return server;
  }

  // The response body's element for a request element, or null for an unknown operation.
  private static String respond(Element request, NodeList contacts) throws Exception {
    String operation = request.getLocalName();
    if (TEMPURI.equals(request.getNamespaceURI()) && operation.equals("FahrenheitToCelsius")) {
      return result(operation, convert(text(request, "Fahrenheit"), true));
    }
    if (TEMPURI.equals(request.getNamespaceURI()) && operation.equals("CelsiusToFahrenheit")) {
      return result(operation, convert(text(request, "Celsius"), false));
    }
    if (SAMPLE.equals(request.getNamespaceURI()) && operation.equals("findContactWithNameLike")) {
      String name = text(request, "name").toLowerCase();
      StringBuilder out = new StringBuilder("<findContactWithNameLikeResponse xmlns=\"" + SAMPLE + "\">");
      Transformer writer = TransformerFactory.newInstance().newTransformer();
      writer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      for (int i = 0; i < contacts.getLength(); i++) {
        Element contact = (Element) contacts.item(i);
        if (text(contact, "firstname").toLowerCase().contains(name) || text(contact, "lastname").toLowerCase().contains(name)) {
          StringWriter xml = new StringWriter();
          writer.transform(new DOMSource(contact), new StreamResult(xml));
          out.append(xml);
        }
      }
      return out.append("</findContactWithNameLikeResponse>").toString();
    }
    return null;
  }

  private static String result(String operation, String value) {
    return "<" + operation + "Response xmlns=\"" + TEMPURI + "\"><" + operation + "Result>" + value + "</" + operation + "Result></" + operation + "Response>";
  }

  // (F - 32) * 5 / 9, or C * 9 / 5 + 32, in decimal without trailing zeros; "Error" for text that is not a number.
  private static String convert(String temperature, boolean toCelsius) {
    try {
      BigDecimal value = new BigDecimal(temperature.trim());
      BigDecimal result = toCelsius
          ? value.subtract(BigDecimal.valueOf(32)).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(9), MathContext.DECIMAL64)
          : value.multiply(BigDecimal.valueOf(9)).divide(BigDecimal.valueOf(5), MathContext.DECIMAL64).add(BigDecimal.valueOf(32));
      return result.stripTrailingZeros().toPlainString();
    } catch (NumberFormatException cause) {
      return "Error";
    }
  }

  private static String text(Element parent, String name) {
    Element child = firstChild(parent, null, name);
    return child == null ? "" : child.getTextContent();
  }

  // The first child element with that namespace and local name; a null namespace or name matches any.
  private static Element firstChild(Element parent, String namespace, String name) {
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && (namespace == null || namespace.equals(node.getNamespaceURI())) && (name == null || name.equals(node.getLocalName()))) {
        return (Element) node;
      }
    }
    return null;
  }

  private static Document parse(InputStream in) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(in);
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
