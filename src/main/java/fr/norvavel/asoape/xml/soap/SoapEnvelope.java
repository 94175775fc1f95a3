/*
 * Request and response container: callers add root-element objects to the live list returned by
 * getBody, and a received envelope has that list replaced by the parsed body objects.
 */
package fr.norvavel.asoape.xml.soap;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * SOAP 1.1 envelope. Its body elements are registered root elements, written inside one Body
 * element.
 */
@XmlRootElement(name = "Envelope", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
@XmlType(propOrder = {"body"})
public class SoapEnvelope {

  // ONE with Object: the whole list is written as a single Body element, even when empty; no
  // Header element is ever written.
  @XmlElement(name = "Body", targetType = Object.class, cardinality = XmlElement.Cardinality.ONE)
  private List<Object> body = new ArrayList<Object>();

  public List<Object> getBody() {
    return this.body;
  }
}
