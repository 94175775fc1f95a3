/*
 * Tests BindingContext alone, without HTTP. Envelopes with an s prefix are built as strings and
 * read through a context that registers SoapEnvelope and the contact search response. A response
 * object is also marshalled and compared as exact text.
 */
package fr.norvavel.asoape.xml.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.norvavel.asoape.sample.ContactEmailType;
import fr.norvavel.asoape.sample.ContactKindType;
import fr.norvavel.asoape.sample.ContactType;
import fr.norvavel.asoape.sample.FindContactWithNameLikeResponse;
import fr.norvavel.asoape.xml.soap.SoapEnvelope;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The binding rules that the clients' calls rest on and that no stand-in answer reaches.
 */
public class BindingContextTest {

  /**
   * %s receives the contact elements, which inherit the declared default namespace.
   */
  private static final String RESPONSE = "<findContactWithNameLikeResponse xmlns=\"http://asoape.norvavel.fr/sample/\">%s</findContactWithNameLikeResponse>";

  /**
   * Each call uses a new context; the header argument is placed before Body, and an empty string
   * gives no Header.
   */
  private Object read(String header, String body) throws Exception {
    BindingContext context = new BindingContext();
    context.add(SoapEnvelope.class);
    context.add(FindContactWithNameLikeResponse.class);
    String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">" + header + "<s:Body>" + body + "</s:Body></s:Envelope>";
    return context.unmarshal(new ByteArrayInputStream(envelope.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void aSoapHeaderIsPassedOver() throws Exception {
    // Header has no matching SoapEnvelope property and is skipped; an empty response still sets
    // contact to an empty list.
    SoapEnvelope envelope = (SoapEnvelope) read("<s:Header><t:token xmlns:t=\"urn:t\">x</t:token></s:Header>", String.format(RESPONSE, ""));
    assertTrue(((FindContactWithNameLikeResponse) envelope.getBody().get(0)).getContact().isEmpty());
  }

  @Test
  public void unreadableAnswersFail() throws Exception {
    String contact = "<contact><firstname>Marie</firstname><lastname>Dubois</lastname><email>%s</email></contact>";
    // Each case pairs an input with the start of the expected message: an email without address,
    // an unregistered root urn:x, an unknown enum constant, and malformed XML.
    String[][] cases = {
        {String.format(RESPONSE, String.format(contact, "<kind>OTHERS</kind>")), "Missing element: address"},
        {"<unknown xmlns=\"urn:x\"/>", "Unregistered root element: {urn:x}unknown"},
        {String.format(RESPONSE, String.format(contact, "<kind>FRIEND</kind><address>a</address>")), "Unknown constant of ContactKindType in kind: FRIEND"},
        {"not <XML", "Not readable XML"}};
    for (String[] unreadable : cases) {
      try {
        read("", unreadable[0]);
        fail("read " + unreadable[0]);
      } catch (MarshallingException expected) {
        // startsWith, because the parser's own text follows the prefix for malformed XML; the full
        // message is shown if the assertion fails.
        assertTrue(expected.getMessage(), expected.getMessage().startsWith(unreadable[1]));
      }
    }
  }

  @Test
  public void writesSuperclassPropertiesFirstAndEscapesText() throws Exception {
    // kind comes from the superclass, so it is written before address; the empty phone list writes
    // nothing.
    ContactEmailType email = new ContactEmailType();
    email.setKind(ContactKindType.PERSONNAL);
    email.setAddress("a<b&c");
    ContactType contact = new ContactType();
    contact.setFirstname("Marie");
    contact.setLastname("Dubois");
    contact.getEmail().add(email);
    FindContactWithNameLikeResponse response = new FindContactWithNameLikeResponse();
    response.getContact().add(contact);
    // Only the root carries xmlns, and no class was added to this context, because marshalling
    // never consults the registry.
    assertEquals(String.format(RESPONSE, "<contact><firstname>Marie</firstname><lastname>Dubois</lastname>"
        + "<email><kind>PERSONNAL</kind><address>a&lt;b&amp;c</address></email></contact>"), new BindingContext().marshal(response));
  }
}
